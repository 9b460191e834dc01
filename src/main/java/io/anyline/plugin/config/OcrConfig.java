package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

/**
 * OCR settings bound from JSON: a list of model names and a custom command file name. Both may be
 * null.
 */
public class OcrConfig implements Serializable
{

    private final static long serialVersionUID = 1221101068136956738L;
    @Nullable
    @Json(name = "models")
    private List<String> models;
    @Nullable
    @Json(name = "customCmdFile")
    private String customCmdFile;

    /**
     * 
     * @return
     *     The models
     */
    public List<String> getModels() {
        // Returns the stored list itself, so changing it changes this config's equals and hashCode
        // results.
        return models;
    }

    /**
     * 
     * @param models
     *     The models
     */
    public void setModels(List<String> models) {
        // Stores the given reference as is, without copying. Later changes by the caller show
        // through here.
        this.models = models;
    }

    /**
     * 
     * @return
     *     The customCmdFile
     */
    public String getCustomCmdFile() {
        return customCmdFile;
    }

    /**
     * 
     * @param customCmdFile
     *     The customCmdFile
     */
    public void setCustomCmdFile(String customCmdFile) {
        this.customCmdFile = customCmdFile;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OcrConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("models");
        sb.append('=');
        sb.append(((this.models == null)?"<null>":this.models));
        sb.append(',');
        sb.append("customCmdFile");
        sb.append('=');
        sb.append(((this.customCmdFile == null)?"<null>":this.customCmdFile));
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
        // List hashCode depends on element order, so the same models in another order give a
        // different hash and are not equal.
        result = ((result* 31)+((this.models == null)? 0 :this.models.hashCode()));
        result = ((result* 31)+((this.customCmdFile == null)? 0 :this.customCmdFile.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof OcrConfig) == false) {
            return false;
        }
        OcrConfig rhs = ((OcrConfig) other);
        // Lists are equal only with the same elements in the same order. An empty list differs
        // from null.
        return ((this.models == rhs.models)||((this.models!= null)&&this.models.equals(rhs.models)))&&((this.customCmdFile == rhs.customCmdFile)||((this.customCmdFile!= null)&&this.customCmdFile.equals(rhs.customCmdFile)));
    }

}
