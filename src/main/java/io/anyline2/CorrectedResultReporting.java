/*
 * Declares a service that reports a corrected value alongside the original scan result map, with a
 * nested factory that lazily supplies one shared implementation or a replacement.
 */
package io.anyline2;

import androidx.annotation.NonNull;

import java.util.Map;

public interface CorrectedResultReporting {

  class Factory {
    private static CorrectedResultReporting reporterInstance;

    /**
     * A reporter set through setInstance takes precedence; passing null there makes the next call
     * create a new default.
     */
    public static CorrectedResultReporting getInstance() {
      if (reporterInstance == null) {
        reporterInstance = new CorrectedResultReportingImpl();
      }
      return reporterInstance;
    }

    public static void setInstance(CorrectedResultReporting instance) {
      reporterInstance = instance;
    }
  }

  String reportCorrectedResult(
    @NonNull String correctedValue,
    @NonNull Map<String, String> scanResult,
    String licenseKey
  ) throws IllegalArgumentException;

  String reportCorrectedResult(@NonNull String correctedValue, @NonNull Map<String, String> scanResult) throws
    IllegalArgumentException;
}
