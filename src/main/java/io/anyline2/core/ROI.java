package io.anyline2.core;

/**
 * The region of interest of a scan controller, in image pixels.
 */
public class ROI {
  /**
   * Native address, 0 once released. swigCMemOwn says whether this object must free it.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ROI(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ROI obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent. Frees the native ROI only when this object owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        scan_controllerJNI.delete_ROI(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a native ROI owned by this object. It is freed by delete() or at finalization.
   */
  public ROI() {
    this(scan_controllerJNI.new_ROI(), true);
  }

  /**
   * Each accessor reads or writes a field of the native struct directly; nothing is cached in
   * Java.
   */
  public void setX(int value) {
    scan_controllerJNI.ROI_x_set(swigCPtr, this, value);
  }

  public int getX() {
    return scan_controllerJNI.ROI_x_get(swigCPtr, this);
  }

  public void setY(int value) {
    scan_controllerJNI.ROI_y_set(swigCPtr, this, value);
  }

  public int getY() {
    return scan_controllerJNI.ROI_y_get(swigCPtr, this);
  }

  public void setWidth(int value) {
    scan_controllerJNI.ROI_width_set(swigCPtr, this, value);
  }

  public int getWidth() {
    return scan_controllerJNI.ROI_width_get(swigCPtr, this);
  }

  public void setHeight(int value) {
    scan_controllerJNI.ROI_height_set(swigCPtr, this, value);
  }

  public int getHeight() {
    return scan_controllerJNI.ROI_height_get(swigCPtr, this);
  }
}
