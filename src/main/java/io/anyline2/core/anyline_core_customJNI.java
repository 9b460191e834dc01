package io.anyline2.core;

/**
 * Natives that tie a {@link PluginCallback} to its native peer, through which the scan controller
 * reports.
 */
public class anyline_core_customJNI {
  /**
   * Returns the native address of a new callback peer. destroy_PluginCallback frees such an
   * address.
   */
  public final static native long new_PluginCallback();
  public final static native void destroy_PluginCallback(long jarg1);
  /**
   * memOwn and weakGlobal are handed to the native side as given.
   */
  public final static native void AnylineCoreCallbackConnector_init_PluginCallback(PluginCallback self, long cPtr, boolean memOwn, boolean weakGlobal);
}
