package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Configuration passed when a scan view is set up. Both fields are optional, and two instances are
 * equal when both fields match by value, with null matching only null.
 */
public class ScanViewInitializationParameters implements Serializable
{

    /**
     * Fixed stream version for Java serialization. Changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private final static long serialVersionUID = -1635208029412704180L;
    @Nullable
    @Json(name = "correlationId")
    private String correlationId;
    @Valid
    @Nullable
    @Json(name = "demo")
    private Demo demo;

    /**
     * 
     * @return
     *     The correlationId
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * 
     * @param correlationId
     *     The correlationId
     */
    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * 
     * @return
     *     The demo
     */
    public Demo getDemo() {
        return demo;
    }

    /**
     * 
     * @param demo
     *     The demo
     */
    public void setDemo(Demo demo) {
        this.demo = demo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses the identity hash, so two equal instances still print different strings.
        sb.append(ScanViewInitializationParameters.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("correlationId");
        sb.append('=');
        sb.append(((this.correlationId == null)?"<null>":this.correlationId));
        sb.append(',');
        sb.append("demo");
        sb.append('=');
        sb.append(((this.demo == null)?"<null>":this.demo));
        sb.append(',');
        // Turns the last separator into the closing bracket, giving "...demo=<null>]".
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
        result = ((result* 31)+((this.correlationId == null)? 0 :this.correlationId.hashCode()));
        result = ((result* 31)+((this.demo == null)? 0 :this.demo.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ScanViewInitializationParameters) == false) {
            return false;
        }
        ScanViewInitializationParameters rhs = ((ScanViewInitializationParameters) other);
        // Each field matches if both are the same reference (including both null) or equal by
        // equals().
        return ((this.correlationId == rhs.correlationId)||((this.correlationId!= null)&&this.correlationId.equals(rhs.correlationId)))&&((this.demo == rhs.demo)||((this.demo!= null)&&this.demo.equals(rhs.demo)));
    }

}
