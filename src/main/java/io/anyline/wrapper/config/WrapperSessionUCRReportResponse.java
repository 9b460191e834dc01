package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Outcome of a UCR report: a required status plus optional success and failure details. The status
 * and the detail objects are independent fields, and nothing here keeps them consistent.
 */
public class WrapperSessionUCRReportResponse implements Serializable
{

    private final static long serialVersionUID = 2010065048054262408L;
    /**
     * status is required for validation, but the setter still takes null.
     */
    @NotNull
    @Nonnull
    @Json(name = "status")
    private WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus status;
    @Valid
    @Nullable
    @Json(name = "succeedInfo")
    private WrapperSessionUCRReportResponseSucceed succeedInfo;
    @Valid
    @Nullable
    @Json(name = "failInfo")
    private WrapperSessionUCRReportResponseFail failInfo;

    /**
     * 
     * @return
     *     The status
     */
    public WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The succeedInfo
     */
    public WrapperSessionUCRReportResponseSucceed getSucceedInfo() {
        return succeedInfo;
    }

    /**
     * 
     * @param succeedInfo
     *     The succeedInfo
     */
    public void setSucceedInfo(WrapperSessionUCRReportResponseSucceed succeedInfo) {
        this.succeedInfo = succeedInfo;
    }

    /**
     * 
     * @return
     *     The failInfo
     */
    public WrapperSessionUCRReportResponseFail getFailInfo() {
        return failInfo;
    }

    /**
     * 
     * @param failInfo
     *     The failInfo
     */
    public void setFailInfo(WrapperSessionUCRReportResponseFail failInfo) {
        this.failInfo = failInfo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionUCRReportResponse.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("status");
        sb.append('=');
        sb.append(((this.status == null)?"<null>":this.status));
        sb.append(',');
        sb.append("succeedInfo");
        sb.append('=');
        sb.append(((this.succeedInfo == null)?"<null>":this.succeedInfo));
        sb.append(',');
        sb.append("failInfo");
        sb.append('=');
        sb.append(((this.failInfo == null)?"<null>":this.failInfo));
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
        // Enum hashCode is identity-based, so this hash can differ between JVM runs for the same
        // status.
        result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
        result = ((result* 31)+((this.succeedInfo == null)? 0 :this.succeedInfo.hashCode()));
        result = ((result* 31)+((this.failInfo == null)? 0 :this.failInfo.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionUCRReportResponse) == false) {
            return false;
        }
        WrapperSessionUCRReportResponse rhs = ((WrapperSessionUCRReportResponse) other);
        return ((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status)))&&((this.succeedInfo == rhs.succeedInfo)||((this.succeedInfo!= null)&&this.succeedInfo.equals(rhs.succeedInfo)))&&((this.failInfo == rhs.failInfo)||((this.failInfo!= null)&&this.failInfo.equals(rhs.failInfo)));
    }

    public enum WrapperSessionUCRReportResponseStatus {

        @Json(name = "UCR_REPORT_SUCCEEDED")
        UCR_REPORT_SUCCEEDED("UCR_REPORT_SUCCEEDED"),
        @Json(name = "UCR_REPORT_FAILED")
        UCR_REPORT_FAILED("UCR_REPORT_FAILED");
        private final String label;
        /**
         * This map is filled in the static block below. Enum constructors run before static fields
         * are set, so it cannot be filled from the constructor.
         */
        private final static HashMap<String, WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus> valueMap = new HashMap<String, WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus>();

        static {
            WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus[] values = WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus.values();
            for (WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus v: values) {
                valueMap.put(v.label, v);
            }
        }

        private WrapperSessionUCRReportResponseStatus(String label) {
            this.label = label;
        }

        /**
         * Looks up by label. An unknown or null value throws IllegalArgumentException with that
         * value as its message.
         */
        public static WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus fromValue(String value) {
            WrapperSessionUCRReportResponse.WrapperSessionUCRReportResponseStatus constant = valueMap.get(value);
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
