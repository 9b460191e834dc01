package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Details returned on successful initialization. expiryDate is kept as the raw string from JSON,
 * and no date parsing happens here.
 */
public class WrapperSessionSdkInitializationResponseInitialized implements Serializable
{

    private final static long serialVersionUID = -437057394413701168L;
    @Nullable
    @Json(name = "expiryDate")
    private String expiryDate;

    /**
     * 
     * @return
     *     The expiryDate
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * 
     * @param expiryDate
     *     The expiryDate
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionSdkInitializationResponseInitialized.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("expiryDate");
        sb.append('=');
        sb.append(((this.expiryDate == null)?"<null>":this.expiryDate));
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
        // A null expiryDate gives 31. Otherwise the result is 31 plus the string hash, wrapping on
        // int overflow.
        result = ((result* 31)+((this.expiryDate == null)? 0 :this.expiryDate.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionSdkInitializationResponseInitialized) == false) {
            return false;
        }
        WrapperSessionSdkInitializationResponseInitialized rhs = ((WrapperSessionSdkInitializationResponseInitialized) other);
        // The text is compared exactly, so two different spellings of the same date are unequal.
        return ((this.expiryDate == rhs.expiryDate)||((this.expiryDate!= null)&&this.expiryDate.equals(rhs.expiryDate)));
    }

}
