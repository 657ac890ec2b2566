/*
 * Base fragment that shows a web page in an XWalkView. processLogic reads the URL, title and tag
 * name, from fragment arguments when hosted by a Fragment delegate and from the activity intent
 * otherwise. It then calls settingWebView, which sets zoom and user agent, hooks up downloads,
 * titles, progress and file upload, loads the page, and finally calls the settingJavascript hook.
 * The title shown through attachDelegate switches between the passed title and the page's own
 * title depending on back history. File-picker results come back under request code 12, and the
 * view is torn down in onDestroy.
 */
package com.cydetia.view.other.component.webview.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.component.onActivityForResult.OnActivityForResultUtils;
import com.cydetia.mobile.android.framework.component.onActivityForResult.SimpleOnActivityForResultCallback;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.ui.AttachDelegate;
import com.cydetia.view.other.component.webview.model.WebViewUserAgent;
import com.cydetia.view.other.component.webview.util.DefaultXwalkChromeClient;
import com.cydetia.view.other.component.webview.util.DefaultXwalkViewClient;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.wanjun.R;

import java.io.File;

import org.xwalk.core.XWalkDownloadListener;
import org.xwalk.core.XWalkNavigationHistory;
import org.xwalk.core.XWalkNavigationItem;
import org.xwalk.core.XWalkSettings;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.internal.XWalkWebChromeClient;

public abstract class BaseXwalkFragment extends BaseFragment {

    /**
     * Found in findView and destroyed in onDestroy, so it must not be used after the fragment is
     * destroyed.
     */
    protected XWalkView xWalkView;

    private XWalkUIClient xWalkUIClient;

    private XWalkWebChromeClient.CustomViewCallback mXwalkCustomViewCallback;

    private ViewGroup rootView;

    private View mCustomView;

    /**
     * The latest title the page reported, used as a fallback title when the history has no current
     * item.
     */
    protected String webTitle;

    protected String webUrl;

    /**
     * Passed-in title, shown while there is no back history.
     */
    protected String mTitle;

    /**
     * When non-null, page titles are not pushed to the delegate; new tabs reuse it as their title.
     */
    protected String tagName;

    /**
     * 加载进程
     */
    protected ProgressBar webProgressView;

    /**
     * 错误页面
     */
    protected View webErrorView;

    private WebChromeClient webChromeClient;

    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Pending upload callback; it is cleared after one result so each pick is answered once.
     */
    protected ValueCallback<Uri> mUploadMessage;

    /**
     * Camera output file, used as the result when the picker returns no data URI.
     */
    protected File fileChoose;

    /**
     * When it equals "onProgress", goBack lets the page's script handle back navigation and the
     * activity stays open.
     */
    protected String windowState;

    public BaseXwalkFragment() {
    }

