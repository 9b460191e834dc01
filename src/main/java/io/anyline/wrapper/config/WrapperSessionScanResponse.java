package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Result of a scan session: a status plus optional config and succeed, fail or abort details.
 * Nothing here ties the detail fields to the status, so any combination can be set.
 */
public class WrapperSessionScanResponse implements Serializable
{

    private final static long serialVersionUID = -2745628151801239437L;
    /**
     * Marked non-null for validation and static analysis only; setStatus does not reject null, and
     * toString, hashCode and equals all handle a null status.
     */
    @NotNull
    @Nonnull
    @Json(name = "status")
    private WrapperSessionScanResponse.WrapperSessionScanResponseStatus status;
    @Valid
    @Nullable
    @Json(name = "scanResultConfig")
    private WrapperSessionScanResultConfig scanResultConfig;
    @Valid
    @Nullable
    @Json(name = "succeedInfo")
    private WrapperSessionScanResponseSucceed succeedInfo;
    @Valid
    @Nullable
    @Json(name = "failInfo")
    private WrapperSessionScanResponseFail failInfo;
    @Valid
    @Nullable
    @Json(name = "abortInfo")
    private WrapperSessionScanResponseAbort abortInfo;

    /**
     * 
     * @return
     *     The status
     */
    public WrapperSessionScanResponse.WrapperSessionScanResponseStatus getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(WrapperSessionScanResponse.WrapperSessionScanResponseStatus status) {
        this.status = status;
    }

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
     *     The succeedInfo
     */
    public WrapperSessionScanResponseSucceed getSucceedInfo() {
        return succeedInfo;
    }

    /**
     * 
     * @param succeedInfo
     *     The succeedInfo
     */
    public void setSucceedInfo(WrapperSessionScanResponseSucceed succeedInfo) {
        this.succeedInfo = succeedInfo;
    }

    /**
     * 
     * @return
     *     The failInfo
     */
    public WrapperSessionScanResponseFail getFailInfo() {
        return failInfo;
    }

    /**
     * 
     * @param failInfo
     *     The failInfo
     */
    public void setFailInfo(WrapperSessionScanResponseFail failInfo) {
        this.failInfo = failInfo;
    }

    /**
     * 
     * @return
     *     The abortInfo
     */
    public WrapperSessionScanResponseAbort getAbortInfo() {
        return abortInfo;
    }

    /**
     * 
     * @param abortInfo
     *     The abortInfo
     */
    public void setAbortInfo(WrapperSessionScanResponseAbort abortInfo) {
        this.abortInfo = abortInfo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionScanResponse.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("status");
        sb.append('=');
        sb.append(((this.status == null)?"<null>":this.status));
        sb.append(',');
        sb.append("scanResultConfig");
        sb.append('=');
        sb.append(((this.scanResultConfig == null)?"<null>":this.scanResultConfig));
        sb.append(',');
        sb.append("succeedInfo");
        sb.append('=');
        sb.append(((this.succeedInfo == null)?"<null>":this.succeedInfo));
        sb.append(',');
        sb.append("failInfo");
        sb.append('=');
        sb.append(((this.failInfo == null)?"<null>":this.failInfo));
        sb.append(',');
        sb.append("abortInfo");
        sb.append('=');
        sb.append(((this.abortInfo == null)?"<null>":this.abortInfo));
        sb.append(',');
        // Replaces the final comma with ']', e.g. "...[status=SCAN_FAILED,...,abortInfo=<null>]".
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
        // Fields are folded in declaration order with factor 31, so reordering them changes every
        // hash; with all fields null the result is 31^5 = 28629151.
        result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
        result = ((result* 31)+((this.scanResultConfig == null)? 0 :this.scanResultConfig.hashCode()));
        result = ((result* 31)+((this.succeedInfo == null)? 0 :this.succeedInfo.hashCode()));
        result = ((result* 31)+((this.failInfo == null)? 0 :this.failInfo.hashCode()));
        result = ((result* 31)+((this.abortInfo == null)? 0 :this.abortInfo.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionScanResponse) == false) {
            return false;
        }
        WrapperSessionScanResponse rhs = ((WrapperSessionScanResponse) other);
        // Each field check treats two nulls as a match, otherwise the field's equals decides; all
        // five must match.
        return ((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status)))&&((this.scanResultConfig == rhs.scanResultConfig)||((this.scanResultConfig!= null)&&this.scanResultConfig.equals(rhs.scanResultConfig)))&&((this.succeedInfo == rhs.succeedInfo)||((this.succeedInfo!= null)&&this.succeedInfo.equals(rhs.succeedInfo)))&&((this.failInfo == rhs.failInfo)||((this.failInfo!= null)&&this.failInfo.equals(rhs.failInfo)))&&((this.abortInfo == rhs.abortInfo)||((this.abortInfo!= null)&&this.abortInfo.equals(rhs.abortInfo)));
    }

    /**
     * Each constant's label equals its name and its JSON name, so name(), value(), toString() and
     * the wire form agree.
     */
    public enum WrapperSessionScanResponseStatus {

        @Json(name = "SCAN_SUCCEEDED")
        SCAN_SUCCEEDED("SCAN_SUCCEEDED"),
        @Json(name = "SCAN_FAILED")
        SCAN_FAILED("SCAN_FAILED"),
        @Json(name = "SCAN_ABORTED")
        SCAN_ABORTED("SCAN_ABORTED");
        private final String label;
        /**
         * Filled in the static block below because enum constants are built before static fields,
         * so the constructor cannot register itself here.
         */
        private final static HashMap<String, WrapperSessionScanResponse.WrapperSessionScanResponseStatus> valueMap = new HashMap<String, WrapperSessionScanResponse.WrapperSessionScanResponseStatus>();

        static {
            WrapperSessionScanResponse.WrapperSessionScanResponseStatus[] values = WrapperSessionScanResponse.WrapperSessionScanResponseStatus.values();
            for (WrapperSessionScanResponse.WrapperSessionScanResponseStatus v: values) {
                valueMap.put(v.label, v);
            }
        }

        private WrapperSessionScanResponseStatus(String label) {
            this.label = label;
        }

        /**
         * Exact, case-sensitive label lookup; an unknown label or null throws
         * IllegalArgumentException carrying the value.
         */
        public static WrapperSessionScanResponse.WrapperSessionScanResponseStatus fromValue(String value) {
            WrapperSessionScanResponse.WrapperSessionScanResponseStatus constant = valueMap.get(value);
            if (constant!= null) {
                return constant;
            } else {
                throw new IllegalArgumentException(value);
            }
        }

        @java.lang.Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }

    }

}
