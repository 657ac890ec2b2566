/*
 * A XWalkView for portal pages, built from layout XML through the two-argument constructor.
 */
package com.cydetia.view.app.view;

import android.content.Context;
import android.util.AttributeSet;

import org.xwalk.core.XWalkView;

/**
 * The web view of a portal page.
 */
public class AppView extends XWalkView {

    public AppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Back to the top of the page, with the history before it cleared.
     */
    public void reset() {
        scrollTo(0, 0);
        // With the history cleared, a back step cannot return to pages visited before the reset.
        getNavigationHistory().clear();
    }
}
