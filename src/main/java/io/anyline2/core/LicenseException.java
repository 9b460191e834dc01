package io.anyline2.core;

/**
 * Thrown by the licence check with one of the {@link license_error_codes} and a reason.
 */
public class LicenseException extends Exception {
  private final int errorCode;
  private final String reason;

  /**
   * reason also becomes the exception message, so getMessage() and reason() agree.
   */
  public LicenseException(int errorCode, String reason) {
    super(reason);
    this.errorCode = errorCode;
    this.reason = reason;
  }

  public int errorCode() {
    return errorCode;
  }

  public String reason() {
    return reason;
  }
}
