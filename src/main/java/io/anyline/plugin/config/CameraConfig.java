package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Camera settings read from JSON by Moshi. Every field is optional, has no default and stays null
 * when its key is absent, so readers must treat null as not set.
 */
public class CameraConfig implements Serializable
{

    /**
     * Fixed, so serialized instances stay readable for as long as the fields stay compatible.
     */
    private final static long serialVersionUID = 376681925861932278L;
    @Nullable
    @Json(name = "captureResolution")
    private String captureResolution;
    @Nullable
    @Json(name = "pictureResolution")
    private String pictureResolution;
    @Nullable
    @Json(name = "defaultCamera")
    private String defaultCamera;
    /**
     * Nothing ties this list to defaultCamera. It may be empty, hold duplicates or repeat the
     * default camera.
     */
    @Nullable
    @Json(name = "fallbackCameras")
    private List<String> fallbackCameras;
    @Nullable
    @Json(name = "zoomGesture")
    private Boolean zoomGesture;
    @Nullable
    @Json(name = "enableTapToFocus")
    private Boolean enableTapToFocus;
    /**
     * No range is checked, so zero or negative values are stored as they are.
     */
    @Nullable
    @Json(name = "tapToFocusTimeoutMs")
    private Integer tapToFocusTimeoutMs;
    @Nullable
    @Json(name = "enableFlipFramesLeftRight")
    private Boolean enableFlipFramesLeftRight;
    @Nullable
    @Json(name = "enableFlipFramesTopBottom")
    private Boolean enableFlipFramesTopBottom;
    /**
     * focalLength is not checked against maxFocalLength, nor zoomRatio against maxZoomRatio. A
     * value above its maximum is stored unchanged.
     */
    @Nullable
    @Json(name = "focalLength")
    private Double focalLength;
    @Nullable
    @Json(name = "maxFocalLength")
    private Double maxFocalLength;
    @Nullable
    @Json(name = "zoomRatio")
    private Double zoomRatio;
    @Nullable
    @Json(name = "maxZoomRatio")
    private Double maxZoomRatio;

    /**
     * 
     * @return
     *     The captureResolution
     */
    public String getCaptureResolution() {
        return captureResolution;
    }

    /**
     * 
     * @param captureResolution
     *     The captureResolution
     */
    public void setCaptureResolution(String captureResolution) {
        this.captureResolution = captureResolution;
    }

    /**
     * 
     * @return
     *     The pictureResolution
     */
    public String getPictureResolution() {
        return pictureResolution;
    }

    /**
     * 
     * @param pictureResolution
     *     The pictureResolution
     */
    public void setPictureResolution(String pictureResolution) {
        this.pictureResolution = pictureResolution;
    }

    /**
     * 
     * @return
     *     The defaultCamera
     */
    public String getDefaultCamera() {
        return defaultCamera;
    }

    /**
     * 
     * @param defaultCamera
     *     The defaultCamera
     */
    public void setDefaultCamera(String defaultCamera) {
        this.defaultCamera = defaultCamera;
    }

    /**
     * 
     * @return
     *     The fallbackCameras
     */
    public List<String> getFallbackCameras() {
        // Returns the stored list itself. Changing it changes this config, including its equals
        // and hashCode.
        return fallbackCameras;
    }

    /**
     * 
     * @param fallbackCameras
     *     The fallbackCameras
     */
    public void setFallbackCameras(List<String> fallbackCameras) {
        // Stored as given, not copied. Later changes by the caller show up in this config.
        this.fallbackCameras = fallbackCameras;
    }

    /**
     * 
     * @return
     *     The zoomGesture
     */
    public Boolean getZoomGesture() {
        return zoomGesture;
    }

    /**
     * 
     * @param zoomGesture
     *     The zoomGesture
     */
    public void setZoomGesture(Boolean zoomGesture) {
        this.zoomGesture = zoomGesture;
    }

    /**
     * 
     * @return
     *     The enableTapToFocus
     */
    public Boolean getEnableTapToFocus() {
        return enableTapToFocus;
    }

    /**
     * 
     * @param enableTapToFocus
     *     The enableTapToFocus
     */
    public void setEnableTapToFocus(Boolean enableTapToFocus) {
        this.enableTapToFocus = enableTapToFocus;
    }

    /**
     * 
     * @return
     *     The tapToFocusTimeoutMs
     */
    public Integer getTapToFocusTimeoutMs() {
        return tapToFocusTimeoutMs;
    }

