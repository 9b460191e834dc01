/*
 * Carries the parameters for starting a scan session: the scan view config as JSON text, a result
 * config, and an optional initialization-parameters object, config path and platform options, each
 * bound to the JSON key of the same name. The @NotNull and @Valid rules only take effect when a
 * Bean Validation validator runs, because the setters accept anything, so a deserialized request
 * must be validated to catch a missing required field. toString, hashCode and equals all cover the
 * same five fields, which keeps equal requests hashing alike.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ScanViewInitializationParameters;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class WrapperSessionScanStartRequest implements Serializable {

    private static final long serialVersionUID = 1949318857620323492L;

    @Json(name = "scanViewConfigContentString")
    @NotNull
    @Nonnull
    private String scanViewConfigContentString;

    @Json(name = "scanResultConfig")
    @Valid
    @NotNull
    @Nonnull
    private WrapperSessionScanResultConfig scanResultConfig;

    /**
     * Optional; its contents are validated only when it is present.
     */
    @Nullable
    @Json(name = "scanViewInitializationParameters")
    @Valid
    private ScanViewInitializationParameters scanViewInitializationParameters;

    @Nullable
    @Json(name = "scanViewConfigPath")
    private String scanViewConfigPath;

    /**
     * Optional platform-specific settings, validated recursively when set.
     */
    @Nullable
    @Json(name = "platformOptions")
    @Valid
    private WrapperSessionScanStartPlatformOptions platformOptions;

    public String getScanViewConfigContentString() {
        return this.scanViewConfigContentString;
    }

    public void setScanViewConfigContentString(String scanViewConfigContentString) {
        this.scanViewConfigContentString = scanViewConfigContentString;
    }

    public WrapperSessionScanResultConfig getScanResultConfig() {
        return this.scanResultConfig;
    }

    public void setScanResultConfig(WrapperSessionScanResultConfig scanResultConfig) {
        this.scanResultConfig = scanResultConfig;
    }

    public ScanViewInitializationParameters getScanViewInitializationParameters() {
        return this.scanViewInitializationParameters;
    }

    public void setScanViewInitializationParameters(ScanViewInitializationParameters scanViewInitializationParameters) {
        this.scanViewInitializationParameters = scanViewInitializationParameters;
    }

    public String getScanViewConfigPath() {
        return this.scanViewConfigPath;
    }

    public void setScanViewConfigPath(String scanViewConfigPath) {
        this.scanViewConfigPath = scanViewConfigPath;
    }

    public WrapperSessionScanStartPlatformOptions getPlatformOptions() {
        return this.platformOptions;
    }

    public void setPlatformOptions(WrapperSessionScanStartPlatformOptions platformOptions) {
        this.platformOptions = platformOptions;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Starts with the class name, '@' and the identity hash in hex, then opens the field list
        // with '['.
        result.append(WrapperSessionScanStartRequest.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        result.append("scanViewConfigContentString=");
        // Each field is printed as name=value followed by a comma, with null shown as "<null>";
        // the comma after the last field becomes the closing bracket.
        Object scanViewConfigContentStringValue = this.scanViewConfigContentString;
        if (null == scanViewConfigContentStringValue) {
            scanViewConfigContentStringValue = "<null>";
        }

        result.append(scanViewConfigContentStringValue);
        result.append(',');
        result.append("scanResultConfig=");
        Object scanResultConfigValue = this.scanResultConfig;
        if (null == scanResultConfigValue) {
            scanResultConfigValue = "<null>";
        }

        result.append(scanResultConfigValue);
        result.append(',');
        result.append("scanViewInitializationParameters=");
        Object scanViewInitializationParametersValue = this.scanViewInitializationParameters;
        if (null == scanViewInitializationParametersValue) {
            scanViewInitializationParametersValue = "<null>";
        }

        result.append(scanViewInitializationParametersValue);
        result.append(',');
        result.append("scanViewConfigPath=");
        Object scanViewConfigPathValue = this.scanViewConfigPath;
        if (null == scanViewConfigPathValue) {
            scanViewConfigPathValue = "<null>";
        }

        result.append(scanViewConfigPathValue);
        result.append(',');
        result.append("platformOptions=");
        // Declared Serializable so that either the options object or the "<null>" String can be
        // appended.
        Serializable platformOptionsValue = this.platformOptions;
        if (null == platformOptionsValue) {
            platformOptionsValue = "<null>";
        }

        result.append(platformOptionsValue);
        result.append(',');
        // a trailing separator is turned into the closing bracket
        if (result.charAt((result.length()- 1)) == ',') {
            result.setCharAt((result.length()- 1), ']');
        } else {
            result.append(']');
        }

        return result.toString();
    }

    @Override
    public int hashCode() {
        // Each field hash is added and then the total is multiplied by 31, except the last field,
        // which is only added. The order (platformOptions, content string, path, init parameters,
        // result config) differs from toString but must stay in step with equals. With every field
        // null the result is 31 times 31 four times: 961, 29791, 923521, 28629151. Int overflow
        // wraps silently.
        int result = 31;
        int platformOptions = this.platformOptions == null ? 0 : this.platformOptions.hashCode();
        result = (result + platformOptions) * 31;
        int scanViewConfigContentString = this.scanViewConfigContentString == null ? 0 : this.scanViewConfigContentString.hashCode();
        result = (result + scanViewConfigContentString) * 31;
        int scanViewConfigPath = this.scanViewConfigPath == null ? 0 : this.scanViewConfigPath.hashCode();
        result = (result + scanViewConfigPath) * 31;
        int scanViewInitializationParameters = this.scanViewInitializationParameters == null ? 0 : this.scanViewInitializationParameters.hashCode();
        result = (result + scanViewInitializationParameters) * 31;
        int scanResultConfig = this.scanResultConfig == null ? 0 : this.scanResultConfig.hashCode();
        result = result + scanResultConfig;
        return result;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        } else if (!(rhs instanceof WrapperSessionScanStartRequest)) {
            return false;
        } else {
            WrapperSessionScanStartRequest rhsCasted = (WrapperSessionScanStartRequest) rhs;
            // Compares the same five fields in the same order as hashCode, stopping at the first
            // mismatch. Each check is null-safe: equal references, including both null, or a
            // non-null left side whose equals accepts the right.
            return (platformOptions == rhsCasted.platformOptions || platformOptions != null && platformOptions.equals(rhsCasted.platformOptions))
                    && (scanViewConfigContentString == rhsCasted.scanViewConfigContentString || scanViewConfigContentString != null && scanViewConfigContentString.equals(rhsCasted.scanViewConfigContentString))
                    && (scanViewConfigPath == rhsCasted.scanViewConfigPath || scanViewConfigPath != null && scanViewConfigPath.equals(rhsCasted.scanViewConfigPath))
                    && (scanViewInitializationParameters == rhsCasted.scanViewInitializationParameters || scanViewInitializationParameters != null && scanViewInitializationParameters.equals(rhsCasted.scanViewInitializationParameters))
                    && (scanResultConfig == rhsCasted.scanResultConfig || scanResultConfig != null && scanResultConfig.equals(rhsCasted.scanResultConfig));
        }
    }
}
