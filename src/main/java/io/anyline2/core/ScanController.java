/*
 * Wraps a native scan controller behind a pointer and an ownership flag. A constructor builds it
 * from a JSON config, asset and schema paths and a callback, and every instance method forwards
 * the pointer and this object to the matching native call. Frames are handed to process, while
 * ROI, asset path and reporting values can be changed on the live controller. delete frees the
 * peer at most once, after which the field holds 0.
 */
package io.anyline2.core;

public class ScanController {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ScanController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ScanController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Hands the native pointer to the caller: ownership is cleared first so the following delete
   * only zeroes the field; null gives 0, and an unowned object throws.
   */
  protected static long swigRelease(ScanController obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free, so a second call or finalize frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        scan_controllerJNI.delete_ScanController(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Only the callback's native pointer is passed, 0 for null; this object keeps no reference to
   * the Java callback.
   */
  public ScanController(String jsonConfig, String assetPath, String schemaPath, PluginCallback callback, boolean checkSchema) throws AnylineException, LicenseException {
    this(scan_controllerJNI.new_ScanController__SWIG_0(jsonConfig, assetPath, schemaPath, PluginCallback.getCPtr(callback), checkSchema), true);
  }

  public ScanController(String jsonConfig, String assetPath, String schemaPath, PluginCallback callback) throws AnylineException, LicenseException {
    this(scan_controllerJNI.new_ScanController__SWIG_1(jsonConfig, assetPath, schemaPath, PluginCallback.getCPtr(callback)), true);
  }

  /**
   * Static, so a config's plugin type can be read without building a controller; an unmapped code
   * throws IllegalArgumentException.
   */
  public static PluginType getPluginTypeForJsonConfig(String jsonConfig) {
    return PluginType.swigToEnum(scan_controllerJNI.ScanController_getPluginTypeForJsonConfig(jsonConfig));
  }

  public void setROI(ROI roi) {
    scan_controllerJNI.ScanController_setROI(swigCPtr, this, ROI.getCPtr(roi), roi);
  }

  /**
   * Each call wraps the returned pointer in a new ROI that owns it.
   */
  public ROI getROI() {
    return new ROI(scan_controllerJNI.ScanController_getROI(swigCPtr, this), true);
  }

  public void setAssetPath(String assetPath) {
    scan_controllerJNI.ScanController_setAssetPath(swigCPtr, this, assetPath);
  }

  public void addReportingValues(String reportingValues) throws PluginException, ArgumentException {
    scan_controllerJNI.ScanController_addReportingValues(swigCPtr, this, reportingValues);
  }

  public void process(AnylineImage frame, boolean runSynchronized) throws AnylineException {
    scan_controllerJNI.ScanController_process(swigCPtr, this, AnylineImage.getCPtr(frame), runSynchronized);
  }

  public boolean isProcessing() {
    return scan_controllerJNI.ScanController_isProcessing(swigCPtr, this);
  }

  public void cancel() {
    scan_controllerJNI.ScanController_cancel(swigCPtr, this);
  }

  public String getID() {
    return scan_controllerJNI.ScanController_getID(swigCPtr, this);
  }

  public PluginType getPluginType() {
    return PluginType.swigToEnum(scan_controllerJNI.ScanController_getPluginType(swigCPtr, this));
  }

  public ResultType getResultType() {
    return ResultType.swigToEnum(scan_controllerJNI.ScanController_getResultType(swigCPtr, this));
  }

  public void validateJson(String jsonString, String pathToSchema, String schemaFileName) {
    scan_controllerJNI.ScanController_validateJson(swigCPtr, this, jsonString, pathToSchema, schemaFileName);
  }

  public boolean isFastProcessModeEnabled() {
    return scan_controllerJNI.ScanController_isFastProcessModeEnabled(swigCPtr, this);
  }

}
