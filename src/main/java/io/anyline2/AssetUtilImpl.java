package io.anyline2;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.anyline2.core.PluginType;
import io.anyline2.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This helper class copies assets from the classpath to a given directory.
 *
 * @see Context#getAssets()
 */
public class AssetUtilImpl implements AssetUtil {
  /**
   * Helper to retrieve the anyline asset json from provided asset path
   *
   * @param context    current context, usually the applications context
   * @param assetPath  path in the apk including the name of the json file. Or like defined in
   *                   anyline asset management document.
   * @return A Java Object which is created from the asset json.
   */

  private static JSONObject getAnylineAssetsJson(Context context, String assetPath) throws IOException {
    // This is the same logic as the interface's static helper, and both should be kept in step.
    try (final BufferedReader assetReader =
                 new BufferedReader(new InputStreamReader(context.getAssets().open(assetPath)))) {

      final StringBuilder builder = new StringBuilder();
      for (String line; (line = assetReader.readLine()) != null; ) {
        builder.append(line);
      }

      try {
        return new JSONObject(builder.toString());
      } catch (JSONException e) {
        throw new IOException("Invalid json file: " + assetPath + " Error: " + e.getMessage());
      }
    }
  }

  /**
   * Helper to copy all assets.
   *
   * @param context current context, usually the applications context
   * @throws IOException in case there are problems with the asset files
   * @throws JSONException in case there are problems with loading the anyline_assets.json file.
   *                       most likely an empty/invalid json.
   */
  static void syncAssets(Context context) throws IOException, JSONException {
    // workflow is to check if the asset path (path to the anyline_json file) exists, if it does,
    // sync assets from there
    final String[] paths = new String[8];
    // The order sets the sync order only; a missing folder is skipped by the exists check.
    paths[0] = SCHEMAS_PATH;
    paths[1] = BARCODE_PATH;
    paths[2] = ID_PATH;
    paths[3] = LICENSE_PLATE_PATH;
    paths[4] = METER_PATH;
    paths[5] = ANYLINE_OCR_PATH;
    paths[6] = ANYLINE_TIRE_PATH;
    paths[7] = ANYLINE_COMMON_FUNCTIONS_PATH;

    final File rootDestDir = context.getFilesDir().getAbsoluteFile();

    for (String destDir : paths) {
      if (!assetExists(context, destDir)) {
        continue;
      }

      final JSONObject configurations =
          getAnylineAssetsJson(context, destDir + "/" + AssetUtil.ASSETS_JSON_FILE_NAME);

      // The "immediateAssets" object maps each asset path to its expected SHA value.
      final JSONObject immediateAssets = configurations.getJSONObject(
              "immediateAssets");

      Iterator<String> keys = immediateAssets.keys();
      while (keys.hasNext()) {
        final String asset = keys.next();

        // getString throws on a missing key rather than returning null, so the null check below
        // only guards against a value that is null in form.
        final String shaValue = immediateAssets.getString(asset);
        final File destinationFile = new File(rootDestDir, asset);
        // Parent folders are created first, because FileOutputStream fails when the directory is
        // missing.
        destinationFile.getParentFile().mkdirs();

        // if asset could not be copied, copy it again to be safe
        if (shaValue == null
            || !destinationFile.exists()
            || !hasMatchingSha(new File(rootDestDir, asset + ".sha"), shaValue)) {
          // A failed delete is only logged; the copy below still overwrites the file.
          if (!destinationFile.delete()) {
            LogUtil.w(
                "AssetUtilImpl", "file: " + destinationFile.getAbsolutePath() + " was not deleted");
          }
          copyStreamToFile(context.getAssets().open(asset), destinationFile);

          //add sha to folder
          if (shaValue != null) {
            // The .sha file is written only after the copy succeeds, so a failed copy leaves no
            // matching hash behind.
            try (FileWriter shaWriter =
                new FileWriter(new File(rootDestDir, asset + ".sha"))) {
              shaWriter.write(shaValue);
              shaWriter.flush();
            }
          }
        }
      }
    }
  }

  /**
   * Copies an asset file from assets to another directory without relative path, if the asset has
   * not been copied already and if the asset has changed. This allows to copy an asset stored in a
   * subdirectory of assets to the root of another directory.
   *
   * <p>For specified file paths the following applies:
   *
   * <ul>
   *   <li>copyAssetFileWithoutPath("images/someImage.png", File(context.getFilesDir(),
   *       "someImage.png")) <br>
   *       will copy <b>images/someImage.png</b> to <b>/data/data/com.example/files/someImage.png</b>
   * </ul>
   *
   * @param context           the active context, usually the applications context
   * @param pathInAssets      relative path in assets with filename (e.g. docs/documentation.html)
   * @param dirToCopyTo       directory to copy asset to
   * @throws FileNotFoundException in case fileWithRelativePath does not exist
   * @throws IOException           in case there are IO issues while copying the asset
   */
  public static void copyAssetFileWithoutPath(
      Context context, String pathInAssets, File dirToCopyTo, boolean forceCopy)
      throws IOException {
    String hashSum = null;
    // With forceCopy set, no hash is computed, hashSum stays null, and the file is always copied
    // again with no .sha written.
    if(!forceCopy) {
      long start = System.currentTimeMillis();
      try (InputStream is = context.getAssets().open(pathInAssets)) {
        MessageDigest md = MessageDigest.getInstance("SHA-512");
        byte[] buffer = new byte[1024];
        int read;
        while ((read = is.read(buffer)) != -1) {
          md.update(buffer, 0, read);
        }
        byte[] digest = md.digest();
        StringBuilder sb = new StringBuilder();
        // Each byte is formatted as two lowercase hex digits, so a SHA-512 digest of 64 bytes
        // gives a 128-character string.
        for (Byte b : digest) {
          sb.append(String.format("%02x", b));
        }
        hashSum = sb.toString();
      } catch (NoSuchAlgorithmException ex) {
        throw new IOException("Could not generate hash from file", ex);
      } finally {
        long end = System.currentTimeMillis();
        LogUtil.v("AssetUtilImpl", "getShaFromAsset duration: " + (end - start));
      }
      LogUtil.d("AssetUtilImpl", "SHA hash for file " + pathInAssets + ": " + hashSum);
    }
    copyAssetFileWithoutPath(context, pathInAssets, dirToCopyTo, hashSum);
  }

