/*
 * Keeps the card colour's RGB and only the top bit of its alpha, so 0xFFA9C782 becomes 0x80A9C782.
 */
package com.cydetia.view.other.component.skin;

/**
 * The colour of a received box: the skin's card colour at half strength.
 */
public class ReceiveSkinBox {

    public static int get(int order) {
        return CardSkin.get(order).getColor() & 0x80FFFFFF;
    }
}
