package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public class PluginConfig implements Serializable
{

    /**
     * Kept fixed so Java-serialized instances still load after compatible edits. Changing it makes
     * older serialized forms fail with InvalidClassException.
     */
    private final static long serialVersionUID = -1899622335468651128L;
    /**
     * The non-null rule on id is only enforced when a Bean Validation validator runs. setId still
     * accepts null.
     */
    @NotNull
    @Nonnull
    @Json(name = "id")
    private String id;
    @Nullable
    @Json(name = "cancelOnResult")
    private Boolean cancelOnResult;
    @Valid
    @Nullable
    @Json(name = "startVariables")
    private List<StartVariableConfig> startVariables;
    @Valid
    @Nullable
    @Json(name = "barcodeConfig")
    private BarcodeConfig barcodeConfig;
    @Valid
    @Nullable
    @Json(name = "mrzConfig")
    private MrzConfig mrzConfig;
    @Valid
    @Nullable
    @Json(name = "universalIdConfig")
    private UniversalIdConfig universalIdConfig;
    @Valid
    @Nullable
    @Json(name = "ocrConfig")
    private OcrConfig ocrConfig;
    @Valid
    @Nullable
    @Json(name = "tinConfig")
    private TinConfig tinConfig;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The cancelOnResult
     */
    public Boolean getCancelOnResult() {
        return cancelOnResult;
    }

    /**
     * 
     * @param cancelOnResult
     *     The cancelOnResult
     */
    public void setCancelOnResult(Boolean cancelOnResult) {
        this.cancelOnResult = cancelOnResult;
    }

    /**
     * 
     * @return
     *     The startVariables
     */
    public List<StartVariableConfig> getStartVariables() {
        return startVariables;
    }

    /**
     * 
     * @param startVariables
     *     The startVariables
     */
    public void setStartVariables(List<StartVariableConfig> startVariables) {
        this.startVariables = startVariables;
    }

    /**
     * 
     * @return
     *     The barcodeConfig
     */
    public BarcodeConfig getBarcodeConfig() {
        return barcodeConfig;
    }

    /**
     * 
     * @param barcodeConfig
     *     The barcodeConfig
     */
    public void setBarcodeConfig(BarcodeConfig barcodeConfig) {
        this.barcodeConfig = barcodeConfig;
    }

    /**
     * 
     * @return
     *     The mrzConfig
     */
    public MrzConfig getMrzConfig() {
        return mrzConfig;
    }

    /**
     * 
     * @param mrzConfig
     *     The mrzConfig
     */
    public void setMrzConfig(MrzConfig mrzConfig) {
        this.mrzConfig = mrzConfig;
    }

    /**
     * 
     * @return
     *     The universalIdConfig
     */
    public UniversalIdConfig getUniversalIdConfig() {
        return universalIdConfig;
    }

    /**
     * 
     * @param universalIdConfig
     *     The universalIdConfig
     */
    public void setUniversalIdConfig(UniversalIdConfig universalIdConfig) {
        this.universalIdConfig = universalIdConfig;
    }

    /**
     * 
     * @return
     *     The ocrConfig
     */
    public OcrConfig getOcrConfig() {
        return ocrConfig;
    }

    /**
     * 
     * @param ocrConfig
     *     The ocrConfig
     */
    public void setOcrConfig(OcrConfig ocrConfig) {
        this.ocrConfig = ocrConfig;
    }

    /**
     * 
     * @return
     *     The tinConfig
     */
    public TinConfig getTinConfig() {
        return tinConfig;
    }

    /**
     * 
     * @param tinConfig
     *     The tinConfig
     */
    public void setTinConfig(TinConfig tinConfig) {
        this.tinConfig = tinConfig;
    }

    /**
     * The output carries the identity hash, so two equal configs print differently. Do not compare
     * or key on this string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(PluginConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("id");
        sb.append('=');
        sb.append(((this.id == null)?"<null>":this.id));
        sb.append(',');
        sb.append("cancelOnResult");
        sb.append('=');
        sb.append(((this.cancelOnResult == null)?"<null>":this.cancelOnResult));
        sb.append(',');
        sb.append("startVariables");
        sb.append('=');
        sb.append(((this.startVariables == null)?"<null>":this.startVariables));
        sb.append(',');
        sb.append("barcodeConfig");
        sb.append('=');
        sb.append(((this.barcodeConfig == null)?"<null>":this.barcodeConfig));
        sb.append(',');
        sb.append("mrzConfig");
        sb.append('=');
        sb.append(((this.mrzConfig == null)?"<null>":this.mrzConfig));
        sb.append(',');
        sb.append("universalIdConfig");
        sb.append('=');
        sb.append(((this.universalIdConfig == null)?"<null>":this.universalIdConfig));
        sb.append(',');
        sb.append("ocrConfig");
        sb.append('=');
        sb.append(((this.ocrConfig == null)?"<null>":this.ocrConfig));
        sb.append(',');
        sb.append("tinConfig");
        sb.append('=');
        sb.append(((this.tinConfig == null)?"<null>":this.tinConfig));
        sb.append(',');
        // Every field above ends with a comma, so the last comma is overwritten with the closing
        // bracket.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Must read the same fields as equals. Nulls count as 0, field order changes the result, and
     * overflow just wraps. Nested configs and the list are mutable, so changing one after this
     * object is used as a hash key makes it unfindable.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.id == null)? 0 :this.id.hashCode()));
        result = ((result* 31)+((this.cancelOnResult == null)? 0 :this.cancelOnResult.hashCode()));
        result = ((result* 31)+((this.startVariables == null)? 0 :this.startVariables.hashCode()));
        result = ((result* 31)+((this.barcodeConfig == null)? 0 :this.barcodeConfig.hashCode()));
        result = ((result* 31)+((this.mrzConfig == null)? 0 :this.mrzConfig.hashCode()));
        result = ((result* 31)+((this.universalIdConfig == null)? 0 :this.universalIdConfig.hashCode()));
        result = ((result* 31)+((this.ocrConfig == null)? 0 :this.ocrConfig.hashCode()));
        result = ((result* 31)+((this.tinConfig == null)? 0 :this.tinConfig.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // instanceof lets subclass instances compare equal. A null argument also fails this test
        // and returns false.
        if ((other instanceof PluginConfig) == false) {
            return false;
        }
        PluginConfig rhs = ((PluginConfig) other);
        // Two fields match when both are null or equals holds. startVariables is compared element
        // by element, in order.
        return ((this.id == rhs.id)||((this.id!= null)&&this.id.equals(rhs.id)))&&((this.cancelOnResult == rhs.cancelOnResult)||((this.cancelOnResult!= null)&&this.cancelOnResult.equals(rhs.cancelOnResult)))&&((this.startVariables == rhs.startVariables)||((this.startVariables!= null)&&this.startVariables.equals(rhs.startVariables)))&&((this.barcodeConfig == rhs.barcodeConfig)||((this.barcodeConfig!= null)&&this.barcodeConfig.equals(rhs.barcodeConfig)))&&((this.mrzConfig == rhs.mrzConfig)||((this.mrzConfig!= null)&&this.mrzConfig.equals(rhs.mrzConfig)))&&((this.universalIdConfig == rhs.universalIdConfig)||((this.universalIdConfig!= null)&&this.universalIdConfig.equals(rhs.universalIdConfig)))&&((this.ocrConfig == rhs.ocrConfig)||((this.ocrConfig!= null)&&this.ocrConfig.equals(rhs.ocrConfig)))&&((this.tinConfig == rhs.tinConfig)||((this.tinConfig!= null)&&this.tinConfig.equals(rhs.tinConfig)));
    }

}
