/*
 * Tests PresetMenuActivity, which takes a PresetMenu from the intent and hosts a container
 * fragment whose first child shows the menu's screen. An app menu gives an AppSubFragment that
 * loads a page from the portal copy; a web menu gives a WebFragment. The tests check which child
 * is built, where the title comes from, the overlay and bar visibility, and how a menu kept by
 * loading the home page takes the place of the intent's menu.
 */
package com.cydetia.view.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.view.AppTest;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.ui.AppSubFragment;
import com.cydetia.view.app.ui.PresetMenuActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.main.util.FragmentIndex;
import com.cydetia.view.other.component.webview.ui.WebFragment;
import com.cydetia.view.wanjun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xwalk.core.XWalkView;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenuTest extends AppTest {

    private ActivityController<PresetMenuActivity> controller;

    private void open(PresetMenu menu) {
        // setup runs the activity through to resumed, and idle then delivers the loads started
        // along the way.
        controller = Robolectric.buildActivity(PresetMenuActivity.class, new Intent().putExtra("presetMenu", menu)).setup();
        idle();
    }

    private Fragment child() {
        // The activity's first fragment is the container, and that container's first child
        // fragment is the menu's screen.
        return controller.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String page() {
        return ((XWalkView) view(R.id.appView)).getNavigationHistory().getCurrentItem().getTitle();
    }

    private boolean errorShown() {
        // The error counts as shown only when the overlay and its error view are both visible.
        return view(R.id.notifyView).getVisibility() == View.VISIBLE && view(R.id.notifyErrorView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void anAppMenuShowsItsPageUnderTheContainersTitle() {
        // The content here is a page name inside the community's portal, not a url.
        open(new PresetMenu("m1", "News", "app", "news.html"));
        assertTrue(child() instanceof AppSubFragment);
        assertEquals("News", text(R.id.topTitleTV));
        assertEquals("Riverside news", page());
        assertEquals(View.INVISIBLE, view(R.id.notifyView).getVisibility());
        // An app menu hides the top bar and the menu and scan buttons, leaving only the
        // container's title.
        assertEquals(View.GONE, view(R.id.topbarView).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.button_menu).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.scan).getVisibility());
    }

    @Test
    public void aWebMenuGivesThePageTitleToTheContainer() {
        // A file url into the server copy, so the page loads and its title replaces the menu name
        // Guide.
        open(new PresetMenu("m9", "Guide", "web", server.resolve("portal/c1/news.html").toUri().toString()));
        assertTrue(child() instanceof WebFragment);
        assertEquals("Riverside news", text(R.id.topTitleTV));
    }

    @Test
    public void aPushMessageMenuStillOpensAWebScreen() {
        open(new PresetMenu("m2", "Messages", "web", "http://staff.cydetia.com/myPushMessage"));
        assertTrue(child() instanceof WebFragment);
        // The title equals the menu url with openID=p1 appended, in the form addOpenID builds.
        assertEquals("http://staff.cydetia.com/myPushMessage?openID=p1", text(R.id.topTitleTV));
    }

    @Test
    public void theKeptMenuGoesToTheChildWhichReadsTheIntentsMenuFirst() {
        // Loading c1's home page keeps its menus, and the next check shows that m1 among them has
        // the content news.html.
        ServiceFactory.getPortalService(RuntimeEnvironment.getApplication()).loadHomePage("c1", false, null, new DataCallbackHandler<>());
        idle();
        open(new PresetMenu("m1", "Old news", "app", "old.html"));
        // The id m1 matches a kept menu, so the child gets that menu and old.html from the intent
        // is dropped. The container still shows the intent's name, along with the error overlay.
        assertEquals("news.html", ((PresetMenu) child().getArguments().getSerializable("presetMenu")).getContent());
        assertEquals("Old news", text(R.id.community_name2));
        assertTrue(errorShown());

        open(new PresetMenu("m404", "Other", "app", "news.html"));
        // An id with no kept menu leaves the intent's own menu in the child's arguments.
        assertEquals("Other", ((PresetMenu) child().getArguments().getSerializable("presetMenu")).getmName());
    }

    @Test
    public void withoutAMenuTheErrorShowsAtOnce() {
        open(null);
        Fragment fragment = FragmentIndex.getFragment("app");
        fragment.setArguments(new Bundle());
        // commitNow attaches the fragment synchronously, so with empty arguments and no menu the
        // error has to show before any idle.
        controller.get().getSupportFragmentManager().beginTransaction().add(R.id.contentFL, fragment).commitNow();
        assertTrue(errorShown());
    }

    @Test
    public void stoppedTheViewHidesAndForceRefreshLoadsWithoutTheOverlay() throws IOException {
        open(new PresetMenu("m1", "News", "app", "news.html"));
        controller.pause();
        // Pausing hides the web view, and resuming shows it again.
        assertEquals(View.GONE, view(R.id.appView).getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, view(R.id.appView).getVisibility());

        // Raising news.html's version in the community file from 1 to 2, along with the new page
        // text, marks the page as changed for the refresh.
        edit("portal/c1.json", "\"news.html\": \"1\"", "\"news.html\": \"2\"");
        edit("portal/c1/news.html", "Riverside news", "Riverside news 2");
        ((AppSubFragment) child()).onForceRefresh();
        // Checked before idle: a forced refresh reloads without bringing up the overlay, and the
        // new title appears only once the looper runs.
        assertEquals(View.INVISIBLE, view(R.id.notifyView).getVisibility());
        idle();
        assertEquals("Riverside news 2", page());
    }
}
