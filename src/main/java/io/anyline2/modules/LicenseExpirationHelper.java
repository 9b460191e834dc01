package io.anyline2.modules;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells the user that the licence of the app is about to expire.
 */
public final class LicenseExpirationHelper {
    private LicenseExpirationHelper() {
    }

    /**
     * Not cancelable: the dialog closes only through OK, which calls onClickListener. It needs a
     * context that can show windows, such as an Activity.
     */
    public static void showExpirationDialog(Context context, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setTitle("Licence")
                .setMessage("The licence of this app is about to expire.")
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setCancelable(false)
                .show();
    }
}
