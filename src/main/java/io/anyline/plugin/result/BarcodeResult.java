package io.anyline.plugin.result;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * A null list and an empty list are not equal here. toString shows "<null>" versus "[]", and
 * hashCode gives 31 versus 32.
 */
public class BarcodeResult implements Serializable
{

    private final static long serialVersionUID = -4109494555033128334L;
    @Valid
    @Nullable
    @Json(name = "barcodes")
    private List<Barcode> barcodes;

    /**
     * 
     * @return
     *     The barcodes
     */
    public List<Barcode> getBarcodes() {
        return barcodes;
    }

    /**
     * 
     * @param barcodes
     *     The barcodes
     */
    public void setBarcodes(List<Barcode> barcodes) {
        this.barcodes = barcodes;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BarcodeResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("barcodes");
        sb.append('=');
        sb.append(((this.barcodes == null)?"<null>":this.barcodes));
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
        result = ((result* 31)+((this.barcodes == null)? 0 :this.barcodes.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof BarcodeResult) == false) {
            return false;
        }
        BarcodeResult rhs = ((BarcodeResult) other);
        // Order-sensitive: the same barcodes in a different order are not equal.
        return ((this.barcodes == rhs.barcodes)||((this.barcodes!= null)&&this.barcodes.equals(rhs.barcodes)));
    }

}
