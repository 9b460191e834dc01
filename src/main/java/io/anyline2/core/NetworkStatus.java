/*
 * Two-value status type: Success and Failure each hold an int code and a name, and swigToEnum maps
 * a code back to its constant.
 */
package io.anyline2.core;

public final class NetworkStatus {
  public final static NetworkStatus Success = new NetworkStatus("Success");
  public final static NetworkStatus Failure = new NetworkStatus("Failure");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Indexes the array directly when the constant at that position carries the code, else scans; 1
   * gives Failure, and 5 throws.
   */
  public static NetworkStatus swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + NetworkStatus.class + " with value " + swigValue);
  }

  private NetworkStatus(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private final int swigValue;
  private final String swigName;
  private static NetworkStatus[] swigValues = { Success, Failure };
  /**
   * Runs after both constants are built, so it only resets the counter; their codes stay 0 and 1.
   */
  private static int swigNext = 0;
}
