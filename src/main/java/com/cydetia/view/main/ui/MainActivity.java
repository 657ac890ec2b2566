/*
 * The launch activity. It puts an AppPrevFragment into a FrameLayout built in code, and setupBg
 * can color that layout from the theme.
 */
package com.cydetia.view.main.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.cydetia.view.app.ui.AppPrevFragment;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.wanjun.R;

/**
 * The start: the portal page of the signed-in person's community.
 */
public class MainActivity extends FragmentActivity {

    private FrameLayout contentFL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentFL = new FrameLayout(this);
        contentFL.setId(R.id.contentFL);
        setContentView(contentFL);
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.contentFL, new AppPrevFragment()).commit();
    }

    public void setupBg() {
        // contentFL is set in onCreate, so this must be called after onCreate.
        contentFL.setBackgroundColor(ThemeEngine.getInstance().getColor("backGroundColor", R.color.tab_bg));
    }
}
