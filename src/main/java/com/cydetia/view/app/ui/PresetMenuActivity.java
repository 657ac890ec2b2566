/*
 * Hosts a CommonParentFragment in a FrameLayout built in code and gives it the intent's extras,
 * with web_url and title added from a presetMenu extra.
 */
package com.cydetia.view.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.wanjun.R;

/**
 * The screen of the intent's presetMenu; a web menu's child reads its content as web_url and its
 * name as title.
 */
public class PresetMenuActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFL = new FrameLayout(this);
        // The id lets the fragment manager find this container again when the activity is
        // recreated.
        contentFL.setId(R.id.contentFL);
        setContentView(contentFL);
        // On recreation the fragment manager restores the fragment with its arguments, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            // A copy, so the intent's own extras stay unchanged; when there are no extras, the
            // arguments start empty.
            Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            PresetMenu presetMenu = (PresetMenu) arguments.getSerializable("presetMenu");
            if (presetMenu != null) {
                // Any web_url or title already in the extras is overwritten by the menu's values.
                arguments.putString("web_url", presetMenu.getContent());
                arguments.putString("title", presetMenu.getmName());
            }
            CommonParentFragment fragment = new CommonParentFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.contentFL, fragment).commit();
        }
    }
}
