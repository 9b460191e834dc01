/*
 * Plugin kinds, each numbered 0 to 5 in declaration order; swigToEnum maps a number back, for
 * example 3 to METER, and throws on unknown numbers.
 */
package io.anyline2.core;

public enum PluginType {
  BARCODE,
  ID,
  OCR,
  METER,
  LICENSE_PLATE,
  TIRE;

  public final int swigValue() {
    return swigValue;
  }

  public static PluginType swigToEnum(int swigValue) {
    PluginType[] swigValues = PluginType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PluginType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PluginType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PluginType() {
    this.swigValue = SwigNext.next++;
  }

  private final int swigValue;

  /**
   * Holds the counter outside the enum because enum constructors may not read the enum's own
   * static fields.
   */
  private static final class SwigNext {
    private static int next = 0;
  }
}
