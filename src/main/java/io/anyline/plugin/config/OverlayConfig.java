package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Overlay placement bound from JSON: what to draw, where to anchor it, and its size and offset.
 * Every field may be null.
 */
public class OverlayConfig implements Serializable
{

    private final static long serialVersionUID = 529678832188347138L;
    @Nullable
    @Json(name = "source")
    private OverlayConfig.OverlaySource source;
    @Nullable
    @Json(name = "anchor")
    private OverlayConfig.OverlayAnchor anchor;
    @Valid
    @Nullable
    @Json(name = "size")
    private OverlayDimensionConfig size;
    @Valid
    @Nullable
    @Json(name = "offset")
    private OverlayDimensionConfig offset;

    /**
     * 
     * @return
     *     The source
     */
    public OverlayConfig.OverlaySource getSource() {
        return source;
    }

    /**
     * 
     * @param source
     *     The source
     */
    public void setSource(OverlayConfig.OverlaySource source) {
        this.source = source;
    }

    /**
     * 
     * @return
     *     The anchor
     */
    public OverlayConfig.OverlayAnchor getAnchor() {
        return anchor;
    }

    /**
     * 
     * @param anchor
     *     The anchor
     */
    public void setAnchor(OverlayConfig.OverlayAnchor anchor) {
        this.anchor = anchor;
    }

    /**
     * 
     * @return
     *     The size
     */
    public OverlayDimensionConfig getSize() {
        return size;
    }

    /**
     * 
     * @param size
     *     The size
     */
    public void setSize(OverlayDimensionConfig size) {
        this.size = size;
    }

    /**
     * 
     * @return
     *     The offset
     */
    public OverlayDimensionConfig getOffset() {
        return offset;
    }

    /**
     * 
     * @param offset
     *     The offset
     */
    public void setOffset(OverlayDimensionConfig offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(OverlayConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("source");
        sb.append('=');
        sb.append(((this.source == null)?"<null>":this.source));
        sb.append(',');
        sb.append("anchor");
        sb.append('=');
        sb.append(((this.anchor == null)?"<null>":this.anchor));
        sb.append(',');
        sb.append("size");
        sb.append('=');
        sb.append(((this.size == null)?"<null>":this.size));
        sb.append(',');
        sb.append("offset");
        sb.append('=');
        sb.append(((this.offset == null)?"<null>":this.offset));
        sb.append(',');
        // Every field appends a comma, so the last one is swapped for the closing bracket and the
        // else branch is not reached.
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
        // Enum hashCode is identity-based, so the hash can differ between runs even for equal
        // configs. Do not persist it.
        result = ((result* 31)+((this.source == null)? 0 :this.source.hashCode()));
        result = ((result* 31)+((this.anchor == null)? 0 :this.anchor.hashCode()));
        result = ((result* 31)+((this.size == null)? 0 :this.size.hashCode()));
        result = ((result* 31)+((this.offset == null)? 0 :this.offset.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof OverlayConfig) == false) {
            return false;
        }
        OverlayConfig rhs = ((OverlayConfig) other);
        // Enums are singletons, so == already decides source and anchor. The nested size and
        // offset compare field by field.
        return ((this.source == rhs.source)||((this.source!= null)&&this.source.equals(rhs.source)))&&((this.anchor == rhs.anchor)||((this.anchor!= null)&&this.anchor.equals(rhs.anchor)))&&((this.size == rhs.size)||((this.size!= null)&&this.size.equals(rhs.size)))&&((this.offset == rhs.offset)||((this.offset!= null)&&this.offset.equals(rhs.offset)));
    }

    /**
     * Only CUTOUT and IMAGE are accepted. Any other JSON string has no constant here.
     */
    public enum OverlaySource {

        @Json(name = "CUTOUT")
        CUTOUT("CUTOUT"),
        @Json(name = "IMAGE")
        IMAGE("IMAGE");
        private final String label;
        private final static HashMap<String, OverlayConfig.OverlaySource> valueMap = new HashMap<String, OverlayConfig.OverlaySource>();

        static {
            OverlayConfig.OverlaySource[] values = OverlayConfig.OverlaySource.values();
            for (OverlayConfig.OverlaySource v: values) {
                valueMap.put(v.label, v);
            }
        }

        private OverlaySource(String label) {
            this.label = label;
        }

        public static OverlayConfig.OverlaySource fromValue(String value) {
            OverlayConfig.OverlaySource constant = valueMap.get(value);
            if (constant!= null) {
                return constant;
            } else {
                throw new IllegalArgumentException(value);
            }
        }

        @java.lang.Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }

    }

