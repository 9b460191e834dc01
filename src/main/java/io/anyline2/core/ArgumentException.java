package io.anyline2.core;

/**
 * An AnylineException that carries only a message.
 */
public class ArgumentException extends AnylineException {
  public ArgumentException(String message) {
    super(message);
  }
}
