package io.anyline.test.config;

import androidx.annotation.RestrictTo;

import com.squareup.moshi.Json;


import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

@RestrictTo({
    RestrictTo.Scope.LIBRARY_GROUP_PREFIX
})
public class FrameReplayExpectedResultContent
    implements Serializable
{

    private final static long serialVersionUID = 2375165359796479967L;
    // Required; value below may be null, which equals and hashCode treat as a distinct state.
    @NotNull
    @Nonnull
    @Json(name = "path")
    private String path;
    @Nullable
    @Json(name = "value")
    private String value;

    /**
     * 
     * @return
     *     The path
     */
    public String getPath() {
        return path;
    }

    /**
     * 
     * @param path
     *     The path
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 
     * @return
     *     The value
     */
    public String getValue() {
        return value;
    }

    /**
     * 
     * @param value
     *     The value
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash in the header makes toString differ for equal instances.
        sb.append(FrameReplayExpectedResultContent.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("path");
        sb.append('=');
        sb.append(((this.path == null)?"<null>":this.path));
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
        result = ((result* 31)+((this.path == null)? 0 :this.path.hashCode()));
        // Null value hashes as 0, the same contribution as a null path.
        result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof FrameReplayExpectedResultContent) == false) {
            return false;
        }
        FrameReplayExpectedResultContent rhs = ((FrameReplayExpectedResultContent) other);
        // Two contents are equal only when both path and value match, with null matching only
        // null.
        return (((this.path == rhs.path)||((this.path!= null)&&this.path.equals(rhs.path)))&&((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value))));
    }

}
