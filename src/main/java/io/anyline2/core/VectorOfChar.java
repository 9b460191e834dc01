/*
 * Presents a native vector as a random-access List<Short>, with every element operation forwarded
 * to a native call on the held pointer. Structural changes bump modCount so AbstractList iterators
 * and sublists notice them and fail fast; set changes no size and does not. The object owns its
 * peer when built through a public constructor and frees it once through delete or finalize.
 */
package io.anyline2.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VectorOfChar extends AbstractList<Short> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected VectorOfChar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorOfChar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns the pointer for another owner to free; an unowned object throws, and null gives 0.
   */
  protected static long swigRelease(VectorOfChar obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing ownership first makes repeat calls free nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anyline_imageJNI.delete_VectorOfChar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Reserves exactly the array length before adding, so {1,2,3} reserves 3 and then appends three
   * elements in order.
   */
  public VectorOfChar(short[] initialElements) {
    this();
    int capacity = initialElements.length;
    anyline_imageJNI.VectorOfChar_doReserve(swigCPtr, this, capacity);
    for (short element : initialElements) {
      anyline_imageJNI.VectorOfChar_doAdd__SWIG_0(swigCPtr, this, element);
    }
  }

  /**
   * An Iterable's size is unknown up front, so elements are appended one by one with no reserve.
   */
  public VectorOfChar(Iterable<Short> initialElements) {
    this();
    for (Short element : initialElements) {
      anyline_imageJNI.VectorOfChar_doAdd__SWIG_0(swigCPtr, this, element);
    }
  }

  public VectorOfChar() {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_0(), true);
  }

  public VectorOfChar(VectorOfChar other) {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_1(VectorOfChar.getCPtr(other), other), true);
  }

  public VectorOfChar(int count, short value) {
    this(anyline_imageJNI.new_VectorOfChar__SWIG_2(count, value), true);
  }

  public Short get(int index) {
    return anyline_imageJNI.VectorOfChar_doGet(swigCPtr, this, index);
  }

  public Short set(int index, Short element) {
    return anyline_imageJNI.VectorOfChar_doSet(swigCPtr, this, index, element);
  }

  public boolean add(Short element) {
    modCount++;
    anyline_imageJNI.VectorOfChar_doAdd__SWIG_0(swigCPtr, this, element);
    return true;
  }

  public void add(int index, Short element) {
    modCount++;
    anyline_imageJNI.VectorOfChar_doAdd__SWIG_1(swigCPtr, this, index, element);
  }

  public Short remove(int index) {
    modCount++;
    return anyline_imageJNI.VectorOfChar_doRemove(swigCPtr, this, index);
  }

  /**
   * Reached by subList(from, to).clear() in AbstractList; from is inclusive, to exclusive.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    anyline_imageJNI.VectorOfChar_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public int size() {
    return anyline_imageJNI.VectorOfChar_doSize(swigCPtr, this);
  }

  public int capacity() {
    return anyline_imageJNI.VectorOfChar_doCapacity(swigCPtr, this);
  }

  public void reserve(int n) {
    anyline_imageJNI.VectorOfChar_doReserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return anyline_imageJNI.VectorOfChar_isEmpty(swigCPtr, this);
  }

  public void clear() {
    anyline_imageJNI.VectorOfChar_clear(swigCPtr, this);
  }

}
