/*
 * Stand-in for Crosswalk's XWalkView (a web engine that no registry here serves). It renders
 * nothing and runs no script: a load records the page in the navigation history and reports it to
 * the clients, as the engine would, on the main thread after the caller's turn.
 */
package org.xwalk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XWalkView extends FrameLayout {

    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final XWalkSettings settings = new XWalkSettings();

    private final XWalkNavigationHistory history = new XWalkNavigationHistory();

    private XWalkUIClient uiClient = new XWalkUIClient(this);

    private XWalkResourceClient resourceClient = new XWalkResourceClient(this);

    private XWalkDownloadListener downloadListener;

    private String loading;

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWalkSettings getSettings() {
        return settings;
    }

    public XWalkNavigationHistory getNavigationHistory() {
        return history;
    }

    public void setUIClient(XWalkUIClient client) {
        uiClient = client;
    }

    public void setResourceClient(XWalkResourceClient client) {
        resourceClient = client;
    }

    public void setDownloadListener(XWalkDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Shows content with url as its address, or the page at url when content is null. A
     * "javascript:" url is a script for the page shown, which this stand-in cannot run.
     */
    public void load(final String url, final String content) {
        if (url == null || url.startsWith("javascript:"))
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                open(new XWalkNavigationItem(url, content));
            }
        });
    }

    /**
     * mode is ignored here, unlike Crosswalk, which can reload bypassing the cache.
     */
    public void reload(int mode) {
        final XWalkNavigationItem item = history.getCurrentItem();
        if (item != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    open(item);
                }
            });
        }
    }

    private void open(XWalkNavigationItem item) {
        String url = item.url;
        loading = url;
        uiClient.onPageLoadStarted(this, url);
        resourceClient.onLoadStarted(this, url);
        if (!url.equals(loading))
            return;
        String page = item.content;
        String type = URLConnection.guessContentTypeFromName(url);
        try {
            // Only file: addresses are read. An http page gets no content, unlike Crosswalk, which
            // fetches it, so its title falls back to the address.
            if (page == null && url.startsWith("file:"))
                page = read(url);
        } catch (IOException e) {
            resourceClient.onReceivedLoadError(this, -1, e.toString(), url);
            uiClient.onPageLoadStopped(this, url, XWalkUIClient.LoadStatus.FAILED);
            return;
        }
        Matcher title = TITLE.matcher(page == null ? "" : page);
        item.title = title.find() ? title.group(1).trim() : url;
        // Downloads are pushed onto history here, unlike Crosswalk, where a download does not
        // become the current page. The type is guessed from the address rather than taken from the
        // response.
        history.add(item);
        if (item.content == null && type != null && !type.equals("text/html") && downloadListener != null) {
            downloadListener.onDownloadStart(url, settings.getUserAgentString(), null, type, page == null ? -1 : page.length());
            return;
        }
        resourceClient.onLoadFinished(this, url);
        uiClient.onReceivedTitle(this, item.title);
        uiClient.onPageLoadStopped(this, url, XWalkUIClient.LoadStatus.FINISHED);
    }

    private static String read(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public void stopLoading() {
        loading = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLoading();
    }

    /**
     * No engine, so no forms, timers or rendering to hold or free.
     */
    public void clearFormData() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void pauseTimers() {
    }

    public void resumeTimers() {
    }
}
