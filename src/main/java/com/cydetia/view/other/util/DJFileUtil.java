/*
 * Gives the path of the portal folder under the application's files folder; it does not create the
 * folder.
 */
package com.cydetia.view.other.util;

import com.cydetia.view.main.base.DJApplication;

public class DJFileUtil {

    public static String getPortalFolder() {
        return DJApplication.getInstance().getFilesDir() + "/portal";
    }
}
