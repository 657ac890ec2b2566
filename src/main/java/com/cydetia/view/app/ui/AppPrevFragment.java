/*
 * Shows the current community's portal home page: portalService.loadHomePage delivers the path of
 * a local HTML file, and appView renders it while notifyView switches between a progress state and
 * a retry/error state. processLogic fetches community details through accessCommunity and then
 * starts the first load. The retry listener clears stored version keys and portal files before
 * loading again. onStartFragment resumes the web view, checks whether the stored status has
 * changed, and then runs onForceRefresh. That refresh either reloads the HTML when an update is
 * flagged or asks the page script to refresh its data. The member and visitor response codes show
 * an alert that stores a status flag and returns to the main activity.
 */
package com.cydetia.view.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.component.dialog.DialogUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.file.FileUtil;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.app.view.NotifyErrorView;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.main.model.Response;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.other.util.AvatarUtil;
import com.cydetia.view.other.util.DJFileUtil;
import com.cydetia.view.other.util.NumberParser;
import com.cydetia.view.wanjun.R;

import java.io.File;

public class AppPrevFragment extends AppBaseFragment {

    /**
     * Static, so one count is shared by every instance of this fragment; reloadPic uses it to
     * decide how often the page's picture init script runs.
     */
    private static int clickCount = 0;

