/*
 * Declares the native functions of a monitoring controller. A handle is obtained from getInstance
 * and passed to initialize, reset and the connection-state setter and getter, with the state
 * exchanged as an int.
 */
package io.anyline2.core;

public class monitoring_controllerJNI {
  public final static native long MonitoringController_getInstance();
  /**
   * The two initialize overloads differ by one trailing boolean. Both declare PluginException and
   * LicenseException.
   */
  public final static native void MonitoringController_initialize__SWIG_0(long jarg1, MonitoringController jarg1_, long jarg2, boolean jarg3, boolean jarg4) throws PluginException, LicenseException;
  public final static native void MonitoringController_initialize__SWIG_1(long jarg1, MonitoringController jarg1_, long jarg2, boolean jarg3) throws PluginException, LicenseException;
  public final static native void MonitoringController_reset(long jarg1, MonitoringController jarg1_);
  public final static native void MonitoringController_setConnectionState(long jarg1, MonitoringController jarg1_, int jarg2);
  public final static native int MonitoringController_getConnectionState(long jarg1, MonitoringController jarg1_);
}
