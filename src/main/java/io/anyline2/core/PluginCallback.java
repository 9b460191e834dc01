/*
 * Abstract callback holding a native peer pointer and an ownership flag. The public constructor
 * creates the peer, then hands this object and the pointer to the connector init call, and
 * subclasses implement the five string hooks.
 */
package io.anyline2.core;

public abstract class PluginCallback {
  private long swigCPtr;
  private boolean swigCMemOwn;

  protected PluginCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PluginCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    destroy();
  }

  /**
   * Idempotent: ownership is cleared before freeing and the pointer zeroed, so later calls,
   * including from finalize, free nothing.
   */
  public synchronized void destroy() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_core_customJNI.destroy_PluginCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PluginCallback() {
    this(anyline_core_customJNI.new_PluginCallback(), true);
    anyline_core_customJNI.AnylineCoreCallbackConnector_init_PluginCallback(this, swigCPtr, swigCMemOwn, true);
  }

  public abstract void onVisualFeedback(String jsonString);
  public abstract void onRunSkipped(String reason);
  public abstract void onError(String errorString);
  public abstract void onResult(String jsonResult);
  public abstract void onInfo(String infoString);

}
