/*
 * Holds the optional platform-specific settings of a scan start request, which are one nullable
 * scan view attributes config read from the JSON key "androidScanViewAttributes". toString,
 * hashCode and equals are all derived from that single field, so two instances with equal
 * attributes, or both null, compare equal and return the same hash.
 */
package io.anyline.wrapper.config;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.ScanViewAttributesConfig;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

public class WrapperSessionScanStartPlatformOptions implements Serializable {

    private static final long serialVersionUID = 6222824283782867673L;

    @Nullable
    @Json(name = "androidScanViewAttributes")
    @Valid
    private ScanViewAttributesConfig androidScanViewAttributes;

    public ScanViewAttributesConfig getAndroidScanViewAttributes() {
        return this.androidScanViewAttributes;
    }

    public void setAndroidScanViewAttributes(ScanViewAttributesConfig androidScanViewAttributes) {
        this.androidScanViewAttributes = androidScanViewAttributes;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // The prefix is the class name, '@' and the identity hash in hex. With a null field the
        // string ends in "[androidScanViewAttributes=<null>]".
        result.append(WrapperSessionScanStartPlatformOptions.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[androidScanViewAttributes=");
        // Typed as Serializable so the String "<null>" can take the field's place. This compiles
        // because the config type is itself Serializable.
        Serializable androidScanViewAttributesValue = this.androidScanViewAttributes;
        if (null == androidScanViewAttributesValue) {
            androidScanViewAttributesValue = "<null>";
        }
        result.append(androidScanViewAttributesValue);
        result.append(',');
        // a trailing separator is turned into the closing bracket
        if (result.charAt((result.length()- 1)) == ',') {
            result.setCharAt((result.length()- 1), ']');
        } else {
            result.append(']');
        }
        return result.toString();
    }

    @Override
    public int hashCode() {
        int result = 31;
        // A null field adds 0, so an empty instance hashes to 31.
        int androidScanViewAttributes = this.androidScanViewAttributes == null ? 0 : this.androidScanViewAttributes.hashCode();
        result += androidScanViewAttributes;
        return result;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        } else if (!(rhs instanceof WrapperSessionScanStartPlatformOptions)) {
            return false;
        } else {
            WrapperSessionScanStartPlatformOptions rhsCasted = (WrapperSessionScanStartPlatformOptions)rhs;
            // Null-safe comparison: the fields match if they are the same reference (including
            // both null) or if the left one is non-null and equals the right.
            return this.androidScanViewAttributes == rhsCasted.androidScanViewAttributes || this.androidScanViewAttributes != null && this.androidScanViewAttributes.equals(rhsCasted.androidScanViewAttributes);
        }
    }
}
