/*
 * Three card skins, each pairing a background drawable with an opaque ARGB color.
 * SkinManager.setCard picks one by its position in declaration order and applies both values.
 */
package com.cydetia.view.other.component.skin;

import com.cydetia.view.wanjun.R;

public enum CardSkin {

    /**
     * 0
     */
    CardSkin_fdd16e(R.drawable.bg_card_1,
            0xFFFDD16E),
    /**
     * 1
     */
    CardSkin_8fe5cc(R.drawable.bg_card_2,
            0xFF8FE5CC),
    /**
     * 2
     */
    CardSkin_a9c782(R.drawable.bg_card_3,
            0xFFA9C782);
    /**
     * 背景
     */
    private int backgroundRes;
    /**
     * 颜色值
     */
    private int color;

    CardSkin(int backgroundRes, int color) {
        this.backgroundRes = backgroundRes;
        this.color = color;
    }


    /**
     * Indexes values() directly, so order must be 0 to 2 and any other value throws
     * ArrayIndexOutOfBoundsException; for example, get(1) returns CardSkin_8fe5cc.
     */
    public static CardSkin get(int order) {
        return values()[order];
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    /**
     * Changes the shared constant itself, so every later get() for the same order sees the new
     * value.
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
