package io.anyline.plugin.result;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

/**
 * One scanned barcode. Every field is optional and may be null.
 */
public class Barcode implements Serializable
{

    private final static long serialVersionUID = -4216249950037350290L;
    @Nullable
    @Json(name = "value")
    private String value;
    @Nullable
    @Json(name = "format")
    private String format;
    /**
     * Compared with List.equals, so the same coordinates in a different order make two barcodes
     * unequal. Elements are boxed and may themselves be null.
     */
    @Nullable
    @Json(name = "coordinates")
    private List<Integer> coordinates;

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

    /**
     * 
     * @return
     *     The format
     */
    public String getFormat() {
        return format;
    }

    /**
     * 
     * @param format
     *     The format
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * 
     * @return
     *     The coordinates
     */
    public List<Integer> getCoordinates() {
        return coordinates;
    }

    /**
     * 
     * @param coordinates
     *     The coordinates
     */
    public void setCoordinates(List<Integer> coordinates) {
        // Keeps the given list reference. Mutating it afterwards changes hashCode, which breaks
        // lookup if this barcode is already in a hash-based collection.
        this.coordinates = coordinates;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Barcode.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("value");
        sb.append('=');
        sb.append(((this.value == null)?"<null>":this.value));
        sb.append(',');
        sb.append("format");
        sb.append('=');
        sb.append(((this.format == null)?"<null>":this.format));
        sb.append(',');
        sb.append("coordinates");
        sb.append('=');
        sb.append(((this.coordinates == null)?"<null>":this.coordinates));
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
        result = ((result* 31)+((this.value == null)? 0 :this.value.hashCode()));
        result = ((result* 31)+((this.format == null)? 0 :this.format.hashCode()));
        // Example: value "A" with format and coordinates null gives (31 + 65) * 31 * 31 = 92256.
        result = ((result* 31)+((this.coordinates == null)? 0 :this.coordinates.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof Barcode) == false) {
            return false;
        }
        Barcode rhs = ((Barcode) other);
        // value and format are compared by exact, case-sensitive string content.
        return ((this.value == rhs.value)||((this.value!= null)&&this.value.equals(rhs.value)))&&((this.format == rhs.format)||((this.format!= null)&&this.format.equals(rhs.format)))&&((this.coordinates == rhs.coordinates)||((this.coordinates!= null)&&this.coordinates.equals(rhs.coordinates)));
    }

}
