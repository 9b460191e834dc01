/*
 * Exposes a native string-to-string hash map as a java.util.Map: size, lookups, put, remove,
 * isEmpty and clear go straight to native calls, and keyed operations locate an entry by comparing
 * a find iterator against the end iterator. entrySet builds a HashSet of entries, each reading and
 * writing through its own native iterator, and AbstractMap derives its remaining views and
 * operations from that set. The map and its iterators each own their native peer and free it
 * through delete or finalize.
 */
package io.anyline2.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Set;

public class UnorderedMapStringString extends AbstractMap<String,String>  {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected UnorderedMapStringString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UnorderedMapStringString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected static long swigRelease(UnorderedMapStringString obj) {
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
   * Ownership is dropped before the free, so calling again or finalizing later frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        network_interfaceJNI.delete_UnorderedMapStringString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UnorderedMapStringString() {
    this(network_interfaceJNI.new_UnorderedMapStringString__SWIG_0(), true);
  }

  /**
   * Constructs a new owned peer from the other map's pointer, so the two objects hold separate
   * peers.
   */
  public UnorderedMapStringString(UnorderedMapStringString other) {
    this(network_interfaceJNI.new_UnorderedMapStringString__SWIG_1(UnorderedMapStringString.getCPtr(other), other), true);
  }

  public int size() {
    return network_interfaceJNI.UnorderedMapStringString_sizeImpl(swigCPtr, this);
  }

  /**
   * Non-String keys cannot be in the map, so they return false without a native call.
   */
  public boolean containsKey(Object key) {
    if (!(key instanceof String))
      return false;
    String k = (String)key;
    return network_interfaceJNI.UnorderedMapStringString_containsImpl(swigCPtr, this, k);
  }

  public String get(Object key) {
    if (!(key instanceof String))
      return null;
    String k = (String)key;
    // Both iterators own their peers; they differ only when the key was found, so get("a") on
    // {a=1} yields 1 and get("b") yields null.
    Iterator first = new Iterator(network_interfaceJNI.UnorderedMapStringString_find(swigCPtr, this, k), true);
    Iterator last = new Iterator(network_interfaceJNI.UnorderedMapStringString_end(swigCPtr, this), true);
    return network_interfaceJNI.UnorderedMapStringString_Iterator_isNot(Iterator.getCPtr(first), first, Iterator.getCPtr(last), last)
      ? network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(Iterator.getCPtr(first), first) : null;
  }

  /**
   * When the key exists, overwrites through the found iterator and returns the old value;
   * otherwise calls putUnchecked, reached only after absence was confirmed, and returns null.
   */
  public String put(String key, String value) {
    Iterator first = new Iterator(network_interfaceJNI.UnorderedMapStringString_find(swigCPtr, this, key), true);
    Iterator last = new Iterator(network_interfaceJNI.UnorderedMapStringString_end(swigCPtr, this), true);
    if (network_interfaceJNI.UnorderedMapStringString_Iterator_isNot(Iterator.getCPtr(first), first, Iterator.getCPtr(last), last)) {
      String oldValue = network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(Iterator.getCPtr(first), first);
      network_interfaceJNI.UnorderedMapStringString_Iterator_setValue(Iterator.getCPtr(first), first, value);
      return oldValue;
    }
    else {
      network_interfaceJNI.UnorderedMapStringString_putUnchecked(swigCPtr, this, key, value);
      return null;
    }
  }

  public String remove(Object key) {
    if (!(key instanceof String))
      return null;
    String k = (String)key;
    Iterator first = new Iterator(network_interfaceJNI.UnorderedMapStringString_find(swigCPtr, this, k), true);
    Iterator last = new Iterator(network_interfaceJNI.UnorderedMapStringString_end(swigCPtr, this), true);
    if (network_interfaceJNI.UnorderedMapStringString_Iterator_isNot(Iterator.getCPtr(first), first, Iterator.getCPtr(last), last)) {
      // The value is read before removal because the next call erases the entry the iterator
      // points at.
      String oldValue = network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(Iterator.getCPtr(first), first);
      network_interfaceJNI.UnorderedMapStringString_removeUnchecked(swigCPtr, this, Iterator.getCPtr(first), first);
      return oldValue;
    }
    else {
      return null;
    }
  }

  /**
   * A snapshot of positions, not values: {a=1,b=2} gives two entries, and calling setValue("3") on
   * the a entry makes get("a") return 3.
   */
  public Set<Entry<String,String>> entrySet() {
    HashSet<Entry<String,String>> result = new HashSet<Entry<String,String>>();
    Iterator iter = new Iterator(network_interfaceJNI.UnorderedMapStringString_begin(swigCPtr, this), true);
    Iterator last = new Iterator(network_interfaceJNI.UnorderedMapStringString_end(swigCPtr, this), true);
    while(network_interfaceJNI.UnorderedMapStringString_Iterator_isNot(Iterator.getCPtr(iter), iter, Iterator.getCPtr(last), last)) {
      // Entries inherit Object equality, so the HashSet keeps one per visited position.
      Entry<String,String> entry =
        new Entry<String,String>() {
            public String getKey() {
                return network_interfaceJNI.UnorderedMapStringString_Iterator_getKey(Iterator.getCPtr(iterator), iterator);
            }
            public String getValue() {
                return network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(Iterator.getCPtr(iterator), iterator);
            }
            public String setValue(String value) {
                String oldValue = network_interfaceJNI.UnorderedMapStringString_Iterator_getValue(Iterator.getCPtr(iterator), iterator);
                network_interfaceJNI.UnorderedMapStringString_Iterator_setValue(Iterator.getCPtr(iterator), iterator, value);
                return oldValue;
            }
            private Iterator iterator;

            // Anonymous classes have no constructors, so init stores the iterator and returns the
            // entry for chaining.
            private Entry<String,String> init(Iterator iterator) {
                this.iterator = iterator;
                return this;
            }
        }.init(iter);
      result.add(entry);
      // A fresh Iterator is built per step, so the one just stored in the entry is never advanced
      // afterwards.
      iter = new Iterator(network_interfaceJNI.UnorderedMapStringString_Iterator_getNextUnchecked(Iterator.getCPtr(iter), iter), true);
    }
    return result;
  }

  public boolean isEmpty() {
    return network_interfaceJNI.UnorderedMapStringString_isEmpty(swigCPtr, this);
  }

  public void clear() {
    network_interfaceJNI.UnorderedMapStringString_clear(swigCPtr, this);
  }

  /**
   * Owns one native map iterator and frees it with the same once-only delete as the map.
   */
  public static class Iterator {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Same hand-over rule as the map: clear ownership, zero the pointer, return it.
     */
    protected static long swigRelease(Iterator obj) {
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

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          network_interfaceJNI.delete_UnorderedMapStringString_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
  }

}
