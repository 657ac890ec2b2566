/*
 * Stand-in for Crosswalk's chrome client; only its custom view callback type is named.
 */
package org.xwalk.core.internal;

public class XWalkWebChromeClient {

    public interface CustomViewCallback {
    }
}
