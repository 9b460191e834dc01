package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.validation.constraints.NotNull;

/**
 * A key and value pair. Neither setter checks for null, so the null handling in toString, hashCode
 * and equals is still reachable.
 */
public class StartVariableConfig implements Serializable
{

    private final static long serialVersionUID = -3680843102624245370L;
    @NotNull
    @Nonnull
    @Json(name = "key")
    private String key;
    /**
     * The value is untyped, so equality and hashing depend on the runtime type's own equals and
     * hashCode.
     */
    @NotNull
    @Nonnull
    @Json(name = "value")
    private Object value;

    /**
     * 
     * @return
     *     The key
     */
    public String getKey() {
        return key;
    }

    /**
     * 
     * @param key
     *     The key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 
     * @return
     *     The value
     */
    public Object getValue() {
        return value;
    }

    /**
     * 
     * @param value
     *     The value
     */
    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StartVariableConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("key");
        sb.append('=');
        sb.append(((this.key == null)?"<null>":this.key));
        sb.append(',');
        sb.append("value");
        sb.append('=');
        sb.append(((this.value == null)?"<null>":this.value));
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
        result = ((result* 31)+((this.key == null)? 0 :this.key.hashCode()));
        // Combines fields as 31 * h(key) + h(value) from a seed of 1, with null counting as 0.
        // With both null this gives 31 * 1 + 0 = 31 and then 31 * 31 + 0 = 961.
        result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof StartVariableConfig) == false) {
            return false;
        }
        StartVariableConfig rhs = ((StartVariableConfig) other);
        return ((this.key == rhs.key)||((this.key!= null)&&this.key.equals(rhs.key)))&&((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value)));
    }

}
