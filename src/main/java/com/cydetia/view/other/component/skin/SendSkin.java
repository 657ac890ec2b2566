/*
 * Returns the card skin's colour for an order unchanged, with no alpha mask.
 */
package com.cydetia.view.other.component.skin;

/**
 * The colour of what the person sends, in the card colour of each skin.
 */
public class SendSkin {

    public static int get(int order) {
        return CardSkin.get(order).getColor();
    }
}