    @SuppressLint("ValidFragment")
    public BaseXwalkFragment(AttachDelegate attachDelegate) {
        this.attachDelegate = attachDelegate;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void findView() {
        // Decor view of the host activity's window.
        rootView = (ViewGroup) mActivity.getWindow().getDecorView();

        xWalkView = (XWalkView) findViewById(R.id.webView);

        webErrorView = findViewById(R.id.webErrorView);

        webProgressView = (ProgressBar) findViewById(R.id.webProgressView);

    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void settingWebView() {
        // Needs xWalkView from findView, so findView must run before processLogic reaches here.
        XWalkSettings webSettings = xWalkView.getSettings();

        webSettings.setSupportZoom(true);      //支持缩放
        webSettings.setBuiltInZoomControls(false);//关闭内置缩放控件
        webSettings.setUseWideViewPort(true);
        // Appends the string form of WebViewUserAgent to the engine's default user agent.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + new WebViewUserAgent(mContext));

        // Downloads are handed to whatever app handles ACTION_VIEW for the URL, and the view then
        // navigates back one entry.
        xWalkView.setDownloadListener(new XWalkDownloadListener(mContext) {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                xWalkView.getNavigationHistory().navigate(XWalkNavigationHistory.Direction.BACKWARD, 1);
            }
        });

        // The third argument is true only when the delegate is a Fragment.
        DefaultXwalkViewClient webViewClient = new DefaultXwalkViewClient(xWalkView, webUrl,
                (attachDelegate != null && attachDelegate instanceof Fragment),
                new DefaultXwalkViewClient.IWebClientListener() {
                    @Override
                    public void windowGoBack() {
                        goBack();
                    }

                    @Override
                    public void onOpenUrlWithNewTab(String openUrl) {
                        // Opens the link in a new WebActivity with category 10, passing tagName as
                        // both title and tag name.
                        Intent it = new Intent(mContext, WebActivity.class);
                        it.putExtra("category", 10);
                        it.putExtra("title", tagName);
                        it.putExtra("tagName", tagName);
                        it.putExtra("web_url", openUrl);
                        startActivity(it);
                    }
                }, webErrorView, mContext) {
            @Override
            public void onLoadStarted(XWalkView view, String url) {
                super.onLoadStarted(view, url);
            }

            @Override
            public void onLoadFinished(XWalkView view, String url) {

                // Title rule: with back history, show the current item's title, or webTitle if
                // there is no item; on the first page, show mTitle.
                if (attachDelegate != null) {
                    // 设置title为当前页面的title
                    if (xWalkView.getNavigationHistory() != null && xWalkView.getNavigationHistory().canGoBack()) {
                        XWalkNavigationItem currentItem = xWalkView.getNavigationHistory().getCurrentItem();
                        if (currentItem != null) {
                            attachDelegate.setTitle(currentItem.getTitle());

                        } else {
                            attachDelegate.setTitle(webTitle);
                        }

                    } else {
                        attachDelegate.setTitle(mTitle);
                    }
                }

                super.onLoadFinished(view, url);
            }
        };
        xWalkView.setResourceClient(webViewClient);

        // Loads webUrl here only when addOpenID returns false.
        if (!webViewClient.addOpenID(xWalkView, webUrl, mContext)) {
            xWalkView.load(webUrl, null);
        }

        xWalkUIClient = new DefaultXwalkChromeClient(xWalkView) {

            @Override
            public void onReceivedTitle(XWalkView view, String title) {
                // Page titles reach the delegate only when no tagName was supplied, but webTitle
                // is always updated.
                if (tagName == null && attachDelegate != null) {
                    attachDelegate.setTitle(title);
                }
                webTitle = title;
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onPageLoadStarted(XWalkView view, String url) {
                super.onPageLoadStarted(view, url);
                webProgressView.setVisibility(View.VISIBLE);
                onPageStarted(url);
            }

            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                super.onPageLoadStopped(view, url, status);
                // The bar is hidden only on FINISHED and stays visible for other statuses, but
                // onPageFinished runs for every status.
                if (status.equals(LoadStatus.FINISHED)) {
                    webProgressView.setVisibility(View.GONE);
                }
                onPageFinished();
            }

            @Override
            public Intent createCameraIntent() {
                // Creates a new picture file and tells the camera to write there, keeping it in
                // fileChoose for the result fallback.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                fileChoose = FileUtil.findOpenFile(FileUtil.createPictureName());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileChoose));
                return intent;
            }

            /**
             * 调用系统文件浏览器
             * @param uploadMsg
             * @param i
             */
            public void chooseFile(ValueCallback<Uri> uploadMsg, Intent i) {
                mUploadMessage = uploadMsg;

                // Result rule: RESULT_OK with a data URI returns that URI, RESULT_OK without one
                // returns fileChoose as a file URI, and anything else returns null.
                OnActivityForResultUtils.startActivityForResult(mActivity, 12,
                        Intent.createChooser(i, "File Chooser"), new SimpleOnActivityForResultCallback() {
                            @Override
                            public void success(Integer resultCode, Intent intent) {
                                if (mUploadMessage != null) {
                                    Uri result = null;
                                    if (resultCode == mActivity.RESULT_OK) {
                                        result = intent == null ? null : intent.getData();
                                        if (result == null && fileChoose != null) {
                                            result = Uri.fromFile(fileChoose);
                                        }
                                    }
                                    mUploadMessage.onReceiveValue(result);
                                    mUploadMessage = null;
                                    fileChoose = null;
                                }
                            }
                        });
            }

            @Override
            public void openFileChooser(XWalkView view, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // Forwards to the one-argument openFileChooser overload and drops acceptType and
                // capture.
                openFileChooser(uploadFile);
            }

            private Bitmap mDefaultVideoPoster;
            private View mVideoProgressView;
        };

        xWalkView.setUIClient(xWalkUIClient);
        // Runs last, after both clients are set and loading has begun.
        settingJavascript();
    }

    protected int getCacheMode() {
        return WebSettings.LOAD_DEFAULT;
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClickEvent(View view) {

    }

    /**
     * 表头右侧点击事件
     */
    public void clickRight(boolean isMore) {

    }

    /**
     * 刷新
     */
    public void reload() {
        xWalkView.reload(1);
    }

    /**
     * 返回事件
     */
    public boolean goBack() {
        // Either runs the page's web.historyBack() or finishes the host activity; super.goBack()
        // runs in both cases and supplies the return value.
        if ("onProgress".equals(windowState)) {
            xWalkView.load("javascript:web.historyBack()", null);
        } else {
            mActivity.finish();
        }
        return super.goBack();
    }

    @Override
    protected void processLogic() {
        // Fragment-hosted pages read arguments, which may be null and leave the fields unset;
        // activity-hosted pages read the intent extras.
        if (attachDelegate instanceof Fragment) {
            if (getArguments() != null) {
                webUrl = getArguments().getString("web_url");
                mTitle = getArguments().getString("title");
                tagName = getArguments().getString("tagName");
            }
        } else {
            Intent mIntent = mActivity.getIntent();
            webUrl = mIntent.getStringExtra("web_url");
            mTitle = mIntent.getStringExtra("title");
            tagName = mIntent.getStringExtra("tagName");
        }

        // An empty URL only shows a toast, and settingWebView still runs afterwards.
        if (StringUtil.isEmpty(webUrl))
            DJToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.web_app_disabled));

        settingWebView();
        if (attachDelegate != null)
            attachDelegate.setTitle(mTitle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, and every other key returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (mCustomView != null && webChromeClient != null) {
                    webChromeClient.onHideCustomView();
                } else {
                    goBack();
                }

                return true;
            }
        }

