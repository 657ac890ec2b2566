/*
 * Robolectric tests of the web screen, run against the Crosswalk stubs. Each test starts
 * WebActivity with url, title and tagName extras, or PresetMenuActivity with a PresetMenu. It then
 * lets the main looper run so the view's posted loads complete. Finally it checks the loaded
 * address and titles, the user agent, toasts and the intents the activity starts. Every helper
 * reads the activity that start sets, so they work only after a start or open in the same test.
 */
package com.cydetia.view.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cydetia.view.AppTest;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.ui.PresetMenuActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.webview.ui.BaseXwalkFragment;
import com.cydetia.view.other.component.webview.ui.WebActivity;
import com.cydetia.view.wanjun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTest {

    /**
     * Replaced on every start, so a second open in one test (as at 92) makes the helpers read the
     * new activity.
     */
    private FragmentActivity activity;

    private void start(Class<? extends FragmentActivity> type, Intent intent) {
        // idle() follows because the stub view posts each load to the main looper instead of
        // running it during the call.
        activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
    }

    private void open(String url, String title, String tagName) {
        // A null argument still puts its key, holding a null value.
        start(WebActivity.class, new Intent().putExtra("web_url", url).putExtra("title", title).putExtra("tagName", tagName));
    }

    /**
     * The stub view reads content only for file: addresses, so pages meant to have a <title> are
     * loaded through this path.
     */
    private String url(String path) {
        return server.resolve(path).toUri().toString();
    }

    private XWalkView web() {
        return activity.findViewById(R.id.webView);
    }

    /**
     * The stub titles a page from its <title>, or by its address when there is none or it was not
     * read.
     */
    private String page() {
        return web().getNavigationHistory().getCurrentItem().getTitle();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.topTitleTV)).getText().toString();
    }

    private BaseXwalkFragment fragment() {
        // Assumes the web fragment is the first one added; with no fragment, get(0) throws.
        return (BaseXwalkFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * getDeclaredField finds only fields declared on BaseXwalkFragment itself. A null value means
     * read only, so a field can never be cleared to null this way.
     */
    private Object field(String name, Object value) throws ReflectiveOperationException {
        Field field = BaseXwalkFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        if (value != null)
            field.set(fragment(), value);
        return field.get(fragment());
    }

    @Test
    public void loadsThePageWithTheOpenIDUnderTheCallersTitle() {
        open("http://example.com/a?x=1", "Caller", "tag");
        // An http page is not read by the stub, so its title is its final address: this checks
        // that "&openID=p1" was appended after the existing "?x=1".
        assertEquals("http://example.com/a?x=1&openID=p1", page());
        // The stub keeps whatever agent is set, so this suffix must have been added by the
        // fragment.
        assertTrue(web().getSettings().getUserAgentString().endsWith(" Portal/1.0"));
        assertEquals("Caller", title());
        assertEquals(View.GONE, activity.findViewById(R.id.webProgressView).getVisibility());
    }

    @Test
    public void withoutATagNameThePageTitleShowsAndOnlySignedInHttpGetsAnOpenID() {
        open(url("portal/c1/news.html"), "Caller", null);
        // With no tagName the bar shows the page's own title, read from the file.
        assertEquals("Riverside news", title());
        // Signs out, so the bare http address at 93 shows that no openID is appended for a
        // signed-out user.
        DJCacheUtil.remove("personID");
        open("http://example.com/a", "Caller", null);
        assertEquals("http://example.com/a", title());
    }

    @Test
    public void anEmptyUrlShowsTheDisabledToast() {
        open("", "Caller", null);
        assertEquals(activity.getString(R.string.web_app_disabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkInAContainerOpensANewWebActivity() {
        start(PresetMenuActivity.class, new Intent().putExtra("presetMenu", new PresetMenu("m9", "Guide", "web", url("portal/c1/news.html"))));
        web().load(url("portal/c1/portal.html"), null);
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The container's link is expected to open as category 10, with the link's own address as
        // web_url.
        assertEquals(10, next.getIntExtra("category", 0));
        assertEquals(url("portal/c1/portal.html"), next.getStringExtra("web_url"));
    }

    @Test
    public void aDownloadGoesToAnotherAppAndTheViewStepsBack() {
        open(url("portal/c1/news.html"), "Caller", null);
        // The stub guesses a non-HTML type from the .zip name, so it adds the item to history and
        // calls the download listener instead of finishing the load.
        web().load(url("portal/source.zip"), null);
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(url("portal/source.zip"), next.getDataString());
        // The zip was pushed onto history, so seeing the news title again shows the fragment
        // stepped back.
        assertEquals("Riverside news", page());
    }

    @Test
    public void theFileChooserDeliversThePickTheCameraFileOrNullOnce() throws ReflectiveOperationException {
        open(url("portal/c1/news.html"), "Caller", null);
        XWalkUIClient client = (XWalkUIClient) field("xWalkUIClient", null);
        Uri picked = Uri.parse("content://files/1");
        // Round 0 returns OK with a picked Uri and expects that Uri. Round 1 returns OK with no
        // data and expects the camera's output Uri. Round 2 cancels and expects null.
        int[] results = {Activity.RESULT_OK, Activity.RESULT_OK, Activity.RESULT_CANCELED};
        Intent[] data = {new Intent().setData(picked), null, null};
        for (int i = 0; i < 3; i++) {
            // A fresh list each round, so a size of 1 proves exactly one callback per chooser.
            List<Uri> received = new ArrayList<>();
            client.openFileChooser(web(), received::add, "*/*", "");
            // getNextStartedActivityForResult consumes the intent, so each round reads the chooser
            // it just opened.
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The camera intent is read as the first EXTRA_INITIAL_INTENTS entry of the intent
            // held under the chooser's EXTRA_INTENT.
            Intent camera = (Intent) ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            shadowOf(activity).receiveResult(chooser, results[i], data[i]);
            idle();
            Uri[] expected = {picked, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null};
            assertEquals(1, received.size());
            assertEquals(expected[i], received.get(0));
        }
    }

    @Test
    public void backFinishesUnlessThePageIsInProgressAndReloadReadsThePageAgain() throws ReflectiveOperationException, IOException {
        open(url("portal/c1/news.html"), "Caller", null);
        edit("portal/c1/news.html", "Riverside news", "Riverside news 2");
        // reload reopens the history item, whose content is null for a file: page, so the stub
        // reads the file again and sees the new title.
        fragment().reload();
        idle();
        assertEquals("Riverside news 2", page());

        // Forces the in-progress state so back must not finish; the empty string at 156 lifts it,
        // and the same key press then finishes.
        field("windowState", "onProgress");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        field("windowState", "");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
