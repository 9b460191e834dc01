package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class UIFeedbackElementTriggerConfig implements Serializable
{

    private final static long serialVersionUID = -2813342408733604093L;
    @Valid
    @Nullable
    @Json(name = "scanInfo")
    private List<UIFeedbackElementScanInfoTriggerConfig> scanInfo;
    @Valid
    @Nullable
    @Json(name = "runSkipped")
    private List<UIFeedbackElementRunSkippedTriggerConfig> runSkipped;

    /**
     * 
     * @return
     *     The scanInfo
     */
    public List<UIFeedbackElementScanInfoTriggerConfig> getScanInfo() {
        return scanInfo;
    }

    /**
     * 
     * @param scanInfo
     *     The scanInfo
     */
    public void setScanInfo(List<UIFeedbackElementScanInfoTriggerConfig> scanInfo) {
        this.scanInfo = scanInfo;
    }

    /**
     * 
     * @return
     *     The runSkipped
     */
    public List<UIFeedbackElementRunSkippedTriggerConfig> getRunSkipped() {
        return runSkipped;
    }

    /**
     * 
     * @param runSkipped
     *     The runSkipped
     */
    public void setRunSkipped(List<UIFeedbackElementRunSkippedTriggerConfig> runSkipped) {
        this.runSkipped = runSkipped;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ClassHeaderWriter.appendHeader(UIFeedbackElementTriggerConfig.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("scanInfo");
        sb.append('=');
        final Object scanInfo__2 = ((this.scanInfo == null)?"<null>":this.scanInfo);
        sb.append(scanInfo__2);
        sb.append(',');
        sb.append("runSkipped");
        sb.append('=');
        final Object runSkipped__2 = ((this.runSkipped == null)?"<null>":this.runSkipped);
        if (ValueAppender.appendWithSeparator(sb, runSkipped__2, ',', 1) == ',') {
            BracketCloser.replaceFromEnd(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.scanInfo == null)? 0 :this.scanInfo.hashCode()));
        result = ((result* 31)+((this.runSkipped == null)? 0 :this.runSkipped.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackElementTriggerConfig) == false) {
            return false;
        }
        UIFeedbackElementTriggerConfig rhs = ((UIFeedbackElementTriggerConfig) other);
        return ((this.scanInfo == rhs.scanInfo)||((this.scanInfo!= null)&&this.scanInfo.equals(rhs.scanInfo)))&&((this.runSkipped == rhs.runSkipped)||((this.runSkipped!= null)&&this.runSkipped.equals(rhs.runSkipped)));
    }

}
