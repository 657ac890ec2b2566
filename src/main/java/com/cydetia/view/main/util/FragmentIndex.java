/*
 * Maps a preset menu code to a new fragment: web and sm.menu.richtext share WebFragment, and app
 * gives AppSubFragment.
 */
package com.cydetia.view.main.util;

import com.cydetia.view.app.ui.AppSubFragment;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.other.component.webview.ui.WebFragment;

/**
 * The screen for each preset menu code; null for a code it does not know.
 */
public class FragmentIndex {

    public static BaseFragment getFragment(String code) {
        // The literal comes first in each comparison, so a null code falls through to null without
        // a NullPointerException.
        if ("web".equals(code) || "sm.menu.richtext".equals(code))
            return new WebFragment();
        if ("app".equals(code))
            return new AppSubFragment();
        return null;
    }
}
