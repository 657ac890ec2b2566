/*
 * The value of one preset menu, rebuilt by PresetMenuCacheUtil from kept JSON and passed to
 * PresetMenuActivity as a Serializable intent extra.
 */
package com.cydetia.view.app.model;

import java.io.Serializable;

/**
 * A menu that the community's portal presets: code picks the screen, content is its page or url.
 */
public class PresetMenu implements Serializable {

    private String mID;
    private String mName;
    private String code;
    /**
     * For a web menu, PresetMenuActivity passes this on as web_url.
     */
    private String content;

    public PresetMenu(String mID, String mName, String code, String content) {
        this.mID = mID;
        this.mName = mName;
        this.code = code;
        this.content = content;
    }

    public String getmID() {
        return mID;
    }

    public String getmName() {
        return mName;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
