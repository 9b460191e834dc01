package io.anyline2.core;

/**
 * Natives that give the numeric value of each licence error code.
 */
public class license_exceptionJNI {
  /**
   * Each code is defined by the native library and read at run time; none is a Java constant.
   */
  public final static native int LicenseKeyInvalid_get();
  public final static native int LicenseKeyExpired_get();
  public final static native int LicenseNotInitialized_get();
  public final static native int LicenseOfflineLimitExceeded_get();
  public final static native int LicenseNotAuthorized_get();
  public final static native int LicenseCallNotVerified_get();
  public final static native int LicenseInvalid_get();
  public final static native int LicenseBarbarianInvalid_get();
  public final static native int LicenseOnlineCheckFailed_get();
}
