package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;


/**
 * Has no fields, so every instance equals every other, hashes to 1 and prints as name@hash[].
 */
public class WrapperSessionScanResponseSucceed implements Serializable
{

    private final static long serialVersionUID = 3933478756655490341L;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionScanResponseSucceed.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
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
        // Any instance of this type is equal, since there is no state to compare.
        if ((other instanceof WrapperSessionScanResponseSucceed) == false) {
            return false;
        }
        return true;
    }

}
