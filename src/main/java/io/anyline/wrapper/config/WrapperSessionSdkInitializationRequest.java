package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Request for SDK initialization. Only licenseKey is marked required, and the setters do not check
 * that, so a null key can still be stored here.
 */
public class WrapperSessionSdkInitializationRequest implements Serializable
{

    private final static long serialVersionUID = 1591632092645805480L;
    @NotNull
    @Nonnull
    @Json(name = "licenseKey")
    private String licenseKey;
    @Nullable
    @Json(name = "assetPathPrefix")
    private String assetPathPrefix;
    @Valid
    @Nullable
    @Json(name = "cacheConfig")
    private WrapperSessionSdkInitializationCacheConfig cacheConfig;

    /**
     * 
     * @return
     *     The licenseKey
     */
    public String getLicenseKey() {
        return licenseKey;
    }

    /**
     * 
     * @param licenseKey
     *     The licenseKey
     */
    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /**
     * 
     * @return
     *     The assetPathPrefix
     */
    public String getAssetPathPrefix() {
        return assetPathPrefix;
    }

    /**
     * 
     * @param assetPathPrefix
     *     The assetPathPrefix
     */
    public void setAssetPathPrefix(String assetPathPrefix) {
        this.assetPathPrefix = assetPathPrefix;
    }

    /**
     * 
     * @return
     *     The cacheConfig
     */
    public WrapperSessionSdkInitializationCacheConfig getCacheConfig() {
        return cacheConfig;
    }

    /**
     * 
     * @param cacheConfig
     *     The cacheConfig
     */
    public void setCacheConfig(WrapperSessionSdkInitializationCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionSdkInitializationRequest.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("licenseKey");
        sb.append('=');
        sb.append(((this.licenseKey == null)?"<null>":this.licenseKey));
        sb.append(',');
        sb.append("assetPathPrefix");
        sb.append('=');
        sb.append(((this.assetPathPrefix == null)?"<null>":this.assetPathPrefix));
        sb.append(',');
        sb.append("cacheConfig");
        sb.append('=');
        sb.append(((this.cacheConfig == null)?"<null>":this.cacheConfig));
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
        result = ((result* 31)+((this.licenseKey == null)? 0 :this.licenseKey.hashCode()));
        result = ((result* 31)+((this.assetPathPrefix == null)? 0 :this.assetPathPrefix.hashCode()));
        // Fields combine in declaration order. With all three null the result is ((1*31)*31)*31 =
        // 29791. Reordering the fields changes every hash.
        result = ((result* 31)+((this.cacheConfig == null)? 0 :this.cacheConfig.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionSdkInitializationRequest) == false) {
            return false;
        }
        WrapperSessionSdkInitializationRequest rhs = ((WrapperSessionSdkInitializationRequest) other);
        // All three fields must match, and a null field equals only a null field.
        return ((this.licenseKey == rhs.licenseKey)||((this.licenseKey!= null)&&this.licenseKey.equals(rhs.licenseKey)))&&((this.assetPathPrefix == rhs.assetPathPrefix)||((this.assetPathPrefix!= null)&&this.assetPathPrefix.equals(rhs.assetPathPrefix)))&&((this.cacheConfig == rhs.cacheConfig)||((this.cacheConfig!= null)&&this.cacheConfig.equals(rhs.cacheConfig)));
    }

}
