package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;


/**
 * Options of the ScanView configuration.
 */
public class Options implements Serializable
{

    private final static long serialVersionUID = 1942768720085396680L;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Options.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append(']');
        return sb.toString();
    }

    /**
     * Options has no fields, so every instance hashes to 1, matching equals, which treats all
     * Options objects as equal.
     */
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
        // Any Options, including a subclass instance, equals any other because there is nothing to
        // compare.
        if ((other instanceof Options) == false) {
            return false;
        }
        return true;
    }

}
