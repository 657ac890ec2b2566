/*
 * An XWalkResourceClient that shows or hides a supplied error view around page loads. For a web
 * view inside a fragment, it also diverts any navigation that leaves the starting url to the
 * listener. The listener handles both going back and opening a new tab. addOpenID is a separate
 * helper that callers use to load a url tagged with the signed-in person.
 */
package com.cydetia.view.other.component.webview.util;

import android.content.Context;
import android.view.View;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.other.cache.DJCacheUtil;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;

/**
 * Shows the error view while a load has failed; a tap on it goes back. Inside a fragment
 * container, a link away from the first url opens in a new tab.
 */
public class DefaultXwalkViewClient extends XWalkResourceClient {

    public interface IWebClientListener {
        void windowGoBack();

        void onOpenUrlWithNewTab(String openUrl);
    }

    private final String webUrl;

    private final boolean inFragment;

    private final IWebClientListener listener;

    private final View errorView;

    public DefaultXwalkViewClient(XWalkView view, String webUrl, boolean inFragment, final IWebClientListener listener, View errorView, Context context) {
        super(view);
        this.webUrl = webUrl;
        this.inFragment = inFragment;
        this.listener = listener;
        this.errorView = errorView;
        // Every tap on the error view asks the listener to go back, whatever page failed.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.windowGoBack();
            }
        });
    }

    @Override
    public void onLoadStarted(XWalkView view, String url) {
        // Hiding at each start clears the error from the previous load, so the error view stays
        // shown only until the next load begins.
        errorView.setVisibility(View.GONE);
        if (inFragment && webUrl != null && !url.startsWith(webUrl)) {
            view.stopLoading();
            listener.onOpenUrlWithNewTab(url);
        }
    }

    @Override
    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads an http(s) url with the signed-in person's openID appended; false when the url is not
     * such a one or nobody is signed in, and nothing was loaded.
     */
    public boolean addOpenID(XWalkView view, String url, Context context) {
        String personID = DJCacheUtil.readPersonID();
        // The pattern ignores case and covers both http and https. A url with another scheme, a
        // null url or a blank personID loads nothing.
        if (url == null || !url.matches("(?i)https?://.*") || !StringUtil.isNotBlank(personID))
            return false;
        // A url with no ? gets ?openID= followed by the id; one that already has a query gets
        // &openID= instead. For example, person p1 on x?a=1 gives x?a=1&openID=p1.
        view.load(url + (url.contains("?") ? "&" : "?") + "openID=" + personID, null);
        return true;
    }
}
