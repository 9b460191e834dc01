package io.anyline2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.anyline2.core.PluginType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asset locations and helpers for reading the Anyline asset files.
 *
 * @see Context#getAssets()
 */
public interface AssetUtil {
  /**
   * Asset folder paths are relative to the APK assets root and are reused under the files dir as
   * copy targets.
   */
  static String SCHEMAS_PATH = "anyline/schemas";
  static String BARCODE_PATH = "anyline/module_barcode";
  static String METER_PATH = "anyline/module_energy";
  static String ID_PATH = "anyline/module_id";
  static String LICENSE_PLATE_PATH = "anyline/module_license_plate";
  static String ANYLINE_OCR_PATH = "anyline/module_anyline_ocr";
  static String ANYLINE_TIRE_PATH = "anyline/module_tire";
  /**
   * Each module folder holds a file with this name listing its assets.
   */
  static String ASSETS_JSON_FILE_NAME = "anyline_assets.json";
  static String ANYLINE_COMMON_FUNCTIONS_PATH = "anyline/functions";

  /**
   * Helper to retrieve the anyline asset json from provided asset path
   * @param context current context, usually the applications context
   * @param assetPath path in the apk including the name of the json file. Or like defined in
   *                  anyline asset management document.
   *
   * @return A Java Object which is created from the asset json.
   */
  static JSONObject getAnylineAssetsJson(@NonNull Context context, String assetPath)
          throws IOException {

    // The try block closes the reader even if parsing fails.
    try (final BufferedReader assetReader =
                 new BufferedReader(new InputStreamReader(context.getAssets().open(assetPath)))) {

      final StringBuilder builder = new StringBuilder();
      // readLine strips line breaks, so the lines are joined with no separator; JSON ignores the
      // whitespace between tokens, but a line break inside a string value would be lost.
      for (String line; (line = assetReader.readLine()) != null; ) {
        builder.append(line);
      }

      try {
        return new JSONObject(builder.toString());
      } catch (JSONException e) {
        // A JSON parse error is rethrown as an IOException, so callers only need to handle
        // IOException.
        throw new IOException("Invalid json file: " + assetPath + " Error: " + e.getMessage());
      }
    }
  }

  /**
   * Returns null when the plugin type has no asset folder.
   */
  @Nullable String getAssetPathForPlugin(@NonNull Context context, @NonNull PluginType pluginType);
}
