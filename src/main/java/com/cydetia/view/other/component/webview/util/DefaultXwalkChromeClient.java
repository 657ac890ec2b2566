/*
 * An XWalkUIClient base that turns a page's file-upload request into a system chooser intent.
 * Starting the chooser and returning its result are left to the subclass through chooseFile.
 */
package com.cydetia.view.other.component.webview.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * Answers a page's file chooser with a pick of any file, the camera offered beside it.
 */
public abstract class DefaultXwalkChromeClient extends XWalkUIClient {

    public DefaultXwalkChromeClient(XWalkView view) {
        super(view);
    }

    /**
     * Public so that subclasses can change the extra option the chooser offers.
     */
    public Intent createCameraIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, pick);
        // EXTRA_INITIAL_INTENTS places the camera capture beside the apps that can answer the
        // request for openable content of any type.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{createCameraIntent()});
        chooseFile(uploadMsg, chooser);
    }

    /**
     * Starts the chooser and hands what it picks to uploadMsg.
     */
    public abstract void chooseFile(ValueCallback<Uri> uploadMsg, Intent intent);
}
