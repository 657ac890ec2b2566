/*
 * A manual run rather than an assertion. It uses the stub server in place, with no copy and no
 * inline executor, so loading runs off the test thread and the loop below has to wait for it.
 */
package com.cydetia.view;

import android.view.View;
import android.widget.TextView;

import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.wanjun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xwalk.core.XWalkView;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app under Robolectric, its host: points serverUrl at stubs/server/, leaves person and
 * community ids in the cache as sign-in would (-Dperson, -Dcommunity), starts MainActivity, lets
 * the loads finish and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        DJCacheUtil.keep("serverUrl", new File("stubs/server").toURI().toString());
        DJCacheUtil.keep("personID", System.getProperty("person", "p1"));
        DJCacheUtil.keep("communityID", System.getProperty("community", "c1"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View overlay = activity.findViewById(R.id.notifyView);
        // Polls at most 500 times at 10 ms each, about five seconds, and stops once the overlay
        // hides or its error view shows. Each pass sleeps so that background work can finish, then
        // idles the main looper to deliver the results.
        for (int i = 0; i < 500 && overlay.getVisibility() == View.VISIBLE && activity.findViewById(R.id.notifyErrorView).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        XWalkView web = activity.findViewById(R.id.appView);
        System.out.println("title: " + ((TextView) activity.findViewById(R.id.community_name2)).getText());
        // A web view that loaded nothing has no current history item, which prints as none.
        System.out.println("page: " + (web.getNavigationHistory().getCurrentItem() == null ? "none" : web.getNavigationHistory().getCurrentItem().getTitle()));
        // Prints none when the overlay is hidden and error when its error view shows; progress
        // means the wait ran out.
        System.out.println("overlay: " + (overlay.getVisibility() != View.VISIBLE ? "none"
                : activity.findViewById(R.id.notifyErrorView).getVisibility() == View.VISIBLE ? "error" : "progress"));
    }
}
