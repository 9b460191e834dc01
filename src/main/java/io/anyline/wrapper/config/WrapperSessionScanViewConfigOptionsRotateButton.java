package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;


/**
 * The rotate button that the scan screen shows next to the flash button.
 */
public class WrapperSessionScanViewConfigOptionsRotateButton implements Serializable
{

    private final static long serialVersionUID = -3235865213201610127L;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionScanViewConfigOptionsRotateButton.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append(']');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // There are no fields, so every instance hashes to 1, matching equals below.
        int result = 1;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionScanViewConfigOptionsRotateButton) == false) {
            return false;
        }
        // Any instance of this type, subclasses included, equals any other; only null or another
        // type fails.
        return true;
    }

}
