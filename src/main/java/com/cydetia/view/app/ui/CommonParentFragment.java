/*
 * Hosts one child fragment chosen by the code of the preset menu passed in its arguments. It also
 * acts as that child's AttachDelegate, so the child can set the title and control the top-right
 * button. processLogic builds the child, hands it a bundle updated with the cached copy of the
 * menu, and swaps it into contentFL.
 */
package com.cydetia.view.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.main.base.BaseFragment;
import com.cydetia.view.main.ui.AttachDelegate;
import com.cydetia.view.main.util.FragmentIndex;
import com.cydetia.view.main.util.PresetMenuCacheUtil;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.skin.ThemeEngine;
import com.cydetia.view.wanjun.R;

public class CommonParentFragment extends BaseFragment implements AttachDelegate{

    private TextView titleTV;
    private PresetMenu presetMenu;
    private View top_bar;
    private TextView topRightTV;

    @Override
    protected int getContentView() {
        return R.layout.fragment_common_parent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void findView() {
        top_bar = findViewById(R.id.top_bar);
        titleTV = (TextView) findViewById(R.id.topTitleTV);
        topRightTV = (TextView) findViewById(R.id.topRightTV);
        // presetMenu is assigned only in processLogic, which sets the title itself as well. This
        // check applies only if the field is already set when findView runs.
        if (presetMenu != null) {
            setTitle(presetMenu.getmName());
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.topRightTV:
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        Bundle bundle =getArguments();
        // getArguments must be non-null here. With no menu or a blank code, no child fragment is
        // added.
        presetMenu = (PresetMenu)bundle.getSerializable("presetMenu");
        if (presetMenu != null) {
            if (StringUtil.isNotBlank(presetMenu.getCode())) {
                BaseFragment fragment;
                // A "web" menu whose content contains a particular push-message address is shown
                // with the "sm.menu.richtext" fragment. Every other code maps directly through
                // FragmentIndex.
                if("web".equals(presetMenu.getCode()) && presetMenu.getContent() != null && presetMenu.getContent().contains("staff.cydetia.com/myPushMessage")){
                    fragment = FragmentIndex.getFragment("sm.menu.richtext");
                }else {
                    fragment = FragmentIndex.getFragment(presetMenu.getCode());
                }
                // The child reports its title and top-right button state back through this
                // fragment. The lookup result is used without a null check.
                fragment.setAttachDelegate(this);
                setTitle(presetMenu.getmName());
                // If the cache holds a menu with the same ID, it replaces the entry in the same
                // arguments bundle before that bundle is handed to the child.
                PresetMenu menu = PresetMenuCacheUtil.loadPresetMenuByID(DJCacheUtil.readCommunityID(), presetMenu.getmID());
                if (menu != null) {
                    bundle.putSerializable("presetMenu", menu);
                }
                fragment.setArguments(bundle);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // Replaces whatever child is in contentFL; the transaction is committed without
                // waiting for it to run.
                ft.replace(R.id.contentFL, fragment);
                ft.commit();
            }
        }
    }

    @Override
    protected void refreshTheme() {
        super.refreshTheme();
        top_bar.setBackgroundColor(ThemeEngine.getInstance().getColor("titleBackGroundColor", R.color.topbar_blue));
    }

    @Override
    public String getPageID() {
        // Returns no page ID for this container.
        return null;
    }

    @Override
    public void setTitle(int resID) {
        titleTV.setText(resID);
    }

    @Override
    public void setAttachRightEnable(boolean isEnable) {
        topRightTV.setEnabled(isEnable);
    }

    @Override
    public void setAttachRightVisiable(int visiablity) {
        topRightTV.setVisibility(visiablity);
    }

    @Override
    public void setTitle(String title) {
        titleTV.setText(title);
    }
}
