/*
 * Declares static native functions for an app environment that is set from one JSON string and
 * then read through argument-free getters. Its state therefore lives on the native side rather
 * than behind a handle held in Java.
 */
package io.anyline2.core;

public class app_environmentJNI {
  public final static native void AppEnvironment_initWithJsonString(String jarg1);
  public final static native void AppEnvironment_reset();
  public final static native String AppEnvironment_osVersion();
  public final static native String AppEnvironment_deviceType();
  public final static native String AppEnvironment_uuid();
  public final static native String AppEnvironment_anylineBuildNumber();
  public final static native String AppEnvironment_anylineVersionNumber();
  public final static native String AppEnvironment_appVersionNumber();
  public final static native String AppEnvironment_appBundleId();
  public final static native String AppEnvironment_platform();
  public final static native String AppEnvironment_wrapperName();
  public final static native String AppEnvironment_wrapperPluginVersion();
  public final static native String AppEnvironment_wrapperPluginCodename();
  public final static native String AppEnvironment_envPath();
  /**
   * Returns a long, unlike the other getters, which all return String.
   */
  public final static native long AppEnvironment_maxRunMetricCollectionSize();
  public final static native void delete_AppEnvironment(long jarg1);
}
