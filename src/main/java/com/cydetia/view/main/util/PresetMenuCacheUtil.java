/*
 * Stores each community's menu list as one JSON string under presetMenu_ plus the community's id,
 * and finds a single menu in it by its id.
 */
package com.cydetia.view.main.util;

import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.other.cache.DJCacheUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The preset menus of each community, as the portal service kept them.
 */
public class PresetMenuCacheUtil {

    public static void keep(String cID, JSONArray menus) {
        // Each call replaces the whole list kept for that community.
        DJCacheUtil.keep("presetMenu_" + cID, menus.toString());
    }

    /**
     * The kept menu of this id, null when there is none.
     */
    public static PresetMenu loadPresetMenuByID(String cID, String mID) {
        String menus = DJCacheUtil.read("presetMenu_" + cID);
        try {
            // When nothing has been kept, the list reads as empty, so the answer is null.
            JSONArray array = new JSONArray(menus == null ? "[]" : menus);
            for (int i = 0; i < array.length(); i++) {
                JSONObject menu = array.getJSONObject(i);
                // The first match wins. A menu without mID makes getString throw, which ends the
                // search in the catch and answers null; the other fields default to empty strings.
                if (menu.getString("mID").equals(mID))
                    return new PresetMenu(mID, menu.optString("mName"), menu.optString("code"), menu.optString("content"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
