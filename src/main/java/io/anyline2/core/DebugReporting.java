/*
 * Class-based enum whose four constants take their int values from native getters at class load,
 * so the Java numbers follow the native definitions; swigToEnum maps an int back to a constant.
 */
package io.anyline2.core;

public final class DebugReporting {
  public final static DebugReporting UNINITIALIZED = new DebugReporting("UNINITIALIZED", license_checkJNI.UNINITIALIZED_get());
  public final static DebugReporting OFF = new DebugReporting("OFF", license_checkJNI.OFF_get());
  public final static DebugReporting PING = new DebugReporting("PING", license_checkJNI.PING_get());
  public final static DebugReporting ON = new DebugReporting("ON", license_checkJNI.ON_get());

  /**
   * Tries the value as an array index first, which succeeds when the values equal positions 0 to
   * 3, then falls back to a linear scan; an unmatched value throws IllegalArgumentException.
   */
  public static DebugReporting swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + DebugReporting.class + " with value " + swigValue);
  }

  private DebugReporting(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  private final String swigName;
  private final int swigValue;

  /**
   * Declared after the constants so they are already built when this array is filled; the order
   * here is the index the fast path relies on.
   */
  private static DebugReporting[] swigValues =
          {
                  UNINITIALIZED,
                  OFF,
                  PING,
                  ON
          };
}
