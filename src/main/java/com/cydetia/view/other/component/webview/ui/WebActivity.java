/*
 * Hosts a WebFragment in the common parent layout and serves as its AttachDelegate, so calls made
 * through that delegate set the top bar's title and its right-hand view here. The fragment is
 * built and placed in onCreate, and key presses reach it before the activity's own handling.
 */
package com.cydetia.view.other.component.webview.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cydetia.view.main.ui.AttachDelegate;
import com.cydetia.view.wanjun.R;

/**
 * Shows the page of the intent's web_url under a title bar; the intent's title and tagName go to
 * the page's fragment.
 */
public class WebActivity extends FragmentActivity implements AttachDelegate {

    private TextView topTitleTV;

    private TextView topRightTV;

    private WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_common_parent);
        topTitleTV = (TextView) findViewById(R.id.topTitleTV);
        topRightTV = (TextView) findViewById(R.id.topRightTV);
        // The delegate methods below use topTitleTV and topRightTV, so both are looked up before
        // the fragment that calls them is created.
        webFragment = new WebFragment(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFL, webFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key the fragment consumes stops here; any other key gets the activity's default
        // handling.
        return webFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitle(int resID) {
        // Overriding the Activity method sends resource titles to the bar's text view instead of
        // the window title.
        topTitleTV.setText(resID);
    }

    @Override
    public void setTitle(String title) {
        topTitleTV.setText(title);
    }

    @Override
    public void setAttachRightEnable(boolean isEnable) {
        topRightTV.setEnabled(isEnable);
    }

    @Override
    public void setAttachRightVisiable(int visiablity) {
        topRightTV.setVisibility(visiablity);
    }
}
