package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Width and height pair. Both start at 1, so a fresh instance is 1 by 1. The setters accept null
 * and zero, and nothing here checks either.
 */
public class RatioFromSizeConfig implements Serializable
{

    private final static long serialVersionUID = -4577281612942233504L;
    @Nullable
    @Json(name = "width")
    private Integer width = 1;
    @Nullable
    @Json(name = "height")
    private Integer height = 1;

    /**
     * 
     * @return
     *     The width
     */
    public Integer getWidth() {
        return width;
    }

    /**
     * 
     * @param width
     *     The width
     */
    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * 
     * @return
     *     The height
     */
    public Integer getHeight() {
        return height;
    }

    /**
     * 
     * @param height
     *     The height
     */
    public void setHeight(Integer height) {
        this.height = height;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(RatioFromSizeConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("width");
        sb.append('=');
        sb.append(((this.width == null)?"<null>":this.width));
        sb.append(',');
        sb.append("height");
        sb.append('=');
        sb.append(((this.height == null)?"<null>":this.height));
        sb.append(',');
        // The comma after height becomes the closing bracket, giving for example
        // "[width=1,height=1]" after the class name and hash.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * With the defaults this gives (31 * 1 + 1) * 31 + 1 = 993.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.width == null)? 0 :this.width.hashCode()));
        result = ((result* 31)+((this.height == null)? 0 :this.height.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof RatioFromSizeConfig) == false) {
            return false;
        }
        RatioFromSizeConfig rhs = ((RatioFromSizeConfig) other);
        // A field set to null never equals one holding 1, even though 1 is the starting value.
        return ((this.width == rhs.width)||((this.width!= null)&&this.width.equals(rhs.width)))&&((this.height == rhs.height)||((this.height!= null)&&this.height.equals(rhs.height)));
    }

}
