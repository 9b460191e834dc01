package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Serializable response carrying a required status plus optional success and failure details.
 */
public class WrapperSessionExportCachedEventsResponse implements Serializable
{

    private final static long serialVersionUID = 1389002468400402739L;
    /**
     * There is no default, so a new instance has a null status until setStatus is called, despite
     * the annotations.
     */
    @NotNull
    @Nonnull
    @Json(name = "status")
    private WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus status;
    /**
     * The setters are independent, and nothing in this class ties the presence of succeedInfo or
     * failInfo to the status value.
     */
    @Valid
    @Nullable
    @Json(name = "succeedInfo")
    private WrapperSessionExportCachedEventsResponseSucceed succeedInfo;
    @Valid
    @Nullable
    @Json(name = "failInfo")
    private WrapperSessionExportCachedEventsResponseFail failInfo;

    /**
     * 
     * @return
     *     The status
     */
    public WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The succeedInfo
     */
    public WrapperSessionExportCachedEventsResponseSucceed getSucceedInfo() {
        return succeedInfo;
    }

    /**
     * 
     * @param succeedInfo
     *     The succeedInfo
     */
    public void setSucceedInfo(WrapperSessionExportCachedEventsResponseSucceed succeedInfo) {
        this.succeedInfo = succeedInfo;
    }

    /**
     * 
     * @return
     *     The failInfo
     */
    public WrapperSessionExportCachedEventsResponseFail getFailInfo() {
        return failInfo;
    }

    /**
     * 
     * @param failInfo
     *     The failInfo
     */
    public void setFailInfo(WrapperSessionExportCachedEventsResponseFail failInfo) {
        this.failInfo = failInfo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionExportCachedEventsResponse.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("status");
        sb.append('=');
        // Still guarded, because status can be null before it is set.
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
        // The status hashes by enum identity, so the result varies between JVM runs. Do not store
        // it.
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
        if ((other instanceof WrapperSessionExportCachedEventsResponse) == false) {
            return false;
        }
        WrapperSessionExportCachedEventsResponse rhs = ((WrapperSessionExportCachedEventsResponse) other);
        // Status, succeedInfo and failInfo must all match. The nested infos use their own equals.
        return ((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status)))&&((this.succeedInfo == rhs.succeedInfo)||((this.succeedInfo!= null)&&this.succeedInfo.equals(rhs.succeedInfo)))&&((this.failInfo == rhs.failInfo)||((this.failInfo!= null)&&this.failInfo.equals(rhs.failInfo)));
    }

    /**
     * The labels are identical to the constant names, so name(), value(), toString and the JSON
     * text all agree for this enum.
     */
    public enum WrapperSessionExportCachedEventsResponseStatus {

        @Json(name = "EXPORT_SUCCEEDED")
        EXPORT_SUCCEEDED("EXPORT_SUCCEEDED"),
        @Json(name = "EXPORT_FAILED")
        EXPORT_FAILED("EXPORT_FAILED");
        private final String label;
        /**
         * Filled only after both constants exist. The constructor must not read it.
         */
        private final static HashMap<String, WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus> valueMap = new HashMap<String, WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus>();

        static {
            WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus[] values = WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus.values();
            for (WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus v: values) {
                valueMap.put(v.label, v);
            }
        }

        private WrapperSessionExportCachedEventsResponseStatus(String label) {
            this.label = label;
        }

        /**
         * Only "EXPORT_SUCCEEDED" and "EXPORT_FAILED" are accepted, case-sensitively. Anything
         * else, including null, throws IllegalArgumentException.
         */
        public static WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus fromValue(String value) {
            WrapperSessionExportCachedEventsResponse.WrapperSessionExportCachedEventsResponseStatus constant = valueMap.get(value);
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
