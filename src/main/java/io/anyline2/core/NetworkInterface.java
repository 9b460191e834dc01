/*
 * Abstract base whose subclasses supply the get and post requests as Java code. The public
 * constructor creates a native counterpart and links it to this Java object through
 * director_connect. Ownership of that native object can move between Java and native code through
 * swigReleaseOwnership and swigTakeOwnership.
 */
package io.anyline2.core;

public abstract class NetworkInterface {
  private transient long cPtr;
  private transient boolean cMemOwn;

  protected NetworkInterface(long cPtr, boolean cMemoryOwn) {
    this.cMemOwn = cMemoryOwn;

    this.cPtr = cPtr;
  }

  protected static long getCPtr(NetworkInterface obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public NetworkInterface() {
    this(network_interfaceJNI.new_NetworkInterface(), true);
    // Runs after this(...) so that cPtr is already set when the native object is linked to this
    // instance.
    network_interfaceJNI.NetworkInterface_director_connect(this, cPtr, true, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    this.cMemOwn = own;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (cMemOwn) {
        cMemOwn = false;
        network_interfaceJNI.delete_NetworkInterface(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * Clears ownership first, so delete() only zeroes the handle without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    // After this, Java no longer owns the native object, so delete() and finalize() will not free
    // it.
    network_interfaceJNI.NetworkInterface_change_ownership(this, cPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    network_interfaceJNI.NetworkInterface_change_ownership(this, cPtr, true);
  }

  public abstract NetworkResult get(String arg0, UnorderedMapStringString arg1);

  public abstract NetworkResult get(String arg0);

  public abstract NetworkResult post(String arg0, String arg1, UnorderedMapStringString arg2);

  public abstract NetworkResult post(String arg0, String arg1);

}