    /**
     * Fifteen anchors: five vertical names (TOP, TOP_HALF, CENTER, BOTTOM_HALF, BOTTOM) crossed
     * with LEFT, CENTER and RIGHT. CENTER alone stands for the middle of both.
     */
    public enum OverlayAnchor {

        @Json(name = "TOP_LEFT")
        TOP_LEFT("TOP_LEFT"),
        @Json(name = "TOP_HALF_LEFT")
        TOP_HALF_LEFT("TOP_HALF_LEFT"),
        @Json(name = "CENTER_LEFT")
        CENTER_LEFT("CENTER_LEFT"),
        @Json(name = "BOTTOM_HALF_LEFT")
        BOTTOM_HALF_LEFT("BOTTOM_HALF_LEFT"),
        @Json(name = "BOTTOM_LEFT")
        BOTTOM_LEFT("BOTTOM_LEFT"),
        @Json(name = "TOP_CENTER")
        TOP_CENTER("TOP_CENTER"),
        @Json(name = "TOP_HALF_CENTER")
        TOP_HALF_CENTER("TOP_HALF_CENTER"),
        @Json(name = "CENTER")
        CENTER("CENTER"),
        @Json(name = "BOTTOM_HALF_CENTER")
        BOTTOM_HALF_CENTER("BOTTOM_HALF_CENTER"),
        @Json(name = "BOTTOM_CENTER")
        BOTTOM_CENTER("BOTTOM_CENTER"),
        @Json(name = "TOP_RIGHT")
        TOP_RIGHT("TOP_RIGHT"),
        @Json(name = "TOP_HALF_RIGHT")
        TOP_HALF_RIGHT("TOP_HALF_RIGHT"),
        @Json(name = "CENTER_RIGHT")
        CENTER_RIGHT("CENTER_RIGHT"),
        @Json(name = "BOTTOM_HALF_RIGHT")
        BOTTOM_HALF_RIGHT("BOTTOM_HALF_RIGHT"),
        @Json(name = "BOTTOM_RIGHT")
        BOTTOM_RIGHT("BOTTOM_RIGHT");
        private final String label;
        /**
         * Filled once from values() in the static block. Each label is unique, so no put
         * overwrites another.
         */
        private final static HashMap<String, OverlayConfig.OverlayAnchor> valueMap = new HashMap<String, OverlayConfig.OverlayAnchor>();

        static {
            OverlayConfig.OverlayAnchor[] values = OverlayConfig.OverlayAnchor.values();
            for (OverlayConfig.OverlayAnchor v: values) {
                valueMap.put(v.label, v);
            }
        }

        private OverlayAnchor(String label) {
            this.label = label;
        }

        /**
         * Exact, case-sensitive lookup. An unknown string or null throws IllegalArgumentException
         * carrying the value.
         */
        public static OverlayConfig.OverlayAnchor fromValue(String value) {
            OverlayConfig.OverlayAnchor constant = valueMap.get(value);
            if (constant!= null) {
                return constant;
            } else {
                throw new IllegalArgumentException(value);
            }
        }

        /**
         * Returns the bare label, which is also the JSON name.
         */
        @java.lang.Override
        public String toString() {
            return this.label;
        }

        public String value() {
            return this.label;
        }

    }

}
