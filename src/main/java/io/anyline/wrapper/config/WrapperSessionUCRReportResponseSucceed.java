package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Success details for a UCR report. The message is optional.
 */
public class WrapperSessionUCRReportResponseSucceed implements Serializable
{

    private final static long serialVersionUID = -3319512689574298016L;
    @Nullable
    @Json(name = "message")
    private String message;

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionUCRReportResponseSucceed.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("message");
        sb.append('=');
        sb.append(((this.message == null)?"<null>":this.message));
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
        // A null message gives 31, the same as an empty message, though the two are not equal.
        result = ((result* 31)+((this.message == null)? 0 :this.message.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionUCRReportResponseSucceed) == false) {
            return false;
        }
        WrapperSessionUCRReportResponseSucceed rhs = ((WrapperSessionUCRReportResponseSucceed) other);
        // The == test handles two null messages. Otherwise String.equals compares the text
        // exactly.
        return ((this.message == rhs.message)||((this.message!= null)&&this.message.equals(rhs.message)));
    }

}
