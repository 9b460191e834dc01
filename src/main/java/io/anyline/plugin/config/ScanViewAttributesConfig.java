package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * View flags that both start true. A setter can still store null, so callers must check for null
 * before unboxing either getter.
 */
public class ScanViewAttributesConfig implements Serializable
{

    /**
     * Kept fixed so Java-serialized instances still load. Changing it breaks reading older
     * serialized forms.
     */
    private final static long serialVersionUID = 2740718142904366442L;
    @Nullable
    @Json(name = "enableCameraPermissionHandling")
    private Boolean enableCameraPermissionHandling = true;
    @Nullable
    @Json(name = "useCameraX")
    private Boolean useCameraX = true;

    /**
     * 
     * @return
     *     The enableCameraPermissionHandling
     */
    public Boolean getEnableCameraPermissionHandling() {
        return enableCameraPermissionHandling;
    }

    /**
     * 
     * @param enableCameraPermissionHandling
     *     The enableCameraPermissionHandling
     */
    public void setEnableCameraPermissionHandling(Boolean enableCameraPermissionHandling) {
        this.enableCameraPermissionHandling = enableCameraPermissionHandling;
    }

    /**
     * 
     * @return
     *     The useCameraX
     */
    public Boolean getUseCameraX() {
        return useCameraX;
    }

    /**
     * 
     * @param useCameraX
     *     The useCameraX
     */
    public void setUseCameraX(Boolean useCameraX) {
        this.useCameraX = useCameraX;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(ScanViewAttributesConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("enableCameraPermissionHandling");
        sb.append('=');
        sb.append(((this.enableCameraPermissionHandling == null)?"<null>":this.enableCameraPermissionHandling));
        sb.append(',');
        sb.append("useCameraX");
        sb.append('=');
        sb.append(((this.useCameraX == null)?"<null>":this.useCameraX));
        sb.append(',');
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * With both defaults true this is (31 + 1231) * 31 + 1231 = 40353, since Boolean.TRUE hashes
     * to 1231.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = ((result* 31)+((this.enableCameraPermissionHandling == null)? 0 :this.enableCameraPermissionHandling.hashCode()));
        result = ((result* 31)+((this.useCameraX == null)? 0 :this.useCameraX.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof ScanViewAttributesConfig) == false) {
            return false;
        }
        ScanViewAttributesConfig rhs = ((ScanViewAttributesConfig) other);
        // null, true and false are three distinct states. A field set to null never equals one
        // left at true or set to false.
        return ((this.enableCameraPermissionHandling == rhs.enableCameraPermissionHandling)||((this.enableCameraPermissionHandling!= null)&&this.enableCameraPermissionHandling.equals(rhs.enableCameraPermissionHandling)))&&((this.useCameraX == rhs.useCameraX)||((this.useCameraX!= null)&&this.useCameraX.equals(rhs.useCameraX)));
    }

}