    /**
     * 
     * @param tapToFocusTimeoutMs
     *     The tapToFocusTimeoutMs
     */
    public void setTapToFocusTimeoutMs(Integer tapToFocusTimeoutMs) {
        this.tapToFocusTimeoutMs = tapToFocusTimeoutMs;
    }

    /**
     * 
     * @return
     *     The enableFlipFramesLeftRight
     */
    public Boolean getEnableFlipFramesLeftRight() {
        return enableFlipFramesLeftRight;
    }

    /**
     * 
     * @param enableFlipFramesLeftRight
     *     The enableFlipFramesLeftRight
     */
    public void setEnableFlipFramesLeftRight(Boolean enableFlipFramesLeftRight) {
        this.enableFlipFramesLeftRight = enableFlipFramesLeftRight;
    }

    /**
     * 
     * @return
     *     The enableFlipFramesTopBottom
     */
    public Boolean getEnableFlipFramesTopBottom() {
        return enableFlipFramesTopBottom;
    }

    /**
     * 
     * @param enableFlipFramesTopBottom
     *     The enableFlipFramesTopBottom
     */
    public void setEnableFlipFramesTopBottom(Boolean enableFlipFramesTopBottom) {
        this.enableFlipFramesTopBottom = enableFlipFramesTopBottom;
    }

    /**
     * 
     * @return
     *     The focalLength
     */
    public Double getFocalLength() {
        return focalLength;
    }

    /**
     * 
     * @param focalLength
     *     The focalLength
     */
    public void setFocalLength(Double focalLength) {
        this.focalLength = focalLength;
    }

    /**
     * 
     * @return
     *     The maxFocalLength
     */
    public Double getMaxFocalLength() {
        return maxFocalLength;
    }

    /**
     * 
     * @param maxFocalLength
     *     The maxFocalLength
     */
    public void setMaxFocalLength(Double maxFocalLength) {
        this.maxFocalLength = maxFocalLength;
    }

    /**
     * 
     * @return
     *     The zoomRatio
     */
    public Double getZoomRatio() {
        return zoomRatio;
    }

