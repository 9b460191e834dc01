/*
 * Wraps a native object obtained from getInstance(), which builds a fresh wrapper on every call
 * and marks it as not owning the handle, so delete() only forgets the handle. Instance methods
 * pass the handle to JNI calls, several of which may throw LicenseException. init also forwards
 * the native handle of the supplied NetworkInterface.
 */
package io.anyline2.core;

public class LicenseCheck {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected LicenseCheck(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;

    this.cPtr = cPtr;
  }

  protected static long getCPtr(LicenseCheck obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  protected static long swigRelease(LicenseCheck obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.cPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  public static LicenseCheck getInstance() {
    // false: the wrapper does not own the native object, so delete() never frees it.
    return new LicenseCheck(license_checkJNI.LicenseCheck_getInstance(), false);
  }

  public static String getVersionString() {
    return license_checkJNI.LicenseCheck_getVersionString();
  }

  /**
   * For a wrapper from getInstance() the flag is false, so this only zeroes the handle. An owned
   * wrapper throws instead, as the message states, because the native destructor is not public.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
  }

  public void init(String licenseKey, String checkPath, String appIdentifier, String platform, NetworkInterface network, String hash) throws LicenseException {
    // A null network is sent as handle 0 through getCPtr.
    license_checkJNI.LicenseCheck_init(cPtr, this, licenseKey, checkPath, appIdentifier, platform, NetworkInterface.getCPtr(network), hash);
  }

  public boolean isInitialized() {
    return license_checkJNI.LicenseCheck_isInitialized(cPtr, this);
  }

  public void reset() {
    license_checkJNI.LicenseCheck_reset(cPtr, this);
  }

  public void isValid(String moduleIdentifier) throws LicenseException {
    license_checkJNI.LicenseCheck_isValid(cPtr, this, moduleIdentifier);
  }

  public String getLicenseString() throws LicenseException {
    return license_checkJNI.LicenseCheck_getLicenseString(cPtr, this);
  }

  public LicenseInfo getLicenseInfo() throws LicenseException {
    // The info is a new native object owned by the returned wrapper.
    return new LicenseInfo(license_checkJNI.LicenseCheck_getLicenseInfo(cPtr, this), true);
  }

  public boolean showWatermark() throws LicenseException {
    return license_checkJNI.LicenseCheck_showWatermark(cPtr, this);
  }

  public boolean showPopup() throws LicenseException {
    return license_checkJNI.LicenseCheck_showPopup(cPtr, this);
  }

}
