package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

public class UniversalIdConfig implements Serializable
{

    /**
     * Changing this value makes instances serialized earlier with Java serialization fail to
     * deserialize with InvalidClassException.
     */
    private final static long serialVersionUID = -1563436478201101135L;
    @Nullable
    @Json(name = "faceDetectionEnabled")
    private Boolean faceDetectionEnabled;

    /**
     * 
     * @return
     *     The faceDetectionEnabled
     */
    public Boolean getFaceDetectionEnabled() {
        return faceDetectionEnabled;
    }

    /**
     * 
     * @param faceDetectionEnabled
     *     The faceDetectionEnabled
     */
    public void setFaceDetectionEnabled(Boolean faceDetectionEnabled) {
        this.faceDetectionEnabled = faceDetectionEnabled;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UniversalIdConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("faceDetectionEnabled");
        sb.append('=');
        sb.append(((this.faceDetectionEnabled == null)?"<null>":this.faceDetectionEnabled));
        sb.append(',');
        // Every field is followed by a comma, so this branch turns the last comma into the closing
        // bracket, e.g.
        // "io.anyline.plugin.config.UniversalIdConfig@1b6d3586[faceDetectionEnabled=true]".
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
        // Null counts as 0. true gives 31 + 1231 = 1262, and null gives 31.
        result = ((result* 31)+((this.faceDetectionEnabled == null)? 0 :this.faceDetectionEnabled.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UniversalIdConfig) == false) {
            return false;
        }
        UniversalIdConfig rhs = ((UniversalIdConfig) other);
        // The == check makes two nulls equal. Otherwise Boolean.equals compares the values.
        return ((this.faceDetectionEnabled == rhs.faceDetectionEnabled)||((this.faceDetectionEnabled!= null)&&this.faceDetectionEnabled.equals(rhs.faceDetectionEnabled)));
    }

}
