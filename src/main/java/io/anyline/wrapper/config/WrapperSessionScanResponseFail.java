package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Moshi-mapped details of a failed scan; "lastError" stays null when the JSON omits it.
 */
public class WrapperSessionScanResponseFail implements Serializable
{

    private final static long serialVersionUID = -3361427779397656434L;
    @Nullable
    @Json(name = "lastError")
    private String lastError;

    /**
     * 
     * @return
     *     The lastError
     */
    public String getLastError() {
        return lastError;
    }

    /**
     * 
     * @param lastError
     *     The lastError
     */
    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionScanResponseFail.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("lastError");
        sb.append('=');
        sb.append(((this.lastError == null)?"<null>":this.lastError));
        sb.append(',');
        // The comma after lastError is always last, so it is replaced by ']'.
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
        // Null lastError gives 31; otherwise 31 plus the String hash.
        result = ((result* 31)+((this.lastError == null)? 0 :this.lastError.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionScanResponseFail) == false) {
            return false;
        }
        WrapperSessionScanResponseFail rhs = ((WrapperSessionScanResponseFail) other);
        // Two null values are equal; otherwise String.equals decides.
        return ((this.lastError == rhs.lastError)||((this.lastError!= null)&&this.lastError.equals(rhs.lastError)));
    }

}
