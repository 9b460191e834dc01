package io.anyline2.core;

public class ArgumentException extends Exception {
  public ArgumentException(String message) {
    super(message);
  }
}
