/*
 * Wraps a native image object through a JNI handle. Constructors send pixel data from a byte array
 * or ByteBuffer, plus a color format and dimensions, to the native side. Every accessor, transform
 * and export then passes the stored handle and this object to the matching native call. The only
 * Java state is the handle and an ownership flag: delete() frees the native object once when it is
 * owned and then zeroes the handle, and finalize() follows the same path. Color formats cross the
 * boundary as ints, going out through ColorFormat.swigValue() and coming back through swigToEnum.
 */
package io.anyline2.core;

import java.nio.ByteBuffer;

public class AnylineImage {
  /**
   * Native address of the wrapped image; 0 means no native object, either never set or already
   * released by delete().
   */
  private transient long cPtr;
  /**
   * True when this wrapper must free the native object; cleared before the native delete so a
   * second delete() frees nothing.
   */
  private transient boolean cMemOwn;

  protected AnylineImage(long cPtr, boolean cMemoryOwn) {
    this.cMemOwn = cMemoryOwn;

    this.cPtr = cPtr;
  }

  protected static long getCPtr(AnylineImage obj) {
    // A null wrapper yields handle 0 rather than throwing.
    return (obj == null) ? 0 : obj.cPtr;
  }

  public AnylineImage() {
    this(anyline_imageJNI.new_AnylineImage__SWIG_0(), true);
  }

  public AnylineImage(byte[] buffer, AnylineImage.ColorFormat colorFormat, long width, long height, long bytesPerRow) {
    // These overloads differ only in whether bytesPerRow is given; each image created this way is
    // owned by the new wrapper (true).
    this(anyline_imageJNI.new_AnylineImage__SWIG_1(buffer, colorFormat.swigValue(), width, height, bytesPerRow), true);
  }

  public AnylineImage(byte[] buffer, AnylineImage.ColorFormat colorFormat, long width, long height) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_2(buffer, colorFormat.swigValue(), width, height), true);
  }

  public AnylineImage(ByteBuffer buffer, AnylineImage.ColorFormat colorFormat, long width, long height, long bytesPerRow) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_5(buffer, colorFormat.swigValue(), width, height, bytesPerRow), true);
  }

  public AnylineImage(ByteBuffer buffer, AnylineImage.ColorFormat colorFormat, long width, long height) {
    this(anyline_imageJNI.new_AnylineImage__SWIG_6(buffer, colorFormat.swigValue(), width, height), true);
  }

  protected void swigSetCMemOwn(boolean own) {
    this.cMemOwn = own;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that a finalizer call and an explicit call cannot both reach the native
   * delete; the flag is cleared first and the handle zeroed last, so repeated calls do nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        anyline_imageJNI.delete_AnylineImage(cPtr);
      }
      cPtr = 0;
    }
  }

  public AnylineImage.ColorFormat getColorFormat() {
    return ColorFormat.swigToEnum(anyline_imageJNI.AnylineImage_getColorFormat(cPtr, this));
  }

  public long getWidth() {
    return anyline_imageJNI.AnylineImage_getWidth(cPtr, this);
  }

  public long getHeight() {
    return anyline_imageJNI.AnylineImage_getHeight(cPtr, this);
  }

  public long getChannels() {
    return anyline_imageJNI.AnylineImage_getChannels(cPtr, this);
  }

  public VectorOfChar getBufferVector() {
    // The vector wraps its own native object, owned by the returned wrapper (true), so it is freed
    // independently of this image.
    return new VectorOfChar(anyline_imageJNI.AnylineImage_getBufferVector__SWIG_0(cPtr, this), true);
  }

  public VectorOfChar getBufferVector(AnylineImage.ColorFormat targetColorFormat) {
    return new VectorOfChar(anyline_imageJNI.AnylineImage_getBufferVector__SWIG_1(cPtr, this, targetColorFormat.swigValue()), true);
  }

  public byte[] getBuffer() {
    return anyline_imageJNI.AnylineImage_getBuffer__SWIG_0(cPtr, this);
  }

  public byte[] getBuffer(AnylineImage.ColorFormat targetColorFormat) {
    return anyline_imageJNI.AnylineImage_getBuffer__SWIG_1(cPtr, this, targetColorFormat.swigValue());
  }

  public void rotate(int degrees) {
    anyline_imageJNI.AnylineImage_rotate(cPtr, this, degrees);
  }

  public boolean getFlipH() {
    return anyline_imageJNI.AnylineImage_getFlipH(cPtr, this);
  }

  public boolean getFlipV() {
    return anyline_imageJNI.AnylineImage_getFlipV(cPtr, this);
  }

  public int getRotationInDegrees() {
    return anyline_imageJNI.AnylineImage_getRotationInDegrees(cPtr, this);
  }

  public void flip(boolean flipHorizontal, boolean flipVertical) {
    anyline_imageJNI.AnylineImage_flip(cPtr, this, flipHorizontal, flipVertical);
  }

  /**
   * Returns a separate wrapper that owns its own handle, so deleting the crop leaves this image's
   * handle intact.
   */
  public AnylineImage crop(int x, int y, int width, int height) throws AnylineException {
    return new AnylineImage(anyline_imageJNI.AnylineImage_crop(cPtr, this, x, y, width, height), true);
  }

  public String getBase64Image() {
    return anyline_imageJNI.AnylineImage_getBase64Image(cPtr, this);
  }

  public void setIgnoreFlipAndRotate(boolean val) {
    anyline_imageJNI.AnylineImage_setIgnoreFlipAndRotate(cPtr, this, val);
  }

  public void materialize() {
    anyline_imageJNI.AnylineImage_materialize(cPtr, this);
  }

  public enum ColorFormat {
    RGB,
    BGR,
    BGRA,
    RGBA,
    YUV,
    GRAY;

    /**
     * Taken from a shared counter as each constant is initialized in declaration order, so RGB
     * gets 0, BGR 1 and so on up to GRAY 5; these ints are what the native calls receive.
     */
    private final int intValue = SwigValueCounter.next++;

    public static ColorFormat swigToEnum(int swigValue) {
      final ColorFormat[] swigValues = ColorFormat.class.getEnumConstants();
      // Fast path: when values match positions, the value is used as an index, so 3 returns RGBA
      // after one check. Otherwise every constant is scanned, and an unknown value such as 9
      // throws IllegalArgumentException.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].intValue == swigValue)
        return swigValues[swigValue];
      for (ColorFormat format: swigValues)
        if (format.intValue == swigValue)
          return format;
      throw new IllegalArgumentException(new StringBuilder("No enum ").append(ColorFormat.class).append(" with value ").append(swigValue).toString());
    }

    public final int swigValue() {
      return intValue;
    }

    /**
     * The counter lives in a holder class because an enum constant's initializer may not read a
     * non-constant static field of its own enum.
     */
    private static final class SwigValueCounter {
      private static int next = 0;
    }
  }

}
