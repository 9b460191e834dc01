package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Failure details for a UCR report. lastError and the response error code and message are
 * independent fields, and any of them may be null.
 */
public class WrapperSessionUCRReportResponseFail implements Serializable
{

    private final static long serialVersionUID = 394570859047838282L;
    @Nullable
    @Json(name = "lastError")
    private String lastError;
    /**
     * This is Integer rather than int, so an absent code stays null instead of becoming 0.
     */
    @Nullable
    @Json(name = "responseErrorCode")
    private Integer responseErrorCode;
    @Nullable
    @Json(name = "responseErrorMessage")
    private String responseErrorMessage;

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

    /**
     * 
     * @return
     *     The responseErrorCode
     */
    public Integer getResponseErrorCode() {
        return responseErrorCode;
    }

    /**
     * 
     * @param responseErrorCode
     *     The responseErrorCode
     */
    public void setResponseErrorCode(Integer responseErrorCode) {
        this.responseErrorCode = responseErrorCode;
    }

    /**
     * 
     * @return
     *     The responseErrorMessage
     */
    public String getResponseErrorMessage() {
        return responseErrorMessage;
    }

    /**
     * 
     * @param responseErrorMessage
     *     The responseErrorMessage
     */
    public void setResponseErrorMessage(String responseErrorMessage) {
        this.responseErrorMessage = responseErrorMessage;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionUCRReportResponseFail.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("lastError");
        sb.append('=');
        sb.append(((this.lastError == null)?"<null>":this.lastError));
        sb.append(',');
        sb.append("responseErrorCode");
        sb.append('=');
        // A null code prints as <null>, while a code of 0 prints as 0.
        sb.append(((this.responseErrorCode == null)?"<null>":this.responseErrorCode));
        sb.append(',');
        sb.append("responseErrorMessage");
        sb.append('=');
        sb.append(((this.responseErrorMessage == null)?"<null>":this.responseErrorMessage));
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
        result = ((result* 31)+((this.lastError == null)? 0 :this.lastError.hashCode()));
        // An Integer hashes to its own value, so a code of 5 adds 5. Null adds 0, just like a code
        // of 0.
        result = ((result* 31)+((this.responseErrorCode == null)? 0 :this.responseErrorCode.hashCode()));
        result = ((result* 31)+((this.responseErrorMessage == null)? 0 :this.responseErrorMessage.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionUCRReportResponseFail) == false) {
            return false;
        }
        WrapperSessionUCRReportResponseFail rhs = ((WrapperSessionUCRReportResponseFail) other);
        // All three fields take part, and a null code never equals a code of 0.
        return ((this.lastError == rhs.lastError)||((this.lastError!= null)&&this.lastError.equals(rhs.lastError)))&&((this.responseErrorCode == rhs.responseErrorCode)||((this.responseErrorCode!= null)&&this.responseErrorCode.equals(rhs.responseErrorCode)))&&((this.responseErrorMessage == rhs.responseErrorMessage)||((this.responseErrorMessage!= null)&&this.responseErrorMessage.equals(rhs.responseErrorMessage)));
    }

}
