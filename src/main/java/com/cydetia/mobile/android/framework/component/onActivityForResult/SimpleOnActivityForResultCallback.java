/*
 * Receives the result code and data from OnActivityForResultUtils; success runs for every result,
 * including a cancelled one.
 */
package com.cydetia.mobile.android.framework.component.onActivityForResult;

import android.content.Intent;

public abstract class SimpleOnActivityForResultCallback {

    public abstract void success(Integer resultCode, Intent data);
}
