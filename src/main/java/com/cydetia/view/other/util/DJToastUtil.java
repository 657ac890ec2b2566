/*
 * Shows a short toast; like any Toast, it needs a thread that has a looper.
 */
package com.cydetia.view.other.util;

import android.content.Context;
import android.widget.Toast;

public class DJToastUtil {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
