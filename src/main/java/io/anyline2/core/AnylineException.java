package io.anyline2.core;

/**
 * Base of the SDK's checked exceptions. reason() returns the message.
 */
public class AnylineException extends Exception {
  public AnylineException(String message) {
    super(message);
  }

  /**
   * Same value as getMessage().
   */
  public String reason() {
    return getMessage();
  }
}