    @Override
    protected void setListener() {
        // The top bar and search box are made visible before super.setListener runs, which is
        // called last in this override.
        topbarView.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);
        notifyErrorView.setOnRetryListener(new NotifyErrorView.OnRetryClickListener() {

            @Override
            public void onRetry() {

                // Builds the cache keys and paths that onRetry clears. For person 7 in community
                // 3, the keys are "7_sourceVersion" and "7_3htmlVersion", and the page file is
                // "7_3portal.html" inside the folder portalFolder/7.
                String preKey = DJCacheUtil.readPersonID() + "_";
                String htmlPreKey = DJCacheUtil.readPersonID() + "_" + DJCacheUtil.readCommunityID();
                String portalHtmlName = htmlPreKey + "portal.html";
                String portalFileName = DJFileUtil.getPortalFolder() + "/" + DJCacheUtil.readPersonID();
                File portalFile = new File(portalFileName);
                File portalHtmlFile = new File(portalFile, portalHtmlName);

                // Removes the stored source and HTML version entries for this person and community
                // before the fresh loadView(false) below.
                CacheAppData.remove(mContext, preKey + "sourceVersion");
                DJCacheUtil.remove(htmlPreKey + "htmlVersion");

                // Deletes the person's portal folder and then the HTML file, each only if it
                // exists; the boolean results of delete are not checked.
                if (portalFile.exists())
                    portalFile.delete();
                if (portalHtmlFile.exists())
                    portalHtmlFile.delete();
                loadView(false);
            }
        });
        super.setListener();
    }


    @Override
    protected void processLogic() {
        // Shows the name already held by the fragment at once; accessCommunity may replace it when
        // its callback returns.
        community_name2.setText(mCommunityName);
        accessCommunity();
        loadView(false);
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        switch (view.getId()) {
            case R.id.button_try_again:
                loadView(false);
                break;
            default:
                break;
        }
    }

    /**
     * loadCache is passed straight to loadHomePage. Before the request starts, the overlay is put
     * into its progress state, with the error view hidden.
     */
    public void loadView(boolean loadCache) {
        notifyView.setVisibility(View.VISIBLE);
        notifyProgressView.setVisibility(View.VISIBLE);
        notifyErrorView.setVisibility(View.INVISIBLE);
        // The null third argument means no menu content is passed; AppSubFragment passes its
        // preset menu content in this slot.
        portalService.loadHomePage(DJCacheUtil.readCommunityID(), loadCache, null, new DataCallbackHandler<Void, Integer, Response<String>>() {
            @Override
            public void onSuccess(Response<String> result) {
                //发送广播，更新主题
                Intent themIntent = new Intent();
                themIntent.setAction("theme");
                mContext.sendBroadcast(themIntent);
                boolean isSuccess = true;
                // A null response or blank data means failure. Otherwise the response code chooses
                // a branch: member, visitor, failed, or anything else, which renders the file.
                if (result != null && StringUtil.isNotBlank(result.getData())) {
                    // After a member-change code, OK stores 0 under "CStatus_" + communityID +
                    // personID and exits to the main activity. The return skips the error-state
                    // update and super.onSuccess.
                    if (Integer.valueOf(RESPONSE_CODE_TO_MEMBER).equals(result.getCode())) {
                        DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.visitor_in_prompt), mContext.getResources().getString(R.string.visitor_button_ok), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DJCacheUtil.keepInt(mContext, "CStatus_" + DJCacheUtil.readCommunityID() + DJCacheUtil.readPersonID(), 0);
                                mApplication.exitToMainActivity(mContext);
                                dialog.dismiss();
                            }
                        }, null, null, false);
                        return;
                    } else if (Integer.valueOf(RESPONSE_CODE_TO_VISITOR).equals(result.getCode())) {
                        DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.visitor_out_prompt), mContext.getResources().getString(R.string.visitor_button_ok), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                DJCacheUtil.keepInt(mContext, "CStatus_" + DJCacheUtil.readCommunityID() + DJCacheUtil.readPersonID(), 1);
                                mApplication.exitToMainActivity(mContext);
                                dialog.dismiss();
                            }
                        }, null, null, false);
                        return;
                    } else if (Integer.valueOf(RESPONSE_CODE_FAILED).equals(result.getCode())) {
                        isSuccess = false;
                    } else {
                        String portalFileName = DJFileUtil.getPortalFolder() + "/" + DJCacheUtil.readPersonID();
                        File portalFile = new File(portalFileName);
                        File portalSuccessFile = new File(portalFile, "success");
                        if (portalSuccessFile.exists()) {
                            try {
                                File file = new File(result.getData());
                                // Reads the whole file as UTF-8. Any exception from reading or
                                // loading is logged and turns the result into a failure.
                                String html = new String(FileUtil.getBytes(file.getAbsolutePath()), "UTF-8");
                                appView.load("file://" + file.getParent() + "/", html);
                            } catch (Exception e) {
                                e.printStackTrace();
                                isSuccess = false;
                            }
                        } else {
                            // Without the marker file, the person's sourceVersion entry is
                            // removed, the same key onRetry clears, and the load counts as failed.
                            CacheAppData.remove(mContext, DJCacheUtil.readPersonID() + "_sourceVersion");
                            isSuccess = false;
                        }
                    }
                } else {
                    isSuccess = false;
                }

                // Only failures change the overlay here, switching it from progress to the error
                // view.
                if (!isSuccess) {
                    notifyView.setVisibility(View.VISIBLE);
                    notifyProgressView.setVisibility(View.INVISIBLE);
                    notifyErrorView.setVisibility(View.VISIBLE);
                }

                super.onSuccess(result);
            }

            @Override
            public void onProgressUpdate(Integer... values) {
                // Uses only the first progress value, so the framework must pass at least one.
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
    }

    @Override
    public void onForceRefresh() {
        // The refresh runs only when appView exists, but super.onForceRefresh is called in every
        // case.
        if (appView != null) {
            portalService.loadHomePage(DJCacheUtil.readCommunityID(), false, null, new DataCallbackHandler<Void, Integer, Response<String>>() {
                @Override
                public void onSuccess(Response<String> result) {
                    if (result != null) {
                        //发送广播，更新主题
                        Intent themIntent = new Intent();
                        themIntent.setAction("theme");
                        mContext.sendBroadcast(themIntent);
                        // When an update is flagged, the progress overlay is shown, and the
                        // returned file is loaded with the same base-URL rule as loadView and then
                        // reset. A read failure is only logged here; onHandleFinal hides the
                        // overlay afterwards.
                        if (Integer.valueOf(RESPONSE_CODE_NEED_UPDATE).equals(result.getCode())) {
                            notifyView.setVisibility(View.VISIBLE);
                            notifyProgressView.setVisibility(View.VISIBLE);
                            if (StringUtil.isNotBlank(result.getData())) {
                                try {
                                    File file = new File(result.getData());
                                    String html = new String(FileUtil.getBytes(file.getAbsolutePath()), "UTF-8");
                                    appView.load("file://" + file.getParent() + "/", html);
                                    appView.reset();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (Integer.valueOf(RESPONSE_CODE_TO_MEMBER).equals(result.getCode())) {
                            // Same effect as the member branch in loadView: OK stores 0 and exits.
                            // Here the button label and listener are given in later argument
                            // positions of showAlert.
                            DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.visitor_in_prompt), null, null, mContext.getResources().getString(R.string.visitor_button_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DJCacheUtil.keepInt(mContext, "CStatus_" + DJCacheUtil.readCommunityID() + DJCacheUtil.readPersonID(), 0);
                                            mApplication.exitToMainActivity(mContext);
                                            dialog.dismiss();
                                        }
                                    }, false
                            );
                        } else if (Integer.valueOf(RESPONSE_CODE_TO_VISITOR).equals(result.getCode())) {
                            // Stores 1 under the "CStatus_" key before exiting to the main
                            // activity, mirroring the visitor branch in loadView.
                            DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.visitor_out_prompt), null, null, mContext.getResources().getString(R.string.visitor_button_ok),
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DJCacheUtil.keepInt(mContext, "CStatus_" + DJCacheUtil.readCommunityID() + DJCacheUtil.readPersonID(), 1);
                                            mApplication.exitToMainActivity(mContext);
                                            dialog.dismiss();
                                        }
                                    }, false
                            );
                        }else if (Integer.valueOf(RESPONSE_CODE_FAILED).equals(result.getCode())) {
                            notifyView.setVisibility(View.VISIBLE);
                            notifyProgressView.setVisibility(View.INVISIBLE);
                            notifyErrorView.setVisibility(View.VISIBLE);
                        }else {
                            // For any other code, the page reloads its data through its own
                            // web.refreshData script instead of loading the file again, and
                            // reloadPic counts the call.
                            appView.load("javascript:web.refreshData();", null);
                            reloadPic();
                        }
                    } else {
                        // A null response is handled like an ordinary code: the page's data is
                        // refreshed, and the call is counted.
                        appView.load("javascript:web.refreshData();", null);
                        reloadPic();
                    }
                }

                @Override
                public void onError(AppException error) {
                    notifyView.setVisibility(View.VISIBLE);
                    notifyProgressView.setVisibility(View.INVISIBLE);
                    notifyErrorView.setVisibility(View.VISIBLE);
                    super.onError(error);
                }

                @Override
                public void onHandleFinal() {
                    // Hides notifyView and the progress view when the handler finishes.
                    notifyView.setVisibility(View.INVISIBLE);
                    notifyProgressView.setVisibility(View.INVISIBLE);
                    super.onHandleFinal();
                }

            });
        }
        super.onForceRefresh();
    }

    private void reloadPic() {
        // clickCount goes 1 through 6 on the first six calls. The seventh call sees 6 > 5, runs
        // web.initPic and resets the count to 0, so the script runs on every seventh call.
        if (clickCount > 5) {
            appView.load("javascript:web.initPic();", null);
            clickCount = 0;
        } else {
            clickCount++;
        }
    }


    @Override
    public void onStartFragment() {
        if (appView != null) {
            // Resumes the web view's display and timers when it exists, before the status check
            // and the refresh below.
            appView.onShow();
            appView.resumeTimers();
        }
        // A curStatus of -1 skips the check. Otherwise a mismatch with the stored status updates
        // curStatus and exits to the main activity; onForceRefresh still runs afterwards.
        if (curStatus != -1 && curStatus != DJCacheUtil.readStatusInt(mContext)) {
            curStatus = DJCacheUtil.readStatusInt(mContext);
            mApplication.exitToMainActivity(mContext);
        }
        onForceRefresh();
        super.onStartFragment();
    }


    @Override
    public void onStopFragment() {
        super.onStopFragment();
    }


    /**
     * 社区根据ID接入
     */
    private void accessCommunity() {
        CommunityService communityService = ServiceFactory.getCommunityService(mContext);
        // Looks up the community by mCommunityID for the current person and stores the returned
        // name, short chain and logo in DJCacheUtil.
        communityService.accessCommunity(DJCacheUtil.readPersonID(), mCommunityID, new DefaultDataCallbackHandler<Void, Void, MCommunity>() {
            @Override
            public void onSuccess(MCommunity result) {
                if (result != null) {
                    mCommunityName = result.getcName();
                    DJCacheUtil.keep("communityName", mCommunityName);
                    DJCacheUtil.keep("communityShortChain", result.getShortChain());
                    // Cached avatar and QR-code images are deleted only when a logo was already
                    // stored and differs from the new one, so the first store never deletes
                    // anything.
                    if(StringUtil.isNotBlank(DJCacheUtil.read("communityLogo")) && !DJCacheUtil.read("communityLogo").equals(result.getLogo())){
                        AvatarUtil.deleteCommunityAvatar(mContext, mCommunityID);
                        AvatarUtil.deleteCommunityQrCode(mContext, mCommunityID);
                    }
                    DJCacheUtil.keep("communityLogo", result.getLogo());
                    community_name2.setText(mCommunityName);
                    // A missing contact-set type defaults to CONTACTSETTYPE_OPENED, so a value is
                    // always stored under "ContactSetType_" + the community's ID.
                    if(result.getContactSetType() == null){
                        result.setContactSetType(MCommunity.CONTACTSETTYPE_OPENED);
                    }
                    DJCacheUtil.keepInt(mContext, "ContactSetType_" + result.getcID(), result.getContactSetType());
                }
                super.onSuccess(result);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with result 528 is handled. It exits to the main activity only if the
        // stored community ID no longer matches this fragment's mCommunityID.
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case 528:
                        if (!mCommunityID.equals(DJCacheUtil.readCommunityID())) {
                            mApplication.exitToMainActivity(mActivity);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void refreshTheme() {
        super.refreshTheme();
        ((MainActivity)mActivity).setupBg();
        // Uses the theme's title colour, falling back to color_00ace6, while the search bar stays
        // transparent over the activity background set by setupBg.
        topbarView.setBackgroundColor(ThemeEngine.getInstance().getColor("titleBackGroundColor", R.color.color_00ace6));
        searchLL.setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
        // Opacity is a percentage that defaults to 100 and is scaled with integer arithmetic to
        // 0–255. For example, 60 gives 60 * 255 / 100 = 153.
        topbarView.getBackground().setAlpha(NumberParser.parseString(ThemeEngine.getInstance().getProperties("titleBackGroundOpacity"), 100) * 255 / 100);
    }
}
