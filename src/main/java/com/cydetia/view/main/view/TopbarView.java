/*
 * A plain LinearLayout with no behaviour of its own; it takes its children and attributes from XML
 * through the two-argument inflation constructor.
 */
package com.cydetia.view.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The top bar of a screen; its buttons and title come from the layout.
 */
public class TopbarView extends LinearLayout {

    public TopbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