        return false;
    }

    private void confirmBack() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Same result rule as the chooser callback for request code 12; the early return skips
        // super when no upload is pending.
        if (requestCode == 12) {
            if (null == mUploadMessage)
                return;
            Uri result = null;
            if (resultCode == mActivity.RESULT_OK) {
                result = intent == null ? null : intent.getData();
                if (result == null && fileChoose != null) {
                    result = Uri.fromFile(fileChoose);
                }
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
            fileChoose = null;
        }
        // Reached for every other request code and for handled code 12.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        if (xWalkView != null) {
            destroyWebView(xWalkView);
        }

        super.onDestroy();
    }

    /**
     * Stops and blanks the page and clears state before the view's own onDestroy; any exception is
     * printed and swallowed so super.onDestroy still runs.
     */
    private void destroyWebView(XWalkView webView) {
        try {
            webView.stopLoading();
            webView.load("about:blank", null);
            webView.clearFormData();
            webView.clearAnimation();
            webView.clearDisappearingChildren();

            if (webView.getNavigationHistory() != null) {
                webView.getNavigationHistory().clear();
            }

            webView.destroyDrawingCache();
            webView.removeAllViews();
            webView.onDestroy();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageID() {
        return "Web";
    }

    @Override
    public String getTagName() {
        return super.getTagName();
    }

    /**
     * Hook called on each page load start with its URL; empty by default.
     */
    public void onPageStarted(String startUrl) {
    }

    /**
     * Hook called on every load stop, whatever its status.
     */
    public void onPageFinished() {
    }

    /**
     * Hook called at the end of settingWebView, after loading has started.
     */
    public void settingJavascript() {

    }

}
