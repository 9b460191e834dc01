/*
 * Declares the native entry points behind two Java wrapper types: a growable vector of char-sized
 * elements and an image. Every operation here runs in the native library. Each new_ function
 * returns a long handle. The other functions take that handle back as their first argument,
 * together with the matching wrapper object, while delete_ functions take the handle alone. Any
 * call made before the native library is loaded fails with UnsatisfiedLinkError.
 */
package io.anyline2.core;

import java.nio.ByteBuffer;

public class anyline_imageJNI {
  /**
   * The wrapper object is passed next to its handle, so it stays reachable until the native call
   * returns.
   */
  public final static native long new_VectorOfChar__SWIG_0();
  public final static native long new_VectorOfChar__SWIG_1(long jarg1, VectorOfChar jarg1_);
  public final static native boolean VectorOfChar_isEmpty(long jarg1, VectorOfChar jarg1_);
  public final static native void VectorOfChar_clear(long jarg1, VectorOfChar jarg1_);
  public final static native long new_VectorOfChar__SWIG_2(int jarg1, short jarg2);
  public final static native int VectorOfChar_doCapacity(long jarg1, VectorOfChar jarg1_);
  public final static native void VectorOfChar_doReserve(long jarg1, VectorOfChar jarg1_, int jarg2);
  public final static native int VectorOfChar_doSize(long jarg1, VectorOfChar jarg1_);
  /**
   * Element values cross the boundary as Java short, so callers of doAdd, doGet, doSet and
   * doRemove convert to and from that type. The second doAdd overload also takes an int position.
   */
  public final static native void VectorOfChar_doAdd__SWIG_0(long jarg1, VectorOfChar jarg1_, short jarg2);
  public final static native void VectorOfChar_doAdd__SWIG_1(long jarg1, VectorOfChar jarg1_, int jarg2, short jarg3);
  public final static native short VectorOfChar_doRemove(long jarg1, VectorOfChar jarg1_, int jarg2);
  public final static native short VectorOfChar_doGet(long jarg1, VectorOfChar jarg1_, int jarg2);
  public final static native short VectorOfChar_doSet(long jarg1, VectorOfChar jarg1_, int jarg2, short jarg3);
  public final static native void VectorOfChar_doRemoveRange(long jarg1, VectorOfChar jarg1_, int jarg2, int jarg3);
  public final static native void delete_VectorOfChar(long jarg1);
  public final static native long new_AnylineImage__SWIG_0();
  /**
   * The two byte[] constructors differ only at the end: this form takes three longs after the int,
   * and the next form takes two.
   */
  public final static native long new_AnylineImage__SWIG_1(byte[] jarg1, int jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long new_AnylineImage__SWIG_2(byte[] jarg1, int jarg2, long jarg3, long jarg4);
  public final static native int AnylineImage_getColorFormat(long jarg1, AnylineImage jarg1_);
  public final static native long AnylineImage_getWidth(long jarg1, AnylineImage jarg1_);
  public final static native long AnylineImage_getHeight(long jarg1, AnylineImage jarg1_);
  public final static native long AnylineImage_getChannels(long jarg1, AnylineImage jarg1_);
  public final static native long AnylineImage_getBufferVector__SWIG_0(long jarg1, AnylineImage jarg1_);
  public final static native long AnylineImage_getBufferVector__SWIG_1(long jarg1, AnylineImage jarg1_, int jarg2);
  /**
   * getBuffer returns the data as a Java byte array, while getBufferVector returns a long handle.
   * Each has a second overload that takes an extra int.
   */
  public final static native byte[] AnylineImage_getBuffer__SWIG_0(long jarg1, AnylineImage jarg1_);
  public final static native byte[] AnylineImage_getBuffer__SWIG_1(long jarg1, AnylineImage jarg1_, int jarg2);
  public final static native void AnylineImage_rotate(long jarg1, AnylineImage jarg1_, int jarg2);
  public final static native boolean AnylineImage_getFlipH(long jarg1, AnylineImage jarg1_);
  public final static native boolean AnylineImage_getFlipV(long jarg1, AnylineImage jarg1_);
  public final static native int AnylineImage_getRotationInDegrees(long jarg1, AnylineImage jarg1_);
  public final static native void AnylineImage_flip(long jarg1, AnylineImage jarg1_, boolean jarg2, boolean jarg3);
  /**
   * crop is the only function in this file that declares a checked exception, AnylineException. It
   * returns a long handle, whereas rotate and flip return nothing.
   */
  public final static native long AnylineImage_crop(long jarg1, AnylineImage jarg1_, int jarg2, int jarg3, int jarg4, int jarg5) throws AnylineException;
  public final static native String AnylineImage_getBase64Image(long jarg1, AnylineImage jarg1_);
  public final static native void AnylineImage_setIgnoreFlipAndRotate(long jarg1, AnylineImage jarg1_, boolean jarg2);
  public final static native void AnylineImage_materialize(long jarg1, AnylineImage jarg1_);
  /**
   * Same argument shapes as the byte[] constructors, with a ByteBuffer in place of the array.
   */
  public final static native long new_AnylineImage__SWIG_5(ByteBuffer jarg1, int jarg2, long jarg3, long jarg4, long jarg5);
  public final static native long new_AnylineImage__SWIG_6(ByteBuffer jarg1, int jarg2, long jarg3, long jarg4);
  public final static native void delete_AnylineImage(long jarg1);
}
