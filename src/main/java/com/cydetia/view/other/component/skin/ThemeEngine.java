/*
 * Stores each community's theme as JSON text in the app cache, under theme_ followed by the
 * community id. It reads values back from the theme of whichever community is current in the
 * cache, so a change of communityID switches the theme without any reload. getColor puts a colour
 * resource under those values as the fallback.
 */
package com.cydetia.view.other.component.skin;

import android.graphics.Color;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.main.base.DJApplication;
import com.cydetia.view.other.cache.DJCacheUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current community's theme, as the portal service kept it.
 */
public class ThemeEngine {

    private static ThemeEngine themeEngine;

    /**
     * Created on the first call and shared afterwards; it holds no state of its own, since every
     * read goes through the cache.
     */
    public static ThemeEngine getInstance() {
        if (themeEngine == null)
            themeEngine = new ThemeEngine();
        return themeEngine;
    }

    public void keep(String cID, JSONObject theme) {
        DJCacheUtil.keep("theme_" + cID, theme.toString());
    }

    /**
     * The theme's value for key, null when the community has no theme or no such value.
     */
    public String getProperties(String key) {
        String theme = DJCacheUtil.read("theme_" + DJCacheUtil.readCommunityID());
        try {
            // Cached text that is not valid JSON counts as no theme and gives null.
            return theme == null ? null : new JSONObject(theme).optString(key, null);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The theme's colour for key, else the colour resource defColorRes.
     */
    public int getColor(String key, int defColorRes) {
        String color = getProperties(key);
        // Colour text such as #336699 parses to 0xFF336699. A blank or missing value falls back to
        // the resource, while text that Color.parseColor cannot read throws
        // IllegalArgumentException out of this method.
        return StringUtil.isNotBlank(color) ? Color.parseColor(color) : DJApplication.getInstance().getResources().getColor(defColorRes);
    }
}
