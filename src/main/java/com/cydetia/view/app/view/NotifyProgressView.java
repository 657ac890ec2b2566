/*
 * Builds its two children in code, a full-width horizontal progress bar and a line of text under
 * it, and exposes them through getters for callers to fill.
 */
package com.cydetia.view.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress overlay: a bar and a line of text below it.
 */
public class NotifyProgressView extends LinearLayout {

    private final ProgressBar progressView;

    private final TextView progressIntroView;

    public NotifyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The third argument selects the horizontal style, a determinate bar that setProgress
        // fills from 0 to 100 by default.
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressIntroView = new TextView(context);
        addView(progressView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With no layout parameters given, the text line wraps its content.
        addView(progressIntroView);
    }

    public ProgressBar getProgressView() {
        return progressView;
    }

    public TextView getProgressIntroView() {
        return progressIntroView;
    }
}
