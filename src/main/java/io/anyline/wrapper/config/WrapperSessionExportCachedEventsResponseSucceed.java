package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ClassHeaderWriter;
import io.anyline.plugin.config.StringValueAppender;

import java.io.Serializable;

import javax.annotation.Nullable;

public class WrapperSessionExportCachedEventsResponseSucceed implements Serializable
{

    private final static long serialVersionUID = -1473554591260550410L;
    @Nullable
    @Json(name = "exportedFile")
    private String exportedFile;

    /**
     * 
     * @return
     *     The exportedFile
     */
    public String getExportedFile() {
        return exportedFile;
    }

    /**
     * 
     * @param exportedFile
     *     The exportedFile
     */
    public void setExportedFile(String exportedFile) {
        this.exportedFile = exportedFile;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ClassHeaderWriter.appendHeader(WrapperSessionExportCachedEventsResponseSucceed.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("exportedFile");
        sb.append('=');
        final String exportedFile__2 = ((this.exportedFile == null)?"<null>":this.exportedFile);
        if (StringValueAppender.appendWithSeparator(sb, exportedFile__2, ',', 1) == ',') {
            BracketCloser.replaceFromEnd(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.exportedFile == null)? 0 :this.exportedFile.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionExportCachedEventsResponseSucceed) == false) {
            return false;
        }
        WrapperSessionExportCachedEventsResponseSucceed rhs = ((WrapperSessionExportCachedEventsResponseSucceed) other);
        return ((this.exportedFile == rhs.exportedFile)||((this.exportedFile!= null)&&this.exportedFile.equals(rhs.exportedFile)));
    }

}
