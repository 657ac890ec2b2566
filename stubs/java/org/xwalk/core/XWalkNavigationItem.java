/*
 * Stand-in for Crosswalk's navigation item: one page in a view's history.
 */
package org.xwalk.core;

public class XWalkNavigationItem {

    final String url;

    final String content;

    String title;

    XWalkNavigationItem(String url, String content) {
        this.url = url;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }
}
