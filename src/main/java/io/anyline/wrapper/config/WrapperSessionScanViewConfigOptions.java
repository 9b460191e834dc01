package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class WrapperSessionScanViewConfigOptions implements Serializable
{

    private final static long serialVersionUID = 2092561223729656808L;
    @Valid
    @Nullable
    @Json(name = "rotateButton")
    private WrapperSessionScanViewConfigOptionsRotateButton rotateButton;

    /**
     * 
     * @return
     *     The rotateButton
     */
    public WrapperSessionScanViewConfigOptionsRotateButton getRotateButton() {
        return rotateButton;
    }

    /**
     * 
     * @param rotateButton
     *     The rotateButton
     */
    public void setRotateButton(WrapperSessionScanViewConfigOptionsRotateButton rotateButton) {
        this.rotateButton = rotateButton;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionScanViewConfigOptions.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("rotateButton");
        sb.append('=');
        // Appending the object calls its own toString, so the nested identity-based text appears
        // inside these brackets.
        sb.append(((this.rotateButton == null)?"<null>":this.rotateButton));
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
        // Every rotateButton instance hashes to 1, so any non-null button gives 31+1 = 32 and null
        // gives 31.
        result = ((result* 31)+((this.rotateButton == null)? 0 :this.rotateButton.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionScanViewConfigOptions) == false) {
            return false;
        }
        WrapperSessionScanViewConfigOptions rhs = ((WrapperSessionScanViewConfigOptions) other);
        // Any two rotateButton instances are equal, so only null versus non-null changes the
        // result here.
        return ((this.rotateButton == rhs.rotateButton)||((this.rotateButton!= null)&&this.rotateButton.equals(rhs.rotateButton)));
    }

}
