package io.anyline2.core;

/**
 * An AnylineException that carries only a message.
 */
public class PluginException extends AnylineException {
  public PluginException(String message) {
    super(message);
  }
}