    /**
     * 
     * @param zoomRatio
     *     The zoomRatio
     */
    public void setZoomRatio(Double zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    /**
     * 
     * @return
     *     The maxZoomRatio
     */
    public Double getMaxZoomRatio() {
        return maxZoomRatio;
    }

    /**
     * 
     * @param maxZoomRatio
     *     The maxZoomRatio
     */
    public void setMaxZoomRatio(Double maxZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The identity hash makes two equal configs print differently.
        sb.append(CameraConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("captureResolution");
        sb.append('=');
        sb.append(((this.captureResolution == null)?"<null>":this.captureResolution));
        sb.append(',');
        sb.append("pictureResolution");
        sb.append('=');
        sb.append(((this.pictureResolution == null)?"<null>":this.pictureResolution));
        sb.append(',');
        sb.append("defaultCamera");
        sb.append('=');
        sb.append(((this.defaultCamera == null)?"<null>":this.defaultCamera));
        sb.append(',');
        sb.append("fallbackCameras");
        sb.append('=');
        sb.append(((this.fallbackCameras == null)?"<null>":this.fallbackCameras));
        sb.append(',');
        sb.append("zoomGesture");
        sb.append('=');
        sb.append(((this.zoomGesture == null)?"<null>":this.zoomGesture));
        sb.append(',');
        sb.append("enableTapToFocus");
        sb.append('=');
        sb.append(((this.enableTapToFocus == null)?"<null>":this.enableTapToFocus));
        sb.append(',');
        sb.append("tapToFocusTimeoutMs");
        sb.append('=');
        sb.append(((this.tapToFocusTimeoutMs == null)?"<null>":this.tapToFocusTimeoutMs));
        sb.append(',');
        sb.append("enableFlipFramesLeftRight");
        sb.append('=');
        sb.append(((this.enableFlipFramesLeftRight == null)?"<null>":this.enableFlipFramesLeftRight));
        sb.append(',');
        sb.append("enableFlipFramesTopBottom");
        sb.append('=');
        sb.append(((this.enableFlipFramesTopBottom == null)?"<null>":this.enableFlipFramesTopBottom));
        sb.append(',');
        sb.append("focalLength");
        sb.append('=');
        sb.append(((this.focalLength == null)?"<null>":this.focalLength));
        sb.append(',');
        sb.append("maxFocalLength");
        sb.append('=');
        sb.append(((this.maxFocalLength == null)?"<null>":this.maxFocalLength));
        sb.append(',');
        sb.append("zoomRatio");
        sb.append('=');
        sb.append(((this.zoomRatio == null)?"<null>":this.zoomRatio));
        sb.append(',');
        sb.append("maxZoomRatio");
        sb.append('=');
        sb.append(((this.maxZoomRatio == null)?"<null>":this.maxZoomRatio));
        sb.append(',');
        // Turns the trailing comma into the closing bracket. The else branch is reached only when
        // no field was appended.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, so reordering them changes every hash. With all
        // thirteen fields null, the result is 31 to the thirteenth power wrapped to int, since int
        // arithmetic overflows silently.
        int result = 1;
        result = ((result* 31)+((this.captureResolution == null)? 0 :this.captureResolution.hashCode()));
        result = ((result* 31)+((this.pictureResolution == null)? 0 :this.pictureResolution.hashCode()));
        result = ((result* 31)+((this.defaultCamera == null)? 0 :this.defaultCamera.hashCode()));
        result = ((result* 31)+((this.fallbackCameras == null)? 0 :this.fallbackCameras.hashCode()));
        result = ((result* 31)+((this.zoomGesture == null)? 0 :this.zoomGesture.hashCode()));
        result = ((result* 31)+((this.enableTapToFocus == null)? 0 :this.enableTapToFocus.hashCode()));
        result = ((result* 31)+((this.tapToFocusTimeoutMs == null)? 0 :this.tapToFocusTimeoutMs.hashCode()));
        result = ((result* 31)+((this.enableFlipFramesLeftRight == null)? 0 :this.enableFlipFramesLeftRight.hashCode()));
        result = ((result* 31)+((this.enableFlipFramesTopBottom == null)? 0 :this.enableFlipFramesTopBottom.hashCode()));
        result = ((result* 31)+((this.focalLength == null)? 0 :this.focalLength.hashCode()));
        result = ((result* 31)+((this.maxFocalLength == null)? 0 :this.maxFocalLength.hashCode()));
        result = ((result* 31)+((this.zoomRatio == null)? 0 :this.zoomRatio.hashCode()));
        result = ((result* 31)+((this.maxZoomRatio == null)? 0 :this.maxZoomRatio.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof CameraConfig) == false) {
            return false;
        }
        CameraConfig rhs = ((CameraConfig) other);
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 differs from -0.0. A
        // null Boolean differs from FALSE. Equal configs get equal hash codes because both methods
        // use the same fields.
        return ((this.captureResolution == rhs.captureResolution)||((this.captureResolution!= null)&&this.captureResolution.equals(rhs.captureResolution)))&&((this.pictureResolution == rhs.pictureResolution)||((this.pictureResolution!= null)&&this.pictureResolution.equals(rhs.pictureResolution)))&&((this.defaultCamera == rhs.defaultCamera)||((this.defaultCamera!= null)&&this.defaultCamera.equals(rhs.defaultCamera)))&&((this.fallbackCameras == rhs.fallbackCameras)||((this.fallbackCameras!= null)&&this.fallbackCameras.equals(rhs.fallbackCameras)))&&((this.zoomGesture == rhs.zoomGesture)||((this.zoomGesture!= null)&&this.zoomGesture.equals(rhs.zoomGesture)))&&((this.enableTapToFocus == rhs.enableTapToFocus)||((this.enableTapToFocus!= null)&&this.enableTapToFocus.equals(rhs.enableTapToFocus)))&&((this.tapToFocusTimeoutMs == rhs.tapToFocusTimeoutMs)||((this.tapToFocusTimeoutMs!= null)&&this.tapToFocusTimeoutMs.equals(rhs.tapToFocusTimeoutMs)))&&((this.enableFlipFramesLeftRight == rhs.enableFlipFramesLeftRight)||((this.enableFlipFramesLeftRight!= null)&&this.enableFlipFramesLeftRight.equals(rhs.enableFlipFramesLeftRight)))&&((this.enableFlipFramesTopBottom == rhs.enableFlipFramesTopBottom)||((this.enableFlipFramesTopBottom!= null)&&this.enableFlipFramesTopBottom.equals(rhs.enableFlipFramesTopBottom)))&&((this.focalLength == rhs.focalLength)||((this.focalLength!= null)&&this.focalLength.equals(rhs.focalLength)))&&((this.maxFocalLength == rhs.maxFocalLength)||((this.maxFocalLength!= null)&&this.maxFocalLength.equals(rhs.maxFocalLength)))&&((this.zoomRatio == rhs.zoomRatio)||((this.zoomRatio!= null)&&this.zoomRatio.equals(rhs.zoomRatio)))&&((this.maxZoomRatio == rhs.maxZoomRatio)||((this.maxZoomRatio!= null)&&this.maxZoomRatio.equals(rhs.maxZoomRatio)));
    }

}
