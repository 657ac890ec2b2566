/*
 * Stand-in for Crosswalk's settings: it keeps the user agent; zoom and viewport have nothing to
 * act on here.
 */
package org.xwalk.core;

import android.os.Build;

public class XWalkSettings {

    /**
     * Unlike Crosswalk's default agent, this one names no engine.
     */
    private String userAgent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ")";

    public String getUserAgentString() {
        return userAgent;
    }

    public void setUserAgentString(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setSupportZoom(boolean support) {
    }

    public void setBuiltInZoomControls(boolean enabled) {
    }

    public void setUseWideViewPort(boolean use) {
    }
}
