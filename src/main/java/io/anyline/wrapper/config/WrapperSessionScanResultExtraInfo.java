package io.anyline.wrapper.config;

import com.squareup.moshi.Json;


import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.Nullable;

/**
 * Extra info on a scan result; viewPluginType is null when the JSON omits it.
 */
public class WrapperSessionScanResultExtraInfo implements Serializable
{

    private final static long serialVersionUID = -4207926525568236989L;
    @Nullable
    @Json(name = "viewPluginType")
    private WrapperSessionScanResultExtraInfo.ViewPluginType viewPluginType;

    /**
     * 
     * @return
     *     The viewPluginType
     */
    public WrapperSessionScanResultExtraInfo.ViewPluginType getViewPluginType() {
        return viewPluginType;
    }

    /**
     * 
     * @param viewPluginType
     *     The viewPluginType
     */
    public void setViewPluginType(WrapperSessionScanResultExtraInfo.ViewPluginType viewPluginType) {
        this.viewPluginType = viewPluginType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(WrapperSessionScanResultExtraInfo.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("viewPluginType");
        sb.append('=');
        // Prints the enum label through its toString, e.g. "viewPluginType=VIEW_PLUGIN_COMPOSITE".
        sb.append(((this.viewPluginType == null)?"<null>":this.viewPluginType));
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
        // Null gives 31; otherwise 31 plus the enum's identity-based hash, which can differ
        // between runs.
        result = ((result* 31)+((this.viewPluginType == null)? 0 :this.viewPluginType.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof WrapperSessionScanResultExtraInfo) == false) {
            return false;
        }
        WrapperSessionScanResultExtraInfo rhs = ((WrapperSessionScanResultExtraInfo) other);
        // Enum constants are singletons, so the identity check already decides equality; equals
        // only covers the null case.
        return ((this.viewPluginType == rhs.viewPluginType)||((this.viewPluginType!= null)&&this.viewPluginType.equals(rhs.viewPluginType)));
    }

    public enum ViewPluginType {

        @Json(name = "VIEW_PLUGIN")
        VIEW_PLUGIN("VIEW_PLUGIN"),
        @Json(name = "VIEW_PLUGIN_COMPOSITE")
        VIEW_PLUGIN_COMPOSITE("VIEW_PLUGIN_COMPOSITE");
        private final String label;
        /**
         * Populated by the static block below, after all constants exist.
         */
        private final static HashMap<String, WrapperSessionScanResultExtraInfo.ViewPluginType> valueMap = new HashMap<String, WrapperSessionScanResultExtraInfo.ViewPluginType>();

        static {
            WrapperSessionScanResultExtraInfo.ViewPluginType[] values = WrapperSessionScanResultExtraInfo.ViewPluginType.values();
            for (WrapperSessionScanResultExtraInfo.ViewPluginType v: values) {
                valueMap.put(v.label, v);
            }
        }

        private ViewPluginType(String label) {
            this.label = label;
        }

        /**
         * Exact label lookup; an unknown string or null throws IllegalArgumentException carrying
         * the value.
         */
        public static WrapperSessionScanResultExtraInfo.ViewPluginType fromValue(String value) {
            WrapperSessionScanResultExtraInfo.ViewPluginType constant = valueMap.get(value);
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

}
