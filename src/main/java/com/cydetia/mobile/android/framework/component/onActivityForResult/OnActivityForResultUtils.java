/*
 * Lets a caller receive an activity result through a callback instead of overriding
 * onActivityResult. startActivityForResult attaches a fresh ResultFragment that holds the callback
 * and launches the intent from it. The result comes back to that fragment, which detaches itself
 * and forwards the code and data.
 */
package com.cydetia.mobile.android.framework.component.onActivityForResult;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Starts an activity for a result through a headless fragment, which hands the result to the
 * callback and then removes itself.
 */
public class OnActivityForResultUtils {

    public static void startActivityForResult(FragmentActivity activity, int requestCode, Intent intent, SimpleOnActivityForResultCallback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment synchronously, because it needs a host before its own
        // startActivityForResult can run.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.startActivityForResult(intent, requestCode);
    }

    public static class ResultFragment extends Fragment {
        private SimpleOnActivityForResultCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Each request has its own fragment, so requestCode needs no check, and the fragment
            // removes itself before forwarding so that none is left behind.
            getFragmentManager().beginTransaction().remove(this).commit();
            callback.success(resultCode, data);
        }
    }
}
