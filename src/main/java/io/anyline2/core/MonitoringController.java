/*
 * Wraps a native controller obtained through getInstance(), which returns a new non-owning wrapper
 * on each call, so delete() only drops the handle. initialize passes a NetworkInterface handle and
 * two or three flags to native code and may throw PluginException or LicenseException. reset and
 * the connection-state getter and setter forward straight to JNI.
 */
package io.anyline2.core;

public class MonitoringController {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected MonitoringController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;

    this.cPtr = cPtr;
  }

  protected static long getCPtr(MonitoringController obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  protected static long swigRelease(MonitoringController obj) {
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

  public static MonitoringController getInstance() {
    // false: the native controller is never freed from Java, and this class has no finalize().
    return new MonitoringController(monitoring_controllerJNI.MonitoringController_getInstance(), false);
  }

  /**
   * For a non-owning wrapper this only zeroes the handle; the owned branch throws because the
   * native destructor is not public.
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

  public void initialize(NetworkInterface network, boolean _synchronized, boolean playgroundReporting) throws PluginException, LicenseException {
    monitoring_controllerJNI.MonitoringController_initialize__SWIG_0(cPtr, this, NetworkInterface.getCPtr(network), _synchronized, playgroundReporting);
  }

  /**
   * Same as the three-argument form but leaves playgroundReporting to the native overload; a null
   * network is passed as handle 0.
   */
  public void initialize(NetworkInterface network, boolean _synchronized) throws PluginException, LicenseException {
    monitoring_controllerJNI.MonitoringController_initialize__SWIG_1(cPtr, this, NetworkInterface.getCPtr(network), _synchronized);
  }

  public void reset() {
    monitoring_controllerJNI.MonitoringController_reset(cPtr, this);
  }

  /**
   * The state is a plain int passed through unchanged, with no range check on the Java side.
   */
  public void setConnectionState(int connectionState) {
    monitoring_controllerJNI.MonitoringController_setConnectionState(cPtr, this, connectionState);
  }

  public int getConnectionState() {
    return monitoring_controllerJNI.MonitoringController_getConnectionState(cPtr, this);
  }

}
