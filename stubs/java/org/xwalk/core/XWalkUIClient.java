/*
 * Stand-in for Crosswalk's UI client: what a view reports of its pages.
 */
package org.xwalk.core;

import android.net.Uri;
import android.webkit.ValueCallback;

public class XWalkUIClient {

    /**
     * Crosswalk also has CANCELLED; this stub has only these two.
     */
    public enum LoadStatus {
        FINISHED, FAILED
    }

    public XWalkUIClient(XWalkView view) {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }

    public void onReceivedTitle(XWalkView view, String title) {
    }

    public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
    }

    /**
     * A page asks for a file; none is picked unless a client answers.
     */
    public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }
}
