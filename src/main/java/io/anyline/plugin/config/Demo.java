package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;


/**
 * Marks a ScanView started by a demo; reported with the reporting values.
 */
public class Demo implements Serializable
{

    private final static long serialVersionUID = 1822850371283798925L;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Demo.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append(']');
        return sb.toString();
    }

    /**
     * Demo has no fields, so every instance hashes to 1. This keeps hashCode consistent with
     * equals, which treats all Demo objects as equal.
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
        // Any Demo, including a subclass instance, equals any other Demo because there is no state
        // to compare.
        if ((other instanceof Demo) == false) {
            return false;
        }
        return true;
    }

}
