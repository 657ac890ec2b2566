/*
 * A LinearLayout whose whole area is the retry target; setOnRetryListener turns any tap on it into
 * onRetry.
 */
package com.cydetia.view.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The error overlay: a tap on it asks to retry.
 */
public class NotifyErrorView extends LinearLayout {

    public interface OnRetryClickListener {
        void onRetry();
    }

    public NotifyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRetryListener(final OnRetryClickListener listener) {
        // Each call replaces the earlier click listener, so only the most recently set listener is
        // called.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRetry();
            }
        });
    }
}
