package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Outcome of SDK initialization: a required initialized flag plus optional success and failure
 * details. Nothing in this class ties the flag to which detail object is set, so both, either or
 * neither may be present.
 */
public class WrapperSessionSdkInitializationResponse implements Serializable
{

    private final static long serialVersionUID = 1791934415996461548L;
    /**
     * Required for validation only; the setter still accepts null.
     */
    @NotNull
    @Nonnull
    @Json(name = "initialized")
    private Boolean initialized;
    @Valid
    @Nullable
    @Json(name = "succeedInfo")
    private WrapperSessionSdkInitializationResponseInitialized succeedInfo;
    @Valid
    @Nullable
    @Json(name = "failInfo")
    private WrapperSessionSdkInitializationResponseNotInitialized failInfo;

    /**
     * 
     * @return
     *     The initialized
     */
    public Boolean getInitialized() {
        return initialized;
    }

    /**
     * 
     * @param initialized
     *     The initialized
     */
    public void setInitialized(Boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * 
     * @return
     *     The succeedInfo
     */
    public WrapperSessionSdkInitializationResponseInitialized getSucceedInfo() {
        return succeedInfo;
    }

    /**
     * 
     * @param succeedInfo
     *     The succeedInfo
     */
    public void setSucceedInfo(WrapperSessionSdkInitializationResponseInitialized succeedInfo) {
        this.succeedInfo = succeedInfo;
    }

    /**
     * 
     * @return
     *     The failInfo
     */
    public WrapperSessionSdkInitializationResponseNotInitialized getFailInfo() {
        return failInfo;
    }

    /**
     * 
     * @param failInfo
     *     The failInfo
     */
    public void setFailInfo(WrapperSessionSdkInitializationResponseNotInitialized failInfo) {
        this.failInfo = failInfo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionSdkInitializationResponse.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("initialized");
        sb.append('=');
        sb.append(((this.initialized == null)?"<null>":this.initialized));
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
        result = ((result* 31)+((this.initialized == null)? 0 :this.initialized.hashCode()));
        result = ((result* 31)+((this.succeedInfo == null)? 0 :this.succeedInfo.hashCode()));
        // Fields combine in declaration order. With initialized false and both details null, the
        // hash is ((31+1237)*31)*31 = 1218548.
        result = ((result* 31)+((this.failInfo == null)? 0 :this.failInfo.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionSdkInitializationResponse) == false) {
            return false;
        }
        WrapperSessionSdkInitializationResponse rhs = ((WrapperSessionSdkInitializationResponse) other);
        // Both detail objects take part in equality, so two responses with the same flag but
        // different details are unequal.
        return ((this.initialized == rhs.initialized)||((this.initialized!= null)&&this.initialized.equals(rhs.initialized)))&&((this.succeedInfo == rhs.succeedInfo)||((this.succeedInfo!= null)&&this.succeedInfo.equals(rhs.succeedInfo)))&&((this.failInfo == rhs.failInfo)||((this.failInfo!= null)&&this.failInfo.equals(rhs.failInfo)));
    }

}
