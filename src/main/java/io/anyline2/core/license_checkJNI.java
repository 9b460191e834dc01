/*
 * Declares the native entry points for license checking. They cover a string vector, a map from
 * String keys to string vectors with its own iterator, a LicenseCheck object reached through
 * getInstance, a LicenseInfo record of settable fields, and four int constants. Objects are
 * addressed by long handles passed together with their Java wrapper, and delete_ functions take
 * the handle alone. LicenseInfo's list-valued fields and the map's values are VectorOfString
 * handles, so license data travels as nested handles that Java must wrap before use.
 */
package io.anyline2.core;

public class license_checkJNI {
  /**
   * Mirrors the char vector bindings with String elements. The third constructor takes an int and
   * a String.
   */
  public final static native long new_VectorOfString__SWIG_0();
  public final static native long new_VectorOfString__SWIG_1(long jarg1, VectorOfString jarg1_);
  public final static native boolean VectorOfString_isEmpty(long jarg1, VectorOfString jarg1_);
  public final static native void VectorOfString_clear(long jarg1, VectorOfString jarg1_);
  public final static native long new_VectorOfString__SWIG_2(int jarg1, String jarg2);
  public final static native int VectorOfString_doCapacity(long jarg1, VectorOfString jarg1_);
  public final static native void VectorOfString_doReserve(long jarg1, VectorOfString jarg1_, int jarg2);
  public final static native int VectorOfString_doSize(long jarg1, VectorOfString jarg1_);
  public final static native void VectorOfString_doAdd__SWIG_0(long jarg1, VectorOfString jarg1_, String jarg2);
  public final static native void VectorOfString_doAdd__SWIG_1(long jarg1, VectorOfString jarg1_, int jarg2, String jarg3);
  public final static native String VectorOfString_doRemove(long jarg1, VectorOfString jarg1_, int jarg2);
  public final static native String VectorOfString_doGet(long jarg1, VectorOfString jarg1_, int jarg2);
  public final static native String VectorOfString_doSet(long jarg1, VectorOfString jarg1_, int jarg2, String jarg3);
  public final static native void VectorOfString_doRemoveRange(long jarg1, VectorOfString jarg1_, int jarg2, int jarg3);
  public final static native void delete_VectorOfString(long jarg1);
  public final static native long new_MapOfStringVectorString__SWIG_0();
  public final static native long new_MapOfStringVectorString__SWIG_1(long jarg1, MapOfStringVectorString jarg1_);
  /**
   * The map is walked through iterator handles. begin and end each return one, isNot compares two
   * of them, getNextUnchecked takes one and returns a long, and getKey and getValue read through
   * the current handle. getValue yields a VectorOfString handle rather than a Java list.
   */
  public final static native long MapOfStringVectorString_Iterator_getNextUnchecked(long jarg1, MapOfStringVectorString.Iterator jarg1_);
  public final static native boolean MapOfStringVectorString_Iterator_isNot(long jarg1, MapOfStringVectorString.Iterator jarg1_, long jarg2, MapOfStringVectorString.Iterator jarg2_);
  public final static native String MapOfStringVectorString_Iterator_getKey(long jarg1, MapOfStringVectorString.Iterator jarg1_);
  public final static native long MapOfStringVectorString_Iterator_getValue(long jarg1, MapOfStringVectorString.Iterator jarg1_);
  public final static native void MapOfStringVectorString_Iterator_setValue(long jarg1, MapOfStringVectorString.Iterator jarg1_, long jarg2, VectorOfString jarg2_);
  public final static native void delete_MapOfStringVectorString_Iterator(long jarg1);
  public final static native boolean MapOfStringVectorString_isEmpty(long jarg1, MapOfStringVectorString jarg1_);
  public final static native void MapOfStringVectorString_clear(long jarg1, MapOfStringVectorString jarg1_);
  /**
   * Lookups come in two shapes: find returns an iterator handle for a String key, and containsImpl
   * answers with a boolean.
   */
  public final static native long MapOfStringVectorString_find(long jarg1, MapOfStringVectorString jarg1_, String jarg2);
  public final static native long MapOfStringVectorString_begin(long jarg1, MapOfStringVectorString jarg1_);
  public final static native long MapOfStringVectorString_end(long jarg1, MapOfStringVectorString jarg1_);
  public final static native int MapOfStringVectorString_sizeImpl(long jarg1, MapOfStringVectorString jarg1_);
  public final static native boolean MapOfStringVectorString_containsImpl(long jarg1, MapOfStringVectorString jarg1_, String jarg2);
  /**
   * removeUnchecked takes an iterator handle rather than a key. Removing an entry by key therefore
   * goes through an iterator obtained from find or begin.
   */
  public final static native void MapOfStringVectorString_putUnchecked(long jarg1, MapOfStringVectorString jarg1_, String jarg2, long jarg3, VectorOfString jarg3_);
  public final static native void MapOfStringVectorString_removeUnchecked(long jarg1, MapOfStringVectorString jarg1_, long jarg2, MapOfStringVectorString.Iterator jarg2_);
  public final static native void delete_MapOfStringVectorString(long jarg1);
  /**
   * getInstance and getVersionString take no handle. Every other LicenseCheck function takes a
   * LicenseCheck handle, which getInstance returns as a long.
   */
  public final static native long LicenseCheck_getInstance();
  public final static native String LicenseCheck_getVersionString();
  /**
   * After the handle, init takes four strings, a long and a final string. Because it returns
   * nothing, it reports failure only through LicenseException.
   */
  public final static native void LicenseCheck_init(long jarg1, LicenseCheck jarg1_, String jarg2, String jarg3, String jarg4, String jarg5, long jarg6, String jarg7) throws LicenseException;
  public final static native boolean LicenseCheck_isInitialized(long jarg1, LicenseCheck jarg1_);
  public final static native void LicenseCheck_reset(long jarg1, LicenseCheck jarg1_);
  /**
   * isValid returns void, so a license that does not pass can only be reported by
   * LicenseException. A caller that swallows the exception treats every call as success.
   */
  public final static native void LicenseCheck_isValid(long jarg1, LicenseCheck jarg1_, String jarg2) throws LicenseException;
  public final static native String LicenseCheck_getLicenseString(long jarg1, LicenseCheck jarg1_) throws LicenseException;
  /**
   * Returns a LicenseInfo handle as a long. getLicenseString, getLicenseInfo, showWatermark and
   * showPopup declare LicenseException, while isInitialized and reset do not.
   */
  public final static native long LicenseCheck_getLicenseInfo(long jarg1, LicenseCheck jarg1_) throws LicenseException;
  public final static native boolean LicenseCheck_showWatermark(long jarg1, LicenseCheck jarg1_) throws LicenseException;
  public final static native boolean LicenseCheck_showPopup(long jarg1, LicenseCheck jarg1_) throws LicenseException;
  /**
   * These four values are fetched from native code at call time rather than compiled into Java.
   * Because of that, they cannot serve as switch case labels.
   */
  public final static native int UNINITIALIZED_get();
  public final static native int OFF_get();
  public final static native int PING_get();
  public final static native int ON_get();
  /**
   * Each LicenseInfo field has a _set and _get pair that takes the record's handle. Int, boolean
   * and String fields pass their values directly.
   */
  public final static native void LicenseInfo_licenseKeyMajorVersion_set(long jarg1, LicenseInfo jarg1_, int jarg2);
  public final static native int LicenseInfo_licenseKeyMajorVersion_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_licenseKeyMinorVersion_set(long jarg1, LicenseInfo jarg1_, int jarg2);
  public final static native int LicenseInfo_licenseKeyMinorVersion_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_debugReporting_set(long jarg1, LicenseInfo jarg1_, int jarg2);
  public final static native int LicenseInfo_debugReporting_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_majorVersion_set(long jarg1, LicenseInfo jarg1_, int jarg2);
  public final static native int LicenseInfo_majorVersion_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_minorVersion_set(long jarg1, LicenseInfo jarg1_, int jarg2);
  public final static native int LicenseInfo_minorVersion_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_maxDaysNotReported_set(long jarg1, LicenseInfo jarg1_, int jarg2);
  public final static native int LicenseInfo_maxDaysNotReported_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_advancedBarcode_set(long jarg1, LicenseInfo jarg1_, boolean jarg2);
  public final static native boolean LicenseInfo_advancedBarcode_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_multiBarcode_set(long jarg1, LicenseInfo jarg1_, boolean jarg2);
  public final static native boolean LicenseInfo_multiBarcode_get(long jarg1, LicenseInfo jarg1_);
  /**
   * Vector-valued fields pass a VectorOfString handle with its wrapper on set and return a long
   * handle on get, not a Java collection.
   */
  public final static native void LicenseInfo_supportedBarcodeFormats_set(long jarg1, LicenseInfo jarg1_, long jarg2, VectorOfString jarg2_);
  public final static native long LicenseInfo_supportedBarcodeFormats_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_platforms_set(long jarg1, LicenseInfo jarg1_, long jarg2, VectorOfString jarg2_);
  public final static native long LicenseInfo_platforms_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_scopes_set(long jarg1, LicenseInfo jarg1_, long jarg2, VectorOfString jarg2_);
  public final static native long LicenseInfo_scopes_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_showWatermark_set(long jarg1, LicenseInfo jarg1_, boolean jarg2);
  public final static native boolean LicenseInfo_showWatermark_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_showPopup_set(long jarg1, LicenseInfo jarg1_, boolean jarg2);
  public final static native boolean LicenseInfo_showPopup_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_toleranceDays_set(long jarg1, LicenseInfo jarg1_, int jarg2);
  public final static native int LicenseInfo_toleranceDays_get(long jarg1, LicenseInfo jarg1_);
  public final static native void LicenseInfo_validDate_set(long jarg1, LicenseInfo jarg1_, String jarg2);
  public final static native String LicenseInfo_validDate_get(long jarg1, LicenseInfo jarg1_);
  /**
   * appIdentifiers is the one map-valued field and is exchanged as a MapOfStringVectorString
   * handle.
   */
  public final static native void LicenseInfo_appIdentifiers_set(long jarg1, LicenseInfo jarg1_, long jarg2, MapOfStringVectorString jarg2_);
  public final static native long LicenseInfo_appIdentifiers_get(long jarg1, LicenseInfo jarg1_);
  /**
   * new_LicenseInfo takes no arguments, so a record created here is filled through the setters
   * above.
   */
  public final static native long new_LicenseInfo();
  public final static native void delete_LicenseInfo(long jarg1);
}
