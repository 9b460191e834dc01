/*
 * Defines nine license error codes as constants of a class with a private constructor. Each
 * constant pairs its identifier, as a name, with an int read from native code when the class
 * loads. swigToEnum maps an int back to its constant.
 */
package io.anyline2.core;

public final class license_error_codes {
  /**
   * Each value comes from a native call during class initialization. The first use of this class
   * therefore fails with UnsatisfiedLinkError if the native library is not loaded.
   */
  public final static license_error_codes LicenseKeyInvalid = new license_error_codes("LicenseKeyInvalid", license_exceptionJNI.LicenseKeyInvalid_get());
  public final static license_error_codes LicenseKeyExpired = new license_error_codes("LicenseKeyExpired", license_exceptionJNI.LicenseKeyExpired_get());
  public final static license_error_codes LicenseNotInitialized = new license_error_codes("LicenseNotInitialized", license_exceptionJNI.LicenseNotInitialized_get());
  public final static license_error_codes LicenseOfflineLimitExceeded = new license_error_codes("LicenseOfflineLimitExceeded", license_exceptionJNI.LicenseOfflineLimitExceeded_get());
  public final static license_error_codes LicenseNotAuthorized = new license_error_codes("LicenseNotAuthorized", license_exceptionJNI.LicenseNotAuthorized_get());
  public final static license_error_codes LicenseCallNotVerified = new license_error_codes("LicenseCallNotVerified", license_exceptionJNI.LicenseCallNotVerified_get());
  public final static license_error_codes LicenseInvalid = new license_error_codes("LicenseInvalid", license_exceptionJNI.LicenseInvalid_get());
  public final static license_error_codes LicenseBarbarianInvalid = new license_error_codes("LicenseBarbarianInvalid", license_exceptionJNI.LicenseBarbarianInvalid_get());
  public final static license_error_codes LicenseOnlineCheckFailed = new license_error_codes("LicenseOnlineCheckFailed", license_exceptionJNI.LicenseOnlineCheckFailed_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static license_error_codes swigToEnum(int swigValue) {
    // The bounds checks run before the array read, so the read never goes out of range. For
    // example, 3 returns swigValues[3] at once if that constant holds 3; otherwise the loop scans
    // all nine constants.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // An unmatched value ends here instead of returning null.
    throw new IllegalArgumentException("No enum " + license_error_codes.class + " with value " + swigValue);
  }

  private license_error_codes(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  /**
   * This array must stay below the constants because static fields initialize in textual order.
   * Placed above them, it would hold nulls.
   */
  private static license_error_codes[] swigValues = { LicenseKeyInvalid, LicenseKeyExpired, LicenseNotInitialized, LicenseOfflineLimitExceeded, LicenseNotAuthorized, LicenseCallNotVerified, LicenseInvalid, LicenseBarbarianInvalid, LicenseOnlineCheckFailed };
  private final int swigValue;
  private final String swigName;
}
