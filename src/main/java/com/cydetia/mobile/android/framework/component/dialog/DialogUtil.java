/*
 * Builds and shows a plain AlertDialog in a single call.
 */
package com.cydetia.mobile.android.framework.component.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    /**
     * Shows an alert with a button for each text that is given.
     */
    public static void showAlert(Context context, String message, String positiveText, DialogInterface.OnClickListener positiveListener,
                                 String negativeText, DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable);
        // A null text leaves that button out, so null for both shows a bare message; with
        // cancelable false such a dialog can then only be closed from code.
        if (positiveText != null)
            builder.setPositiveButton(positiveText, positiveListener);
        if (negativeText != null)
            builder.setNegativeButton(negativeText, negativeListener);
        // show creates and displays the dialog, but the dialog is not returned, so the caller
        // cannot dismiss it later.
        builder.show();
    }
}
