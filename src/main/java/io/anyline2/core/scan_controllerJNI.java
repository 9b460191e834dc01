/*
 * Declares native entry points for a region-of-interest record with four int fields and for a scan
 * controller. The controller is built from three strings and a long, processes input given as a
 * handle, and can be queried and cancelled. Controller objects are addressed by long handles
 * passed together with their Java wrapper.
 */
package io.anyline2.core;

public class scan_controllerJNI {
  public final static native void ROI_x_set(long jarg1, ROI jarg1_, int jarg2);
  public final static native int ROI_x_get(long jarg1, ROI jarg1_);
  public final static native void ROI_y_set(long jarg1, ROI jarg1_, int jarg2);
  public final static native int ROI_y_get(long jarg1, ROI jarg1_);
  public final static native void ROI_width_set(long jarg1, ROI jarg1_, int jarg2);
  public final static native int ROI_width_get(long jarg1, ROI jarg1_);
  public final static native void ROI_height_set(long jarg1, ROI jarg1_, int jarg2);
  public final static native int ROI_height_get(long jarg1, ROI jarg1_);
  public final static native long new_ROI();
  public final static native void delete_ROI(long jarg1);
  /**
   * Construction declares both AnylineException and LicenseException. The second overload omits
   * the trailing boolean.
   */
  public final static native long new_ScanController__SWIG_0(String jarg1, String jarg2, String jarg3, long jarg4, boolean jarg5) throws AnylineException, LicenseException;
  public final static native long new_ScanController__SWIG_1(String jarg1, String jarg2, String jarg3, long jarg4) throws AnylineException, LicenseException;
  public final static native void delete_ScanController(long jarg1);
  /**
   * This function is static and takes no handle, so a JSON config's plugin type can be read before
   * any controller exists.
   */
  public final static native int ScanController_getPluginTypeForJsonConfig(String jarg1);
  /**
   * setROI passes an ROI handle with its wrapper, and getROI returns a long handle.
   */
  public final static native void ScanController_setROI(long jarg1, ScanController jarg1_, long jarg2, ROI jarg2_);
  public final static native long ScanController_getROI(long jarg1, ScanController jarg1_);
  public final static native void ScanController_setAssetPath(long jarg1, ScanController jarg1_, String jarg2);
  public final static native void ScanController_addReportingValues(long jarg1, ScanController jarg1_, String jarg2) throws PluginException, ArgumentException;
  /**
   * process takes its input as a handle plus a boolean and declares only AnylineException.
   * isProcessing and cancel take just the controller handle.
   */
  public final static native void ScanController_process(long jarg1, ScanController jarg1_, long jarg2, boolean jarg3) throws AnylineException;
  public final static native boolean ScanController_isProcessing(long jarg1, ScanController jarg1_);
  public final static native void ScanController_cancel(long jarg1, ScanController jarg1_);
  public final static native String ScanController_getID(long jarg1, ScanController jarg1_);
  public final static native int ScanController_getPluginType(long jarg1, ScanController jarg1_);
  public final static native int ScanController_getResultType(long jarg1, ScanController jarg1_);
  /**
   * validateJson returns void and declares no checked exception.
   */
  public final static native void ScanController_validateJson(long jarg1, ScanController jarg1_, String jarg2, String jarg3, String jarg4);
  public final static native boolean ScanController_isFastProcessModeEnabled(long jarg1, ScanController jarg1_);
}
