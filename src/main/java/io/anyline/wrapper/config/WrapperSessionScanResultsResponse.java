package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Scan results returned by a session: an optional config, the exported results and extra info,
 * each null when absent.
 */
public class WrapperSessionScanResultsResponse implements Serializable
{

    private final static long serialVersionUID = 3983689770809894441L;
    @Valid
    @Nullable
    @Json(name = "scanResultConfig")
    private WrapperSessionScanResultConfig scanResultConfig;
    @Valid
    @Nullable
    @Json(name = "exportedScanResults")
    private List<io.anyline.plugin.result.ExportedScanResult> exportedScanResults;
    @Valid
    @Nullable
    @Json(name = "scanResultExtraInfo")
    private WrapperSessionScanResultExtraInfo scanResultExtraInfo;

    /**
     * 
     * @return
     *     The scanResultConfig
     */
    public WrapperSessionScanResultConfig getScanResultConfig() {
        return scanResultConfig;
    }

    /**
     * 
     * @param scanResultConfig
     *     The scanResultConfig
     */
    public void setScanResultConfig(WrapperSessionScanResultConfig scanResultConfig) {
        this.scanResultConfig = scanResultConfig;
    }

    /**
     * 
     * @return
     *     The exportedScanResults
     */
    public List<io.anyline.plugin.result.ExportedScanResult> getExportedScanResults() {
        // Returns the stored list itself, so changes by the caller alter this response.
        return exportedScanResults;
    }

    /**
     * 
     * @param exportedScanResults
     *     The exportedScanResults
     */
    public void setExportedScanResults(List<io.anyline.plugin.result.ExportedScanResult> exportedScanResults) {
        // Keeps the caller's list reference without copying; null is allowed.
        this.exportedScanResults = exportedScanResults;
    }

    /**
     * 
     * @return
     *     The scanResultExtraInfo
     */
    public WrapperSessionScanResultExtraInfo getScanResultExtraInfo() {
        return scanResultExtraInfo;
    }

    /**
     * 
     * @param scanResultExtraInfo
     *     The scanResultExtraInfo
     */
    public void setScanResultExtraInfo(WrapperSessionScanResultExtraInfo scanResultExtraInfo) {
        this.scanResultExtraInfo = scanResultExtraInfo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionScanResultsResponse.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("scanResultConfig");
        sb.append('=');
        sb.append(((this.scanResultConfig == null)?"<null>":this.scanResultConfig));
        sb.append(',');
        sb.append("exportedScanResults");
        sb.append('=');
        sb.append(((this.exportedScanResults == null)?"<null>":this.exportedScanResults));
        sb.append(',');
        sb.append("scanResultExtraInfo");
        sb.append('=');
        sb.append(((this.scanResultExtraInfo == null)?"<null>":this.scanResultExtraInfo));
        sb.append(',');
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
        // With all three fields null the hash is 31^3 = 29791.
        result = ((result* 31)+((this.scanResultConfig == null)? 0 :this.scanResultConfig.hashCode()));
        // List.hashCode depends on element order, so the same results in another order hash
        // differently.
        result = ((result* 31)+((this.exportedScanResults == null)? 0 :this.exportedScanResults.hashCode()));
        result = ((result* 31)+((this.scanResultExtraInfo == null)? 0 :this.scanResultExtraInfo.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionScanResultsResponse) == false) {
            return false;
        }
        WrapperSessionScanResultsResponse rhs = ((WrapperSessionScanResultsResponse) other);
        // List equality is element-wise and order-sensitive; a null list equals only a null list,
        // not an empty one.
        return ((this.scanResultConfig == rhs.scanResultConfig)||((this.scanResultConfig!= null)&&this.scanResultConfig.equals(rhs.scanResultConfig)))&&((this.exportedScanResults == rhs.exportedScanResults)||((this.exportedScanResults!= null)&&this.exportedScanResults.equals(rhs.exportedScanResults)))&&((this.scanResultExtraInfo == rhs.scanResultExtraInfo)||((this.scanResultExtraInfo!= null)&&this.scanResultExtraInfo.equals(rhs.scanResultExtraInfo)));
    }

}
