package io.anyline2.core;

/**
 * Details of the active licence, held by the native core.
 */
public class LicenseInfo {
  /**
   * Native address, 0 once released. swigCMemOwn says whether this object must free it.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected LicenseInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LicenseInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent and synchronized. The native object is freed at most once, and only when owned.
   * finalize() calls it as a fallback.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        license_checkJNI.delete_LicenseInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
