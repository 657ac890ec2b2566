/*
 * A BaseXwalkFragment that supplies only its layout, fragment_web. The no-argument constructor is
 * for the framework; the other one passes an AttachDelegate to the base.
 */
package com.cydetia.view.other.component.webview.ui;

import android.annotation.SuppressLint;

import com.cydetia.view.main.ui.AttachDelegate;
import com.cydetia.view.wanjun.R;

/**
 * A web page screen, as it is.
 */
public class WebFragment extends BaseXwalkFragment {

    public WebFragment() {
    }

    @SuppressLint("ValidFragment")
    public WebFragment(AttachDelegate attachDelegate) {
        super(attachDelegate);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_web;
    }
}
