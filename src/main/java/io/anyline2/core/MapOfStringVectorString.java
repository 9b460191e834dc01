/*
 * Presents a native map from String keys to VectorOfString values as a java.util.Map. Lookup,
 * insertion and removal each obtain native iterators from find and end and compare them with isNot
 * to decide whether the key exists. They then read, overwrite or erase through the found iterator.
 * entrySet walks from begin to end and collects entries that each keep a live native iterator, so
 * entry reads and writes go through the native map when they are called.
 */
package io.anyline2.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MapOfStringVectorString extends AbstractMap {
  private transient long cPtr;
  protected transient boolean swigCMemOwn;

  protected MapOfStringVectorString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;

    this.cPtr = cPtr;
  }

  protected static long getCPtr(MapOfStringVectorString obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  protected static long swigRelease(MapOfStringVectorString obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.cPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  public MapOfStringVectorString() {
    this(license_checkJNI.new_MapOfStringVectorString__SWIG_0(), true);
  }

  public MapOfStringVectorString(MapOfStringVectorString other) {
    // Builds a new owned native map from other's handle; a null other passes handle 0.
    this(license_checkJNI.new_MapOfStringVectorString__SWIG_1(getCPtr(other), other), true);
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        license_checkJNI.delete_MapOfStringVectorString(cPtr);
      }
      cPtr = 0;
    }
  }

  @Override
  public int size() {
    return license_checkJNI.MapOfStringVectorString_sizeImpl(cPtr, this);
  }

  @Override
  public boolean containsKey(Object key_) {
    // A key that is not a String can never be stored, so it reports false without a native call.
    if (!(key_ instanceof String))
      return false;
    String key = (String) key_;
    return license_checkJNI.MapOfStringVectorString_containsImpl(cPtr, this, key);
  }

  @Override
  public VectorOfString get(Object key_) {
    if (!(key_ instanceof String))
      return null;
    String key = (String) key_;
    // Both iterators are owned wrappers; found is true when find did not return end.
    Iterator it1 = new Iterator(license_checkJNI.MapOfStringVectorString_find(cPtr, this, key), true);
    Iterator it2 = new Iterator(license_checkJNI.MapOfStringVectorString_end(cPtr, this), true);
    boolean found = license_checkJNI.MapOfStringVectorString_Iterator_isNot(it1.cPtr, it1, Iterator.getCPtr(it2), it2);
    // A missing key returns null; a hit wraps the stored value in a new owned VectorOfString.
    return found ? new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(it1.cPtr, it1), true) : null;
  }

  /**
   * For an existing key, overwrites the value through the iterator and returns the previous value;
   * otherwise inserts the pair and returns null. putUnchecked runs only after find has shown the
   * key to be absent.
   */
  public VectorOfString put(String key, VectorOfString value) {
    Iterator it1 = new Iterator(license_checkJNI.MapOfStringVectorString_find(cPtr, this, key), true);
    Iterator it2 = new Iterator(license_checkJNI.MapOfStringVectorString_end(cPtr, this), true);
    boolean found = license_checkJNI.MapOfStringVectorString_Iterator_isNot(it1.cPtr, it1, Iterator.getCPtr(it2), it2);
    if (found) {
      VectorOfString oldValue = new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(it1.cPtr, it1), true);
      license_checkJNI.MapOfStringVectorString_Iterator_setValue(it1.cPtr, it1, VectorOfString.getCPtr(value), value);
      return oldValue;
    } else {
      license_checkJNI.MapOfStringVectorString_putUnchecked(cPtr, this, key, VectorOfString.getCPtr(value), value);
      return null;
    }
  }

  @Override
  public VectorOfString remove(Object key_) {
    if (!(key_ instanceof String))
      return null;
    String key = (String) key_;
    Iterator it1 = new Iterator(license_checkJNI.MapOfStringVectorString_find(cPtr, this, key), true);
    Iterator it2 = new Iterator(license_checkJNI.MapOfStringVectorString_end(cPtr, this), true);
    boolean found = license_checkJNI.MapOfStringVectorString_Iterator_isNot(it1.cPtr, it1, Iterator.getCPtr(it2), it2);
    if (found) {
      VectorOfString oldValue = new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(it1.cPtr, it1), true);
      // The old value is read before erasing through the same iterator that find returned.
      license_checkJNI.MapOfStringVectorString_removeUnchecked(cPtr, this, Iterator.getCPtr(it1), it1);
      return oldValue;
    } else {
      return null;
    }
  }

  @Override
  public Set<Map.Entry<String, VectorOfString>> entrySet() {
    // A HashSet is used, so the result has no defined order even though the native walk runs from
    // begin to end.
    HashSet<Map.Entry<String, VectorOfString>> result = new HashSet<Map.Entry<String, VectorOfString>>();
    Iterator it1 = new Iterator(license_checkJNI.MapOfStringVectorString_begin(cPtr, this), true);
    Iterator it2 = new Iterator(license_checkJNI.MapOfStringVectorString_end(cPtr, this), true);
    while (license_checkJNI.MapOfStringVectorString_Iterator_isNot(it1.cPtr, it1, Iterator.getCPtr(it2), it2)) {
      // Each entry keeps the iterator for its position and queries the native map on every call,
      // so key and value reflect the map at that moment.
      class CppMapEntry implements Map.Entry<String, VectorOfString> {
        private Iterator iterator;

        @Override
        public final String getKey() {
          return license_checkJNI.MapOfStringVectorString_Iterator_getKey(iterator.cPtr, iterator);
        }

        @Override
        public final VectorOfString getValue() {
          return new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(iterator.cPtr, iterator), true);
        }

        @Override
        public final VectorOfString setValue(VectorOfString newValue) {
          VectorOfString oldValue = new VectorOfString(license_checkJNI.MapOfStringVectorString_Iterator_getValue(iterator.cPtr, iterator), true);
          license_checkJNI.MapOfStringVectorString_Iterator_setValue(iterator.cPtr, iterator, VectorOfString.getCPtr(newValue), newValue);
          return oldValue;
        }
      }
      CppMapEntry entry = new CppMapEntry();
      entry.iterator = it1;
      result.add(entry);
      // A new wrapper is made for the next position instead of advancing it1 in place, so the
      // entry just added keeps pointing at its own element.
      it1 = new Iterator(license_checkJNI.MapOfStringVectorString_Iterator_getNextUnchecked(it1.cPtr, it1), true);
    }
    return result;
  }

  @Override
  public boolean isEmpty() {
    return license_checkJNI.MapOfStringVectorString_isEmpty(cPtr, this);
  }

  @Override
  public void clear() {
    license_checkJNI.MapOfStringVectorString_clear(cPtr, this);
  }

  /**
   * Raw-type bridge for AbstractMap.put; a non-null key that is not a String, or a value that is
   * not a VectorOfString, fails with ClassCastException.
   */
  @Override
  public Object put(Object key_, Object value) {
    return put((String) key_, (VectorOfString) value);
  }

  /**
   * Owned handle to a native map iterator; the enclosing map reads its cPtr directly.
   */
  public static class Iterator {
    private transient long cPtr;
    protected transient boolean swigCMemOwn;

    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;

      this.cPtr = cPtr;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.cPtr;
    }

    protected static long swigRelease(Iterator obj) {
      long ptr = 0;
      if (obj != null) {
        if (!obj.swigCMemOwn)
          throw new RuntimeException("Cannot release ownership as memory is not owned");
        ptr = obj.cPtr;
        obj.swigCMemOwn = false;
        obj.delete();
      }
      return ptr;
    }

    @Override
    protected void finalize() {
      delete();
    }

    /**
     * Frees the native iterator only when it is owned, then zeroes the handle so a later
     * finalize() does nothing.
     */
    public synchronized void delete() {
      if (cPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          license_checkJNI.delete_MapOfStringVectorString_Iterator(cPtr);
        }
        cPtr = 0;
      }
    }

  }

}
