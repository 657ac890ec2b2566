/*
 * Shows the web page of one preset menu entry. The menu object is read in initData, and its
 * content is sent to portalService.loadHomePage. The returned local HTML file is rendered in
 * appView, and notifyView shows progress or the error state. Without a menu, the error state is
 * shown at once. onForceRefresh reloads without the overlay. Start and stop show or hide appView
 * and resume or pause its timers.
 */
package com.cydetia.view.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.view.NotifyErrorView;
import com.cydetia.view.main.model.Response;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.wanjun.R;

import java.io.File;

public class AppSubFragment extends AppBaseFragment {
    /**
     * Holds the menu entry whose content is loaded. It is set in initData and stays null if
     * neither the intent nor the arguments supply one.
     */
    private PresetMenu presetMenu;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // An extra in the hosting activity's intent takes precedence. The fragment arguments are
        // used only when it is absent, and they must then be non-null.
        presetMenu = (PresetMenu) getActivity().getIntent().getSerializableExtra("presetMenu");
        if (presetMenu == null) {
            presetMenu = (PresetMenu) getArguments().getSerializable("presetMenu");
        }
    }


    @Override
    protected void setListener() {
        super.setListener();
        // The top bar is shown only when the host activity's simple class name is "MainActivity".
        // The menu and scan buttons are hidden in every host.
        if (getActivity().getClass().getSimpleName().equals("MainActivity"))
            topbarView.setVisibility(View.VISIBLE);
        button_menu.setVisibility(View.INVISIBLE);
        scan.setVisibility(View.INVISIBLE);
        if (presetMenu != null) {
            community_name2.setText(presetMenu.getmName());
        }
        notifyErrorView.setOnRetryListener(new NotifyErrorView.OnRetryClickListener() {

            @Override
            public void onRetry() {
                loadView(false, true);
            }
        });
    }

    @Override
    protected void processLogic() {
        loadView(false, true);
    }

    /**
     * When showNotify is false, as in onForceRefresh, the page reloads without resetting the
     * overlay. Because it is a boxed Boolean, a null argument would throw on unboxing.
     */
    public void loadView(boolean loadCache, Boolean showNotify) {
        if (showNotify) {
            notifyProgressView.getProgressIntroView().setText(mContext.getResources().getString(R.string.refresh_loading));
            notifyView.setVisibility(View.VISIBLE);
            notifyProgressView.setVisibility(View.VISIBLE);
            notifyErrorView.setVisibility(View.INVISIBLE);
        }
        if (presetMenu != null) {
            // Unlike AppPrevFragment, the menu content is passed as the third argument, and no
            // response code is examined.
            portalService.loadHomePage(DJCacheUtil.readCommunityID(), loadCache, presetMenu.getContent(), new DataCallbackHandler<Void, Integer, Response<String>>() {
                @Override
                public void onSuccess(Response<String> result) {

                    //发送广播，更新主题
                    Intent themIntent = new Intent();
                    themIntent.setAction("theme");
                    mContext.sendBroadcast(themIntent);

                    boolean isSuccess = true;

                    // Any non-blank data is treated as a local file path. The page is loaded with
                    // that file's parent directory as the base URL, and any read or load exception
                    // turns the result into a failure.
                    if (result != null && StringUtil.isNotBlank(result.getData())) {
                        try {
                            File file = new File(result.getData());
                            String html = new String(FileUtil.getBytes(file.getAbsolutePath()), "UTF-8");
                            appView.load("file://" + file.getParent() + "/", html);
                        } catch (Exception e) {
                            e.printStackTrace();
                            isSuccess = false;
                        }
                    } else {
                        isSuccess = false;
                    }
                    if (!isSuccess) {
                        notifyView.setVisibility(View.VISIBLE);
                        notifyProgressView.setVisibility(View.INVISIBLE);
                        notifyErrorView.setVisibility(View.VISIBLE);
                    }
                    super.onSuccess(result);
                }

                @Override
                public void onProgressUpdate(Integer... values) {
                    notifyProgressView.getProgressView().setProgress(values[0]);
                    super.onProgressUpdate(values);
                }

                @Override
                public void onError(AppException error) {
                    notifyView.setVisibility(View.VISIBLE);
                    notifyProgressView.setVisibility(View.INVISIBLE);
                    notifyErrorView.setVisibility(View.VISIBLE);
                    super.onError(error);
                }

            });
        } else {
            // With no menu there is nothing to request, so the error view is shown directly.
            notifyView.setVisibility(View.VISIBLE);
            notifyProgressView.setVisibility(View.INVISIBLE);
            notifyErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        switch (view.getId()) {
            case R.id.button_try_again:
                loadView(false, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshTheme() {
        super.refreshTheme();
        topbarView.setBackgroundColor(ThemeEngine.getInstance().getColor("titleBackGroundColor", R.color.topbar_blue));
        rl_app_bg.setBackgroundColor(mContext.getResources().getColor(R.color.tab_bg));
    }

    @Override
    public void onForceRefresh() {
        loadView(false, false);
        super.onForceRefresh();
    }

    @Override
    public void onStartFragment() {
        // Makes the web view visible again, resets it, and resumes its timers before calling
        // onShow.
        super.onStartFragment();
        if (appView != null) {
            appView.setVisibility(View.VISIBLE);
            appView.reset();
            appView.resumeTimers();
            appView.onShow();
        }
    }

    @Override
    public void onStopFragment() {
        super.onStopFragment();
        // Reverses onStartFragment by hiding, resetting and pausing the web view after the base
        // stop logic.
        if (appView != null) {
            appView.setVisibility(View.GONE);
            appView.reset();
            appView.pauseTimers();
            appView.onHide();
        }

    }
}
