/*
 * Makes a native string vector usable as a random-access List<String>; get, set, add, remove, size
 * and the rest each forward the held pointer to a native call. add, remove and removeRange
 * increment modCount before changing the vector, so an AbstractList iterator created earlier
 * throws ConcurrentModificationException on its next step. Instances built by the public
 * constructors own the peer, and delete frees it at most once.
 */
package io.anyline2.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VectorOfString extends AbstractList<String> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected VectorOfString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorOfString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Transfers the peer: the flag is cleared before delete, so delete only zeroes the field and the
   * returned pointer is not freed here.
   */
  protected static long swigRelease(VectorOfString obj) {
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
   * Zeroes the pointer whether or not it was owned, but frees only when owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        license_checkJNI.delete_VectorOfString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The array length is known, so capacity is reserved once before appending; an empty array
   * reserves 0 and adds nothing.
   */
  public VectorOfString(String[] initialElements) {
    this();
    int capacity = initialElements.length;
    license_checkJNI.VectorOfString_doReserve(swigCPtr, this, capacity);
    for (String element : initialElements) {
      license_checkJNI.VectorOfString_doAdd__SWIG_0(swigCPtr, this, element);
    }
  }

  /**
   * Appends in iteration order without reserving, since the count is not known in advance.
   */
  public VectorOfString(Iterable<String> initialElements) {
    this();
    for (String element : initialElements) {
      license_checkJNI.VectorOfString_doAdd__SWIG_0(swigCPtr, this, element);
    }
  }

  public VectorOfString() {
    this(license_checkJNI.new_VectorOfString__SWIG_0(), true);
  }

  public VectorOfString(VectorOfString other) {
    this(license_checkJNI.new_VectorOfString__SWIG_1(VectorOfString.getCPtr(other), other), true);
  }

  public VectorOfString(int count, String value) {
    this(license_checkJNI.new_VectorOfString__SWIG_2(count, value), true);
  }

  public String get(int index) {
    return license_checkJNI.VectorOfString_doGet(swigCPtr, this, index);
  }

  public String set(int index, String element) {
    return license_checkJNI.VectorOfString_doSet(swigCPtr, this, index, element);
  }

  public boolean add(String element) {
    modCount++;
    license_checkJNI.VectorOfString_doAdd__SWIG_0(swigCPtr, this, element);
    return true;
  }

  /**
   * Passes index and element to the native insert; counted as a structural change like the append.
   */
  public void add(int index, String element) {
    modCount++;
    license_checkJNI.VectorOfString_doAdd__SWIG_1(swigCPtr, this, index, element);
  }

  public String remove(int index) {
    modCount++;
    return license_checkJNI.VectorOfString_doRemove(swigCPtr, this, index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    license_checkJNI.VectorOfString_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public int size() {
    return license_checkJNI.VectorOfString_doSize(swigCPtr, this);
  }

  public int capacity() {
    return license_checkJNI.VectorOfString_doCapacity(swigCPtr, this);
  }

  public void reserve(int n) {
    license_checkJNI.VectorOfString_doReserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return license_checkJNI.VectorOfString_isEmpty(swigCPtr, this);
  }

  public void clear() {
    license_checkJNI.VectorOfString_clear(swigCPtr, this);
  }

}
