package io.anyline2.core;

/**
 * Natives of the network interface director and the string map that carries request headers.
 */
public class network_interfaceJNI {
  /**
   * Every long is a native address. Where a Java wrapper follows its address, it is passed so that
   * it stays reachable during the native call.
   */
  public final static native long new_UnorderedMapStringString__SWIG_0();
  public final static native long new_UnorderedMapStringString__SWIG_1(long jarg1, UnorderedMapStringString jarg1_);
  public final static native long UnorderedMapStringString_Iterator_getNextUnchecked(long jarg1, UnorderedMapStringString.Iterator jarg1_);
  /**
   * Iteration runs from begin() while isNot(end()) holds, stepping with getNextUnchecked.
   */
  public final static native boolean UnorderedMapStringString_Iterator_isNot(long jarg1, UnorderedMapStringString.Iterator jarg1_, long jarg2, UnorderedMapStringString.Iterator jarg2_);
  public final static native String UnorderedMapStringString_Iterator_getKey(long jarg1, UnorderedMapStringString.Iterator jarg1_);
  public final static native String UnorderedMapStringString_Iterator_getValue(long jarg1, UnorderedMapStringString.Iterator jarg1_);
  public final static native void UnorderedMapStringString_Iterator_setValue(long jarg1, UnorderedMapStringString.Iterator jarg1_, String jarg2);
  /**
   * Frees a native iterator. Each owned address must be freed exactly once.
   */
  public final static native void delete_UnorderedMapStringString_Iterator(long jarg1);
  public final static native boolean UnorderedMapStringString_isEmpty(long jarg1, UnorderedMapStringString jarg1_);
  public final static native void UnorderedMapStringString_clear(long jarg1, UnorderedMapStringString jarg1_);
  public final static native long UnorderedMapStringString_find(long jarg1, UnorderedMapStringString jarg1_, String jarg2);
  public final static native long UnorderedMapStringString_begin(long jarg1, UnorderedMapStringString jarg1_);
  public final static native long UnorderedMapStringString_end(long jarg1, UnorderedMapStringString jarg1_);
  public final static native int UnorderedMapStringString_sizeImpl(long jarg1, UnorderedMapStringString jarg1_);
  public final static native boolean UnorderedMapStringString_containsImpl(long jarg1, UnorderedMapStringString jarg1_, String jarg2);
  public final static native void UnorderedMapStringString_putUnchecked(long jarg1, UnorderedMapStringString jarg1_, String jarg2, String jarg3);
  public final static native void UnorderedMapStringString_removeUnchecked(long jarg1, UnorderedMapStringString jarg1_, long jarg2, UnorderedMapStringString.Iterator jarg2_);
  /**
   * Frees a native map. Each owned address must be freed exactly once.
   */
  public final static native void delete_UnorderedMapStringString(long jarg1);
  public final static native long new_NetworkInterface();
  public final static native void delete_NetworkInterface(long jarg1);
  /**
   * Connects the Java NetworkInterface to its native director, so native calls reach the Java
   * overrides. change_ownership moves ownership of the peer between the two sides.
   */
  public final static native void NetworkInterface_director_connect(NetworkInterface obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void NetworkInterface_change_ownership(NetworkInterface obj, long cptr, boolean take_or_release);
}
