package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Moshi-mapped body of a successful cached-events export; "exportedFile" stays null when the JSON
 * omits it.
 */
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
        sb.append(WrapperSessionExportCachedEventsResponseSucceed.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("exportedFile");
        sb.append('=');
        sb.append(((this.exportedFile == null)?"<null>":this.exportedFile));
        sb.append(',');
        // Turns the comma after the last field into ']' so the output ends "[exportedFile=...]".
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null exportedFile contributes 0, so the hash is 31; otherwise it is 31 plus the
        // string's hash.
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
        // Both null is equal; otherwise String.equals compares the values.
        return ((this.exportedFile == rhs.exportedFile)||((this.exportedFile!= null)&&this.exportedFile.equals(rhs.exportedFile)));
    }

}
