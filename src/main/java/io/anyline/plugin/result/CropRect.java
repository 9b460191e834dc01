package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ClassHeaderWriter;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;

import javax.annotation.Nullable;

public class CropRect implements Serializable
{

    private final static long serialVersionUID = -1009588547893749555L;
    @Nullable
    @Json(name = "x")
    private Integer x;
    @Nullable
    @Json(name = "y")
    private Integer y;
    @Nullable
    @Json(name = "width")
    private Integer width;
    @Nullable
    @Json(name = "height")
    private Integer height;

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
        ClassHeaderWriter.appendHeader(CropRect.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("x");
        sb.append('=');
        final Object x__2 = ((this.x == null)?"<null>":this.x);
        sb.append(x__2);
        sb.append(',');
        sb.append("y");
        sb.append('=');
        final Object y__2 = ((this.y == null)?"<null>":this.y);
        sb.append(y__2);
        sb.append(',');
        sb.append("width");
        sb.append('=');
        final Object width__2 = ((this.width == null)?"<null>":this.width);
        sb.append(width__2);
        sb.append(',');
        sb.append("height");
        sb.append('=');
        final Object height__2 = ((this.height == null)?"<null>":this.height);
        if (ValueAppender.appendWithSeparator(sb, height__2, ',', 1) == ',') {
            BracketCloser.replaceFromEnd(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.x == null)? 0 :this.x.hashCode()));
        result = ((result* 31)+((this.y == null)? 0 :this.y.hashCode()));
        result = ((result* 31)+((this.width == null)? 0 :this.width.hashCode()));
        result = ((result* 31)+((this.height == null)? 0 :this.height.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof CropRect) == false) {
            return false;
        }
        CropRect rhs = ((CropRect) other);
        return ((this.x == rhs.x)||((this.x!= null)&&this.x.equals(rhs.x)))&&((this.y == rhs.y)||((this.y!= null)&&this.y.equals(rhs.y)))&&((this.width == rhs.width)||((this.width!= null)&&this.width.equals(rhs.width)))&&((this.height == rhs.height)||((this.height!= null)&&this.height.equals(rhs.height)));
    }

}
