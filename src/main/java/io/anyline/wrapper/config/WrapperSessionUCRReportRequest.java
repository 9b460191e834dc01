package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.constraints.NotNull;

/**
 * Pairs blobKey with correctedResult. Both are marked required for validation, but nothing here
 * rejects null.
 */
public class WrapperSessionUCRReportRequest implements Serializable
{

    private final static long serialVersionUID = 3332967777902276515L;
    @NotNull
    @Nonnull
    @Json(name = "blobKey")
    private String blobKey;
    @NotNull
    @Nonnull
    @Json(name = "correctedResult")
    private String correctedResult;

    /**
     * 
     * @return
     *     The blobKey
     */
    public String getBlobKey() {
        return blobKey;
    }

    /**
     * 
     * @param blobKey
     *     The blobKey
     */
    public void setBlobKey(String blobKey) {
        this.blobKey = blobKey;
    }

    /**
     * 
     * @return
     *     The correctedResult
     */
    public String getCorrectedResult() {
        return correctedResult;
    }

    /**
     * 
     * @param correctedResult
     *     The correctedResult
     */
    public void setCorrectedResult(String correctedResult) {
        this.correctedResult = correctedResult;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionUCRReportRequest.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("blobKey");
        sb.append('=');
        sb.append(((this.blobKey == null)?"<null>":this.blobKey));
        sb.append(',');
        sb.append("correctedResult");
        sb.append('=');
        sb.append(((this.correctedResult == null)?"<null>":this.correctedResult));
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
        result = ((result* 31)+((this.blobKey == null)? 0 :this.blobKey.hashCode()));
        // blobKey enters first, so swapping the two values changes the hash: "a","b" gives
        // 31*(31+97)+98 = 4066, while "b","a" gives 31*(31+98)+97 = 4096.
        result = ((result* 31)+((this.correctedResult == null)? 0 :this.correctedResult.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionUCRReportRequest) == false) {
            return false;
        }
        WrapperSessionUCRReportRequest rhs = ((WrapperSessionUCRReportRequest) other);
        // Both strings must match exactly, including case.
        return ((this.blobKey == rhs.blobKey)||((this.blobKey!= null)&&this.blobKey.equals(rhs.blobKey)))&&((this.correctedResult == rhs.correctedResult)||((this.correctedResult!= null)&&this.correctedResult.equals(rhs.correctedResult)));
    }

}
