package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * An x/y pair of the cutout and flash configs: offsets and crop padding.
 */
public class OffsetConfig implements Serializable
{

    private final static long serialVersionUID = -4438788467144995026L;
    /**
     * Starts at 0, so an instance built without x set reads 0. An explicit null, through the
     * setter or JSON, still makes it null.
     */
    @Nullable
    @Json(name = "x")
    private Integer x = 0;
    @Nullable
    @Json(name = "y")
    private Integer y = 0;

    /**
     * 
     * @return
     *     The x
     */
    public Integer getX() {
        return x;
    }

    /**
     * 
     * @param x
     *     The x
     */
    public void setX(Integer x) {
        this.x = x;
    }

    /**
     * 
     * @return
     *     The y
     */
    public Integer getY() {
        return y;
    }

    /**
     * 
     * @param y
     *     The y
     */
    public void setY(Integer y) {
        this.y = y;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OffsetConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("x");
        sb.append('=');
        sb.append(((this.x == null)?"<null>":this.x));
        sb.append(',');
        sb.append("y");
        sb.append('=');
        sb.append(((this.y == null)?"<null>":this.y));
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
        // Example: x=2, y=3 gives (31*1+2)*31+3 = 1026, and x=0, y=0 gives 961.
        result = ((result* 31)+((this.x == null)? 0 :this.x.hashCode()));
        result = ((result* 31)+((this.y == null)? 0 :this.y.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof OffsetConfig) == false) {
            return false;
        }
        OffsetConfig rhs = ((OffsetConfig) other);
        // Integer values compare with equals. The == shortcut only catches the same boxed object
        // or two nulls.
        return ((this.x == rhs.x)||((this.x!= null)&&this.x.equals(rhs.x)))&&((this.y == rhs.y)||((this.y!= null)&&this.y.equals(rhs.y)));
    }

}
