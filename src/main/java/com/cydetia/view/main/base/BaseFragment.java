/*
 * Base for the app's fragments: it fixes the order of setup once the view is inflated and turns
 * lifecycle events into simpler hooks. onCreate registers a receiver for the "theme" broadcast and
 * onDestroy unregisters it, so refreshTheme can run at any point while the fragment exists.
 * onResume and onPause map to onStartFragment and onStopFragment, and clicks go to onClickEvent.
 * Back handling, key handling and forced refresh are empty by default, for subclasses to override.
 */
package com.cydetia.view.main.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydetia.view.main.ui.AttachDelegate;

/**
 * Inflates getContentView, then runs initData, findView, setListener, processLogic and
 * refreshTheme. The "theme" broadcast refreshes the theme; resume and pause start and stop the
 * fragment.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, so both are null before the fragment is attached.
     */
    protected FragmentActivity mActivity;

    protected Context mContext;

    protected AttachDelegate attachDelegate;

    private View rootView;

    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private final BroadcastReceiver themeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshTheme();
        }
    };

    public void setAttachDelegate(AttachDelegate attachDelegate) {
        this.attachDelegate = attachDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; the receiver lives from
        // onCreate to onDestroy, across any recreation of the view.
        mContext.registerReceiver(themeReceiver, new IntentFilter("theme"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: data first so that findView and setListener can use it, processLogic
        // once the views exist, and refreshTheme last so the theme applies to the finished views.
        initData(savedInstanceState);
        findView();
        setListener();
        processLogic();
        refreshTheme();
    }

    protected abstract int getContentView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void findView();

    protected abstract void setListener();

    protected abstract void processLogic();

    protected void refreshTheme() {
    }

    public View findViewById(int id) {
        // Works only after onCreateView, because rootView is null before it.
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View view) {
        onClickEvent(view);
    }

    public void onClickEvent(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        onStartFragment();
    }

    @Override
    public void onPause() {
        // onStopFragment runs before super.onPause, while the fragment is still resumed.
        onStopFragment();
        super.onPause();
    }

    public void onStartFragment() {
    }

    public void onStopFragment() {
    }

    public void onForceRefresh() {
    }

    /**
     * Whether the fragment took the back step itself.
     */
    public boolean goBack() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public String getTagName() {
        // The simple class name, so each subclass gets its own tag and page id unless it overrides
        // them.
        return getClass().getSimpleName();
    }

    public String getPageID() {
        return getTagName();
    }

    @Override
    public void onDestroy() {
        // Unregisters on the same context that onCreate used to register the receiver.
        mContext.unregisterReceiver(themeReceiver);
        super.onDestroy();
    }
}
