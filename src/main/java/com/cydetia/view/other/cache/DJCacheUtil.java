/*
 * Static wrappers over CacheAppData that store and read string values by key. The string calls
 * supply the application instance as context, so callers need no Context; the int calls take the
 * caller's. The person and community ids are ordinary keys, and readStatusInt joins the two into
 * one key for each pair.
 */
package com.cydetia.view.other.cache;

import android.content.Context;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.view.main.base.DJApplication;

/**
 * The app's cache: what sign-in leaves (personID, communityID) and what the screens keep.
 */
public class DJCacheUtil {

    public static String readPersonID() {
        return read("personID");
    }

    public static String readCommunityID() {
        return read("communityID");
    }

    public static String read(String key) {
        return CacheAppData.read(DJApplication.getInstance(), key);
    }

    public static void keep(String key, String value) {
        CacheAppData.keep(DJApplication.getInstance(), key, value);
    }

    public static void remove(String key) {
        CacheAppData.remove(DJApplication.getInstance(), key);
    }

    public static void keepInt(Context context, String key, int value) {
        CacheAppData.keepInt(context, key, value);
    }

    /**
     * The person's status in the current community: 0 member, 1 visitor, -1 none kept.
     */
    public static int readStatusInt(Context context) {
        // The key joins the two ids with no separator, so community c1 and person p1 give
        // CStatus_c1p1.
        return CacheAppData.readInt(context, "CStatus_" + readCommunityID() + readPersonID(), -1);
    }
}
