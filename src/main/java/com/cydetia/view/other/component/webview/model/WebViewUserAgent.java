/*
 * Builds a suffix for a web view's user agent from the app's label and version name, and
 * recomputes it on every toString call.
 */
package com.cydetia.view.other.component.webview.model;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's part of the web view's user agent: " label/version".
 */
public class WebViewUserAgent {

    private final Context context;

    public WebViewUserAgent(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the version is empty, so the result ends in a bare slash after
            // the label.
            version = "";
        }
        return " " + context.getApplicationInfo().loadLabel(context.getPackageManager()) + "/" + version;
    }
}
