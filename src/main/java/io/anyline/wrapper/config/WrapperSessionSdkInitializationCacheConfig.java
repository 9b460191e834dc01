package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Carries the "offlineLicenseCachingEnabled" flag for SDK initialization. The field starts at
 * false rather than null.
 */
public class WrapperSessionSdkInitializationCacheConfig implements Serializable
{

    private final static long serialVersionUID = -2690527957349104988L;
    /**
     * A new instance starts at false. A null set explicitly is kept and prints as <null>.
     */
    @Nullable
    @Json(name = "offlineLicenseCachingEnabled")
    private Boolean offlineLicenseCachingEnabled = false;

    /**
     * 
     * @return
     *     The offlineLicenseCachingEnabled
     */
    public Boolean getOfflineLicenseCachingEnabled() {
        return offlineLicenseCachingEnabled;
    }

    /**
     * 
     * @param offlineLicenseCachingEnabled
     *     The offlineLicenseCachingEnabled
     */
    public void setOfflineLicenseCachingEnabled(Boolean offlineLicenseCachingEnabled) {
        this.offlineLicenseCachingEnabled = offlineLicenseCachingEnabled;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionSdkInitializationCacheConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("offlineLicenseCachingEnabled");
        sb.append('=');
        sb.append(((this.offlineLicenseCachingEnabled == null)?"<null>":this.offlineLicenseCachingEnabled));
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
        // Boolean hashes are fixed: false gives 31+1237 = 1268, true gives 31+1231 = 1262, and
        // null gives 31.
        result = ((result* 31)+((this.offlineLicenseCachingEnabled == null)? 0 :this.offlineLicenseCachingEnabled.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionSdkInitializationCacheConfig) == false) {
            return false;
        }
        WrapperSessionSdkInitializationCacheConfig rhs = ((WrapperSessionSdkInitializationCacheConfig) other);
        // A false flag and a null flag compare unequal.
        return ((this.offlineLicenseCachingEnabled == rhs.offlineLicenseCachingEnabled)||((this.offlineLicenseCachingEnabled!= null)&&this.offlineLicenseCachingEnabled.equals(rhs.offlineLicenseCachingEnabled)));
    }

}
