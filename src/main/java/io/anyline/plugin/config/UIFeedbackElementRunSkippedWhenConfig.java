package io.anyline.plugin.config;

import com.squareup.moshi.Json;

import java.io.Serializable;

import javax.annotation.Nullable;
import javax.validation.Valid;

/**
 * Holds a code to compare against, plus which attributes and content to apply. The two Boolean
 * flags start false, while codeEquals and the two replacement configs start null.
 */
public class UIFeedbackElementRunSkippedWhenConfig implements Serializable
{

    private final static long serialVersionUID = -1549830331858213316L;
    /**
     * No default, so an absent key leaves null rather than 0. The two are unequal in equals.
     */
    @Nullable
    @Json(name = "codeEquals")
    private Integer codeEquals;
    /**
     * Boxed flag starting false. An explicit null is stored as null and is distinct from false in
     * equals and hashCode.
     */
    @Nullable
    @Json(name = "applyDefaultAttributes")
    private Boolean applyDefaultAttributes = false;
    @Valid
    @Nullable
    @Json(name = "applyAttributesInstead")
    private UIFeedbackElementAttributesConfig applyAttributesInstead;
    /**
     * Same as applyDefaultAttributes: false unless set, and null only if explicitly given.
     */
    @Nullable
    @Json(name = "applyDefaultContent")
    private Boolean applyDefaultContent = false;
    @Valid
    @Nullable
    @Json(name = "applyContentInstead")
    private UIFeedbackElementContentConfig applyContentInstead;

    /**
     * 
     * @return
     *     The codeEquals
     */
    public Integer getCodeEquals() {
        return codeEquals;
    }

    /**
     * 
     * @param codeEquals
     *     The codeEquals
     */
    public void setCodeEquals(Integer codeEquals) {
        this.codeEquals = codeEquals;
    }

    /**
     * 
     * @return
     *     The applyDefaultAttributes
     */
    public Boolean getApplyDefaultAttributes() {
        return applyDefaultAttributes;
    }

    /**
     * 
     * @param applyDefaultAttributes
     *     The applyDefaultAttributes
     */
    public void setApplyDefaultAttributes(Boolean applyDefaultAttributes) {
        this.applyDefaultAttributes = applyDefaultAttributes;
    }

    /**
     * 
     * @return
     *     The applyAttributesInstead
     */
    public UIFeedbackElementAttributesConfig getApplyAttributesInstead() {
        return applyAttributesInstead;
    }

    /**
     * 
     * @param applyAttributesInstead
     *     The applyAttributesInstead
     */
    public void setApplyAttributesInstead(UIFeedbackElementAttributesConfig applyAttributesInstead) {
        this.applyAttributesInstead = applyAttributesInstead;
    }

    /**
     * 
     * @return
     *     The applyDefaultContent
     */
    public Boolean getApplyDefaultContent() {
        return applyDefaultContent;
    }

    /**
     * 
     * @param applyDefaultContent
     *     The applyDefaultContent
     */
    public void setApplyDefaultContent(Boolean applyDefaultContent) {
        this.applyDefaultContent = applyDefaultContent;
    }

    /**
     * 
     * @return
     *     The applyContentInstead
     */
    public UIFeedbackElementContentConfig getApplyContentInstead() {
        return applyContentInstead;
    }

    /**
     * 
     * @param applyContentInstead
     *     The applyContentInstead
     */
    public void setApplyContentInstead(UIFeedbackElementContentConfig applyContentInstead) {
        this.applyContentInstead = applyContentInstead;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(UIFeedbackElementRunSkippedWhenConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append("[");
        sb.append("codeEquals");
        sb.append('=');
        sb.append(((this.codeEquals == null)?"<null>":this.codeEquals));
        sb.append(',');
        sb.append("applyDefaultAttributes");
        sb.append('=');
        sb.append(((this.applyDefaultAttributes == null)?"<null>":this.applyDefaultAttributes));
        sb.append(',');
        sb.append("applyAttributesInstead");
        sb.append('=');
        sb.append(((this.applyAttributesInstead == null)?"<null>":this.applyAttributesInstead));
        sb.append(',');
        sb.append("applyDefaultContent");
        sb.append('=');
        sb.append(((this.applyDefaultContent == null)?"<null>":this.applyDefaultContent));
        sb.append(',');
        sb.append("applyContentInstead");
        sb.append('=');
        sb.append(((this.applyContentInstead == null)?"<null>":this.applyContentInstead));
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
        // Field order matters: swapping two fields here changes the hash even for the same values.
        // Keep it matching equals.
        result = ((result* 31)+((this.codeEquals == null)? 0 :this.codeEquals.hashCode()));
        result = ((result* 31)+((this.applyDefaultAttributes == null)? 0 :this.applyDefaultAttributes.hashCode()));
        result = ((result* 31)+((this.applyAttributesInstead == null)? 0 :this.applyAttributesInstead.hashCode()));
        result = ((result* 31)+((this.applyDefaultContent == null)? 0 :this.applyDefaultContent.hashCode()));
        result = ((result* 31)+((this.applyContentInstead == null)? 0 :this.applyContentInstead.hashCode()));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof UIFeedbackElementRunSkippedWhenConfig) == false) {
            return false;
        }
        UIFeedbackElementRunSkippedWhenConfig rhs = ((UIFeedbackElementRunSkippedWhenConfig) other);
        // The == test is only a shortcut. Boxed Integers outside the small cached range are
        // separate objects, and equals() then decides.
        return ((this.codeEquals == rhs.codeEquals)||((this.codeEquals!= null)&&this.codeEquals.equals(rhs.codeEquals)))&&((this.applyDefaultAttributes == rhs.applyDefaultAttributes)||((this.applyDefaultAttributes!= null)&&this.applyDefaultAttributes.equals(rhs.applyDefaultAttributes)))&&((this.applyAttributesInstead == rhs.applyAttributesInstead)||((this.applyAttributesInstead!= null)&&this.applyAttributesInstead.equals(rhs.applyAttributesInstead)))&&((this.applyDefaultContent == rhs.applyDefaultContent)||((this.applyDefaultContent!= null)&&this.applyDefaultContent.equals(rhs.applyDefaultContent)))&&((this.applyContentInstead == rhs.applyContentInstead)||((this.applyContentInstead!= null)&&this.applyContentInstead.equals(rhs.applyContentInstead)));
    }

}
