/*
 * Exposes process-wide values held on the native side through static methods, each of which
 * forwards straight to one JNI call and keeps no Java state. Instances carry only a native handle
 * and an ownership flag, which delete() or finalize() release. swigRelease hands the raw handle to
 * a caller and gives up ownership in the same step.
 */
package io.anyline2.core;

public class AppEnvironment {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected AppEnvironment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;

    this.cPtr = cPtr;
  }

  protected static long getCPtr(AppEnvironment obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Returns the raw handle and clears the flag before delete(), so delete() only zeroes the handle
   * without freeing native memory. A null argument yields 0, and a wrapper that does not own its
   * handle throws.
   */
  protected static long swigRelease(AppEnvironment obj) {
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

  /**
   * Static: acts on native state shared by the process, not on any instance's handle.
   */
  public static void initWithJsonString(String jsonString) {
    app_environmentJNI.AppEnvironment_initWithJsonString(jsonString);
  }

  public static void reset() {
    app_environmentJNI.AppEnvironment_reset();
  }

  public static String osVersion() {
    return app_environmentJNI.AppEnvironment_osVersion();
  }

  public static String deviceType() {
    return app_environmentJNI.AppEnvironment_deviceType();
  }

  public static String uuid() {
    return app_environmentJNI.AppEnvironment_uuid();
  }

  public static String anylineBuildNumber() {
    return app_environmentJNI.AppEnvironment_anylineBuildNumber();
  }

  public static String anylineVersionNumber() {
    return app_environmentJNI.AppEnvironment_anylineVersionNumber();
  }

  public static String appVersionNumber() {
    return app_environmentJNI.AppEnvironment_appVersionNumber();
  }

  public static String appBundleId() {
    return app_environmentJNI.AppEnvironment_appBundleId();
  }

  public static String platform() {
    return app_environmentJNI.AppEnvironment_platform();
  }

  public static String wrapperName() {
    return app_environmentJNI.AppEnvironment_wrapperName();
  }

  public static String wrapperPluginVersion() {
    return app_environmentJNI.AppEnvironment_wrapperPluginVersion();
  }

  public static String wrapperPluginCodename() {
    return app_environmentJNI.AppEnvironment_wrapperPluginCodename();
  }

  public static String envPath() {
    return app_environmentJNI.AppEnvironment_envPath();
  }

  public static long maxRunMetricCollectionSize() {
    return app_environmentJNI.AppEnvironment_maxRunMetricCollectionSize();
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when it is owned; zeroing the handle makes later calls, including
   * the one from finalize(), do nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        app_environmentJNI.delete_AppEnvironment(cPtr);
      }
      cPtr = 0;
    }
  }

}
