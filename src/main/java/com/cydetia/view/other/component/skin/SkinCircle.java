/*
 * Returns the space skin's colour for an order rather than the card skin's.
 */
package com.cydetia.view.other.component.skin;

/**
 * The colour of a skin's circle, the ring of its space.
 */
public class SkinCircle {

    public static int get(int order) {
        return SpaceSkin.get(order).getColor();
    }
}
