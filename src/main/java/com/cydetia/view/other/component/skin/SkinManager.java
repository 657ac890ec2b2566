/*
 * Applies colors and skin backgrounds to views. It sets checked and unchecked colors for tabs and
 * options, fills top-bar backgrounds, and applies skins chosen by an order index that pair a
 * background drawable with the head-circle color. One shared instance keeps the Context whose
 * Resources turn color ids into color values through getColorValue, which most setters use. Colors
 * come from two R classes, the chat library's and the app's.
 */
package com.cydetia.view.other.component.skin;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.main.view.TopbarView;
import com.cydetia.view.other.widget.CircleWithCirqueImageView;

import io.rong.imkit.R;

public class SkinManager {

    private Context context;

    /**
     * Shared instance that keeps whichever Context it was created with.
     */
    private static SkinManager skinManager;

    private SkinManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored, and later calls return the same instance whatever
     * context they pass.
     */
    public static SkinManager getInstance(Context context) {
        if (skinManager == null)
            skinManager = new SkinManager(context);
        return skinManager;
    }

    // this the navigation tab
    public void setMenu(final TextView view, boolean isCheck) {
        // A checked tab gets white text and an unchecked tab gets color_666666; the background is
        // left alone.
        if (isCheck) {
            view.setTextColor(getColorValue(R.color.color_white));
        } else {
            view.setTextColor(getColorValue(com.cydetia.view.wanjun.R.color.color_666666));
        }
    }
    
    public void setCommunity(final TextView view, boolean isCheck) {
        if (isCheck) {
            // The checked background comes from ThemeEngine under the key titleColor, with
            // topbar_blue passed as the second argument; text turns white.
            view.setBackgroundColor(ThemeEngine.getInstance().getColor("titleColor", com.cydetia.view.wanjun.R.color.topbar_blue));
            view.setTextColor(getColorValue(R.color.color_white));
        } else {
            // Unchecked items clear the background to transparent so no earlier checked color
            // remains.
            view.setBackgroundResource(android.R.color.transparent);
            view.setTextColor(getColorValue(com.cydetia.view.wanjun.R.color.color_666666));
        }
    }


    public void setTopbarView(final TopbarView view) {
        view.setBackgroundResource(com.cydetia.view.wanjun.R.color.topbar_blue);
    }

    public void setTopbarView(final TopbarView view, int themeColor) {
        view.setBackgroundColor(themeColor);
    }

    public void setTopbarView(final View view) {
        view.setBackgroundResource(com.cydetia.view.wanjun.R.color.topbar_blue);
    }

    /**
     * Resolves a color resource id to its ARGB value through the stored context.
     */
    public int getColorValue(int v) {
        return context.getResources().getColor(v);
    }

    public void setName(final TextView user_name) {
        user_name.setTextColor(getColorValue(com.cydetia.view.wanjun.R.color.topbar_blue));
    }

    /**
     * The value from SendSkin.get is used directly as the background color.
     */
    public void setTheme(final View imageView, int order) {
        imageView.setBackgroundColor(SendSkin.get(order));
    }

    public void setBoxTheme(final View imageView, int order) {
        imageView.setBackgroundColor(ReceiveSkinBox.get(order));
    }

    public void setCircleTheme(final View imageView, int order) {
        imageView.setBackgroundColor(SkinCircle.get(order));
    }

    public void setSpace(RelativeLayout space_rl, CircleWithCirqueImageView person_userhead, int order) {

        // Same pattern as setCard: order must be a valid SpaceSkin position (0 to 2), or get
        // throws.
        SpaceSkin spaceSkin = SpaceSkin.get(order);
        space_rl.setBackgroundResource(spaceSkin.getBackgroundRes());
        person_userhead.setCircleColor(spaceSkin.getColor());
    }

    public void setCard(RelativeLayout card_rl, CircleWithCirqueImageView person_userhead, int order) {
        CardSkin cardSkin = CardSkin.get(order);
        card_rl.setBackgroundResource(cardSkin.getBackgroundRes());
        person_userhead.setCircleColor(cardSkin.getColor());
    }


    /**
     * Same as setCommunity except the checked background is the fixed topbar_blue resource and not
     * the theme color.
     */
    public void setOption(View view, TextView tv, boolean isCheck) {
        if (isCheck) {
            view.setBackgroundResource(com.cydetia.view.wanjun.R.color.topbar_blue);
            tv.setTextColor(getColorValue(R.color.color_white));
        } else {
            view.setBackgroundResource(android.R.color.transparent);
            tv.setTextColor(getColorValue(com.cydetia.view.wanjun.R.color.color_666666));
        }
    }

}
