/*
 * Result kinds numbered 0 to 14 in declaration order, so inserting a constant shifts every later
 * number; swigToEnum maps back, for example 13 to VIN.
 */
package io.anyline2.core;

public enum ResultType {
  BARCODE,
  ID,
  MRZ,
  OCR,
  METER,
  ODOMETER,
  LICENSE_PLATE,
  TIN,
  TIRE_SIZE,
  COMMERCIAL_TIRE_ID,
  TIRE_MAKE,
  CONTAINER,
  JAPANESE_LANDING_PERMISSION,
  VIN,
  VEHICLE_REGISTRATION_CERTIFICATE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Direct index when the constant at that position carries the code, otherwise a linear scan; no
   * match throws IllegalArgumentException.
   */
  public static ResultType swigToEnum(int swigValue) {
    ResultType[] swigValues = ResultType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ResultType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ResultType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ResultType() {
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  private static final class SwigNext {
    private static int next = 0;
  }
}
