/*
 * Deletes a community's cached avatar or QR code image from the app files folder, named by
 * community id, so c1 gives avatar_c1.png. A missing file is silently ignored.
 */
package com.cydetia.view.other.util;

import android.content.Context;

import java.io.File;

/**
 * The community's cached images, named by its id in the files folder.
 */
public class AvatarUtil {

    public static void deleteCommunityAvatar(Context context, String cID) {
        new File(context.getFilesDir(), "avatar_" + cID + ".png").delete();
    }

    public static void deleteCommunityQrCode(Context context, String cID) {
        new File(context.getFilesDir(), "qrcode_" + cID + ".png").delete();
    }
}
