/*
 * Base for the portal screens. It inflates fragment_app, reads the current community, name and
 * status from the cache, finds the views, and hides the notify overlay once the web view finishes
 * a page. Subclasses supply processLogic and the loading itself. Taps on button_try_again reach
 * them through BaseFragment's onClickEvent.
 */
package com.cydetia.view.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cydetia.view.app.service.PortalService;
import com.cydetia.view.app.view.AppView;
import com.cydetia.view.app.view.NotifyErrorView;
import com.cydetia.view.app.view.NotifyProgressView;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.base.DJApplication;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.view.TopbarView;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.wanjun.R;

import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * A portal page in appView under the top bar, with the notify overlay (progress or error) above
 * it until the page has loaded.
 */
public abstract class AppBaseFragment extends BaseFragment {

    /**
     * Answers of PortalService.loadHomePage.
     */
    public static final int RESPONSE_CODE_SUCCESS = 200;
    /**
     * NEED_UPDATE still carries a usable path, because the page has just been downloaded again.
     */
    public static final int RESPONSE_CODE_NEED_UPDATE = 201;
    /**
     * TO_MEMBER and TO_VISITOR mean the person's status differs from the kept one; in that case
     * the file at path may not be current.
     */
    public static final int RESPONSE_CODE_TO_MEMBER = 301;
    public static final int RESPONSE_CODE_TO_VISITOR = 302;
    /**
     * FAILED is answered when the portal lists no such page.
     */
    public static final int RESPONSE_CODE_FAILED = 500;

    protected String mCommunityID;
    protected String mCommunityName;
    /**
     * Read from the cache each time the view is created and not updated anywhere in this class.
     */
    protected int curStatus;
    protected DJApplication mApplication;
    protected PortalService portalService;

    protected TopbarView topbarView;
    protected TextView community_name2;
    protected View button_menu;
    protected View scan;
    protected View searchContainer;
    protected View searchLL;
    protected View rl_app_bg;
    protected AppView appView;
    protected View notifyView;
    protected NotifyProgressView notifyProgressView;
    protected NotifyErrorView notifyErrorView;
    protected View button_try_again;

    @Override
    protected int getContentView() {
        return R.layout.fragment_app;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initData runs in onViewCreated before findView, so these fields are set before any view
        // is used, and they are read again each time the view is created.
        mCommunityID = DJCacheUtil.readCommunityID();
        mCommunityName = DJCacheUtil.read("communityName");
        curStatus = DJCacheUtil.readStatusInt(mContext);
        mApplication = (DJApplication) mActivity.getApplication();
        // ServiceFactory returns a new PortalService on every call.
        portalService = ServiceFactory.getPortalService(mContext);
    }

    @Override
    protected void findView() {
        topbarView = (TopbarView) findViewById(R.id.topbarView);
        community_name2 = (TextView) findViewById(R.id.community_name2);
        button_menu = findViewById(R.id.button_menu);
        scan = findViewById(R.id.scan);
        searchContainer = findViewById(R.id.searchContainer);
        searchLL = findViewById(R.id.searchLL);
        rl_app_bg = findViewById(R.id.rl_app_bg);
        appView = (AppView) findViewById(R.id.appView);
        notifyView = findViewById(R.id.notifyView);
        notifyProgressView = (NotifyProgressView) findViewById(R.id.notifyProgressView);
        notifyErrorView = (NotifyErrorView) findViewById(R.id.notifyErrorView);
        button_try_again = findViewById(R.id.button_try_again);
        // Only a FINISHED load hides the overlay; for any other status the overlay keeps whatever
        // it shows.
        appView.setUIClient(new XWalkUIClient(appView) {
            @Override
            public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
                // The overlay gives way once the page is shown.
                if (status == LoadStatus.FINISHED)
                    notifyView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void setListener() {
        // The fragment itself is the listener, so a tap goes through BaseFragment.onClick to
        // onClickEvent, which subclasses override.
        button_try_again.setOnClickListener(this);
    }
}
