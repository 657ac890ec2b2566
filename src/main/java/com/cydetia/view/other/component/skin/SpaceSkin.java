/*
 * Three personal-space skins, each pairing a background drawable with an opaque ARGB color.
 * SkinManager.setSpace picks one by its position in declaration order, using the drawable for the
 * layout and the color for the head circle.
 */
package com.cydetia.view.other.component.skin;

import com.cydetia.view.wanjun.R;

public enum SpaceSkin {

    /**
     * 0
     */
    SpaceSkin_fdd16e(R.drawable.bg_individualcenter_1,
            0xFFFDD16E),
    /**
     * 1
     */
    SpaceSkin_8fe5cc(R.drawable.bg_individualcenter_2,
            0xFF8FE5CC),
    /**
     * 2
     */
    SpaceSkin_a9c782(R.drawable.bg_individualcenter_3,
            0xFFA9C782);

    /**
     * 背景
     */
    private int backgroundRes;
    /**
     * 颜色值
     */
    private int color;

    SpaceSkin(int backgroundRes, int color) {
        this.backgroundRes = backgroundRes;
        this.color = color;
    }


    /**
     * Indexes values() directly, so order must be 0 to 2 and anything else throws
     * ArrayIndexOutOfBoundsException; for example, get(2) returns SpaceSkin_a9c782.
     */
    public static SpaceSkin get(int order) {
        return values()[order];
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    /**
     * Changes the shared constant, so every later get() for the same order sees the new value.
     */
    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
