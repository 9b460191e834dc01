package io.anyline.plugin.result;

import com.squareup.moshi.Json;

import io.anyline.plugin.config.BracketCloser;
import io.anyline.plugin.config.ClassHeaderWriter;
import io.anyline.plugin.config.ValueAppender;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.Valid;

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
        ClassHeaderWriter.appendHeader(BarcodeResult.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("barcodes");
        sb.append('=');
        final Object barcodes__2 = ((this.barcodes == null)?"<null>":this.barcodes);
        if (ValueAppender.appendWithSeparator(sb, barcodes__2, ',', 1) == ',') {
            BracketCloser.replaceFromEnd(sb, 1, ']');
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
        return ((this.barcodes == rhs.barcodes)||((this.barcodes!= null)&&this.barcodes.equals(rhs.barcodes)));
    }

}
