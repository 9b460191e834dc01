package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;


/**
 * Carries no fields; all instances are equal, hash to 1 and print as name@hash[].
 */
public class WrapperSessionScanResultCallbackConfig implements Serializable
{

    private final static long serialVersionUID = -995299844358523014L;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionScanResultCallbackConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append(']');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Equality only checks the type, as there is no state to compare.
        if ((other instanceof WrapperSessionScanResultCallbackConfig) == false) {
            return false;
        }
        return true;
    }

}
