/*
 * Reads facts about the running app, namely the version name, version code, package name and
 * internal files directory, from the Context returned by ContextProvider. Both version getters
 * look up package info under getAppPackageName(); when that package is not found they log the
 * error and return "0".
 */
package io.anyline2;

import android.content.Context;
import android.content.pm.PackageManager;

import io.anyline2.di.context.ContextProvider;

public class ContextUtils {
    public static String getAppVersionName() {
        final Context context = ContextProvider.getInstance();
        try {
            // Appending "" turns a null versionName into the text "null" instead of returning
            // null.
            return context.getPackageManager().getPackageInfo(getAppPackageName(), 0).versionName + "";
        } catch (
                PackageManager.NameNotFoundException e) {
            Logger.getInstance().logError("ContextUtils", "Error getting applications version name.", e);
        }
        // Reached only after a NameNotFoundException has been logged.
        return "0";
    }

    public static String getAppBuildNumber() {
        final Context context = ContextProvider.getInstance();
        try {
            // The int versionCode becomes its decimal string, for example 42 becomes "42".
            return context.getPackageManager().getPackageInfo(getAppPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            Logger.getInstance().logError("ContextUtils", "Error getting applications version code.", e);
        }
        return "0";
    }

    public static String getAppPackageName() {
        final Context context = ContextProvider.getInstance();
        return context.getApplicationInfo().packageName;
    }

    public static String getAbsolutePath(){
        final Context context = ContextProvider.getInstance();
        // Absolute path of the app's private files directory.
        return context.getFilesDir().getAbsolutePath();
    }
}
