package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Options for how scan results are exported: image container, image parameters, clean strategy and
 * callback config, each optional and null when absent from the JSON.
 */
public class WrapperSessionScanResultConfig implements Serializable
{

    private final static long serialVersionUID = 3713669638851646063L;
    @Valid
    @Nullable
    @Json(name = "imageContainer")
    private io.anyline.plugin.result.ExportedScanResultImageContainer imageContainer;
    @Valid
    @Nullable
    @Json(name = "imageParameters")
    private io.anyline.plugin.result.ExportedScanResultImageParameters imageParameters;
    /**
     * Null when unset; when present it must be one of the labels of the enum below.
     */
    @Nullable
    @Json(name = "cleanStrategy")
    private WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig cleanStrategy;
    @Valid
    @Nullable
    @Json(name = "callbackConfig")
    private WrapperSessionScanResultCallbackConfig callbackConfig;

    /**
     * 
     * @return
     *     The imageContainer
     */
    public io.anyline.plugin.result.ExportedScanResultImageContainer getImageContainer() {
        return imageContainer;
    }

    /**
     * 
     * @param imageContainer
     *     The imageContainer
     */
    public void setImageContainer(io.anyline.plugin.result.ExportedScanResultImageContainer imageContainer) {
        // Stores the given object as is, so later changes to it show through this config.
        this.imageContainer = imageContainer;
    }

    /**
     * 
     * @return
     *     The imageParameters
     */
    public io.anyline.plugin.result.ExportedScanResultImageParameters getImageParameters() {
        return imageParameters;
    }

    /**
     * 
     * @param imageParameters
     *     The imageParameters
     */
    public void setImageParameters(io.anyline.plugin.result.ExportedScanResultImageParameters imageParameters) {
        this.imageParameters = imageParameters;
    }

    /**
     * 
     * @return
     *     The cleanStrategy
     */
    public WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig getCleanStrategy() {
        return cleanStrategy;
    }

    /**
     * 
     * @param cleanStrategy
     *     The cleanStrategy
     */
    public void setCleanStrategy(WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig cleanStrategy) {
        this.cleanStrategy = cleanStrategy;
    }

    /**
     * 
     * @return
     *     The callbackConfig
     */
    public WrapperSessionScanResultCallbackConfig getCallbackConfig() {
        return callbackConfig;
    }

    /**
     * 
     * @param callbackConfig
     *     The callbackConfig
     */
    public void setCallbackConfig(WrapperSessionScanResultCallbackConfig callbackConfig) {
        this.callbackConfig = callbackConfig;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionScanResultConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("imageContainer");
        sb.append('=');
        sb.append(((this.imageContainer == null)?"<null>":this.imageContainer));
        sb.append(',');
        sb.append("imageParameters");
        sb.append('=');
        sb.append(((this.imageParameters == null)?"<null>":this.imageParameters));
        sb.append(',');
        sb.append("cleanStrategy");
        sb.append('=');
        sb.append(((this.cleanStrategy == null)?"<null>":this.cleanStrategy));
        sb.append(',');
        sb.append("callbackConfig");
        sb.append('=');
        sb.append(((this.callbackConfig == null)?"<null>":this.callbackConfig));
        sb.append(',');
        // Swaps the trailing comma for ']' to close the field list.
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
        // Folded in declaration order with factor 31; all four null yields 31^4 = 923521.
        result = ((result* 31)+((this.imageContainer == null)? 0 :this.imageContainer.hashCode()));
        result = ((result* 31)+((this.imageParameters == null)? 0 :this.imageParameters.hashCode()));
        result = ((result* 31)+((this.cleanStrategy == null)? 0 :this.cleanStrategy.hashCode()));
        result = ((result* 31)+((this.callbackConfig == null)? 0 :this.callbackConfig.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionScanResultConfig) == false) {
            return false;
        }
        WrapperSessionScanResultConfig rhs = ((WrapperSessionScanResultConfig) other);
        // All four fields must match; each check treats two nulls as equal.
        return ((this.imageContainer == rhs.imageContainer)||((this.imageContainer!= null)&&this.imageContainer.equals(rhs.imageContainer)))&&((this.imageParameters == rhs.imageParameters)||((this.imageParameters!= null)&&this.imageParameters.equals(rhs.imageParameters)))&&((this.cleanStrategy == rhs.cleanStrategy)||((this.cleanStrategy!= null)&&this.cleanStrategy.equals(rhs.cleanStrategy)))&&((this.callbackConfig == rhs.callbackConfig)||((this.callbackConfig!= null)&&this.callbackConfig.equals(rhs.callbackConfig)));
    }

    public enum WrapperSessionScanResultCleanStrategyConfig {

        @Json(name = "CLEAN_FOLDER_ON_START_SCANNING")
        CLEAN_FOLDER_ON_START_SCANNING("CLEAN_FOLDER_ON_START_SCANNING"),
        @Json(name = "DELETE_RESULT_FILES_ON_FINISH_SCANNING")
        DELETE_RESULT_FILES_ON_FINISH_SCANNING("DELETE_RESULT_FILES_ON_FINISH_SCANNING");
        private final String label;
        /**
         * Filled in the static block, since enum constants are built before this field and the
         * constructor cannot reach it.
         */
        private final static HashMap<String, WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig> valueMap = new HashMap<String, WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig>();

        static {
            WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig[] values = WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig.values();
            for (WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig v: values) {
                valueMap.put(v.label, v);
            }
        }

        private WrapperSessionScanResultCleanStrategyConfig(String label) {
            this.label = label;
        }

        /**
         * Case-sensitive lookup by label; unknown text or null throws IllegalArgumentException
         * with the value as message.
         */
        public static WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig fromValue(String value) {
            WrapperSessionScanResultConfig.WrapperSessionScanResultCleanStrategyConfig constant = valueMap.get(value);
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
