package io.anyline2.core;

public class PluginException extends Exception {
  public PluginException(String message) {
    super(message);
  }
}