  public static void copyAssetFileWithoutPath(
      Context context, String pathInAssets, File dirToCopyTo, String sha512FileHash)
      throws IOException {
    // A path ending in the separator names a directory, which is rejected. An empty path gives -1
    // == -1 and is rejected too.
    if (pathInAssets.lastIndexOf(File.separator) == pathInAssets.length() - 1) {
      throw new IllegalArgumentException(
          "Second argument must be a path to a file, "
              + "but is a path to a directory.");
    }

    int lastIndex = pathInAssets.lastIndexOf(File.separator);
    // Only the file name is kept: for "images/a.png" the copy goes to dirToCopyTo/a.png, so assets
    // in different folders with the same name overwrite each other.
    String fileName = lastIndex > -1 ? pathInAssets.substring(lastIndex + 1) : pathInAssets;

    File destinationFile = new File(dirToCopyTo, fileName);
    destinationFile.getParentFile().mkdirs();
    File shaFile = new File(dirToCopyTo, fileName + ".sha");

    // if asset could not be copied, copy it again to be safe
    if (sha512FileHash == null
        || !destinationFile.exists()
        || !hasMatchingSha(shaFile, sha512FileHash)) {
      if (!destinationFile.delete()) {
        LogUtil.w(
            "AssetUtilImpl", "file: " + destinationFile.getAbsolutePath() + " was not deleted");
      }
      copyStreamToFile(context.getAssets().open(pathInAssets), destinationFile);

      //add sha to folder
      if (sha512FileHash != null) {
        try (FileWriter shaWriter =
            new FileWriter(shaFile)) {
          shaWriter.write(sha512FileHash);
          shaWriter.flush();
        }
      }
    }
  }

  private static void copyStreamToFile(InputStream is, File toFile) throws IOException {
    // Both streams are closed by the try block, also when copying throws.
    try (InputStream input = is; OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(toFile))) {
      // copy
      byte[] buffer = new byte[1024];
      int byteCount = -1;
      while ((byteCount = is.read(buffer)) != -1) {
        outputStream.write(buffer, 0, byteCount);
      }
      outputStream.flush();
    }
  }

  private static boolean hasMatchingSha(File shaFile, String assetSha) throws IOException {
    if (!shaFile.exists()) {
      return false;
    }
    String currentHash = "";
    try (BufferedReader reader = new BufferedReader(new FileReader(shaFile))) {
      currentHash = reader.readLine();
    } catch (FileNotFoundException e) {
      return false;
    }
    // An empty or missing first line counts as a mismatch, which forces a copy.
    if (currentHash == null || currentHash.isEmpty()) {
      return false;
    }
    // The stored hash is trimmed before comparing, so a trailing newline or space in the file does
    // not cause a mismatch.
    return currentHash.trim().equals(assetSha);
  }

  /**
   * Each path segment is checked by listing its parent folder, starting from the assets root,
   * because AssetManager has no direct exists call for folders.
   */
  public static boolean assetExists(Context context, String assetPath) throws IOException {
    AssetManager assetManager = context.getAssets();
    String[] path = assetPath.split("/");
    StringBuilder builder = new StringBuilder();
    for (String partialPath : path) {
      // list can be slow on large folders and is called once per segment.
      boolean contains = Arrays.asList(assetManager.list(builder.toString())).contains(partialPath);
      if (!contains) {
        return false;
      }
      if (builder.length() > 0) {
        builder.append("/");
      }
      builder.append(partialPath);
    }
    return true;
  }

  @Override
  public @Nullable String getAssetPathForPlugin(@NonNull Context context, @NonNull PluginType pluginType) {
    String pathToChange = null;
    // A plugin type with no case here leaves the path null, and the result then ends in the text
    // "null" rather than being null.
    switch (pluginType) {
      case BARCODE:
        pathToChange = BARCODE_PATH;
        break;
      case ID:
        pathToChange = ID_PATH;
        break;
      case METER:
        pathToChange = METER_PATH;
        break;
      case LICENSE_PLATE:
        pathToChange = LICENSE_PLATE_PATH;
        break;
      case OCR:
        pathToChange = ANYLINE_OCR_PATH;
        break;
      case TIRE:
        pathToChange = ANYLINE_TIRE_PATH;
        break;
    }
    return context.getFilesDir() + "/" + pathToChange;
  }
}
