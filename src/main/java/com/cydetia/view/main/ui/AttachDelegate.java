/*
 * Implemented by a host so that a screen can set its title, by resource or by text, and enable or
 * show the host's right button.
 */
package com.cydetia.view.main.ui;

/**
 * The host's title bar and right button, lent to the screen inside it.
 */
public interface AttachDelegate {

    void setTitle(int resID);

    void setTitle(String title);

    void setAttachRightEnable(boolean isEnable);

    void setAttachRightVisiable(int visiablity);
}
