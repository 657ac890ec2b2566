/*
 * Tests MainActivity opening community c1 or c2 from the server copy. It checks the community
 * details kept in the cache, the portal source unpacked into the portal folder and its page
 * loaded, and the theme applied to the bars. It also checks what the retry button, the error view,
 * resuming and activity results do. A move to a fresh MainActivity shows up as the next started
 * intent.
 */
package com.cydetia.view.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.esn.model.community.MCommunity;
import com.cydetia.view.AppTest;
import com.cydetia.view.app.ui.AppPrevFragment;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.DJFileUtil;
import com.cydetia.view.wanjun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xwalk.core.XWalkView;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PortalTest extends AppTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private AppPrevFragment fragment() {
        // The activity's first fragment is the AppPrevFragment that shows the portal.
        return (AppPrevFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String page() {
        return ((XWalkView) view(R.id.appView)).getNavigationHistory().getCurrentItem().getTitle();
    }

    private boolean errorShown() {
        return view(R.id.notifyView).getVisibility() == View.VISIBLE && view(R.id.notifyErrorView).getVisibility() == View.VISIBLE;
    }

    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records each started intent; null means nothing was started, otherwise this
        // returns the started class's name.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void opensTheCommunityAndItsPortal() throws IOException {
        // A logo name and an avatar file kept from an earlier visit. After start, the kept name is
        // c1-logo-2.png and the avatar file is gone.
        DJCacheUtil.keep("communityLogo", "c1-logo-1.png");
        File avatar = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avatar_c1.png");
        assertTrue(avatar.createNewFile());
        start();
        assertEquals("Riverside Community", ((TextView) view(R.id.community_name2)).getText().toString());
        assertEquals("rs", DJCacheUtil.read("communityShortChain"));
        assertEquals("c1-logo-2.png", DJCacheUtil.read("communityLogo"));
        assertFalse(avatar.exists());
        assertEquals(1, CacheAppData.readInt(activity, "ContactSetType_c1", -1));
        // Status 0 means p1 is a member of c1, so no role-change dialog appears.
        assertEquals(0, DJCacheUtil.readStatusInt(activity));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The unpacked source sits in folder p1 together with the success marker, whose absence a
        // later test shows turns the load into an error.
        File folder = new File(DJFileUtil.getPortalFolder(), "p1");
        assertTrue(new File(folder, "success").exists());
        assertTrue(new File(folder, "css/portal.css").exists());
        assertEquals("Riverside portal", page());
        assertFalse(view(R.id.notifyView).getVisibility() == View.VISIBLE);

        ColorDrawable topbar = (ColorDrawable) view(R.id.topbarView).getBackground();
        assertEquals(0x336699, topbar.getColor() & 0xFFFFFF);
        // The theme's RGB is compared with the alpha masked off. The alpha is 80 percent of 255 in
        // integer arithmetic: 80 * 255 / 100 = 20400 / 100 = 204.
        assertEquals(80 * 255 / 100, topbar.getAlpha());
        assertEquals(0xFFEEF2F7, ((ColorDrawable) view(R.id.contentFL).getBackground()).getColor());
    }

    @Test
    public void aVisitorOfACommunityWithoutContactSetType() {
        DJCacheUtil.keep("communityID", "c2");
        start();
        // c2 has no contact set type, so the default CONTACTSETTYPE_OPENED is kept, and p1 is a
        // visitor there.
        assertEquals(MCommunity.CONTACTSETTYPE_OPENED, CacheAppData.readInt(activity, "ContactSetType_c2", -1));
        assertEquals(1, DJCacheUtil.readStatusInt(activity));
        assertEquals("Hillside portal", page());
    }

    @Test
    public void failuresShowTheErrorAndRetriesLoadAgain() throws IOException {
        start();
        edit("portal/c1/portal.html", "Riverside portal", "Riverside portal again");
        view(R.id.button_try_again).performClick();
        idle();
        // With its version unchanged, the retry keeps the page already unpacked, so the edited
        // text does not show yet.
        assertEquals("Riverside portal", page());

        // Appending missing/ points the server at a folder that is absent from the copy, so the
        // retry fails.
        DJCacheUtil.keep("serverUrl", server.toUri() + "missing/");
        view(R.id.button_try_again).performClick();
        idle();
        assertTrue(errorShown());

        // A tap on the error view drops the kept versions and the page file.
        DJCacheUtil.keep("serverUrl", server.toUri().toString());
        view(R.id.notifyErrorView).performClick();
        idle();
        assertEquals("Riverside portal again", page());
        assertFalse(errorShown());

        // Renaming the portal.html entry in c1.json leaves no portal page to load, so the retry
        // ends in the error.
        edit("portal/c1.json", "\"portal.html\"", "\"home.html\"");
        view(R.id.button_try_again).performClick();
        idle();
        assertTrue(errorShown());
    }

    @Test
    public void aMissingMarkerShowsTheErrorUntilTheSourceIsUnpackedAgain() {
        start();
        File success = new File(DJFileUtil.getPortalFolder(), "p1/success");
        // Deleting the success marker makes the unpacked source count as incomplete.
        assertTrue(success.delete());
        fragment().loadView(true);
        idle();
        assertTrue(errorShown());
        // With the marker gone, loadView(true) shows the error and clears the kept source version,
        // so the following load unpacks again.
        assertNull(CacheAppData.read(activity, "p1_sourceVersion"));

        fragment().loadView(false);
        idle();
        assertTrue(success.exists());
        // The source version kept after unpacking again is 3, as served by the copy.
        assertEquals("3", CacheAppData.read(activity, "p1_sourceVersion"));
        assertFalse(errorShown());
    }

    @Test
    public void aRoleChangeAsksThenKeepsTheNewStatus() throws IOException {
        start();
        // Removing "p1", from c1.json drops p1 from c1's data, and the prompt that follows is the
        // visitor one.
        edit("portal/c1.json", "\"p1\", ", "");
        view(R.id.button_try_again).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.visitor_out_prompt), shadowOf(dialog).getMessage());
        // The kept status stays at 0 until the dialog is answered.
        assertEquals(0, DJCacheUtil.readStatusInt(activity));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, DJCacheUtil.readStatusInt(activity));
        // Confirming keeps status 1 and starts MainActivity again for the new role.
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void comingBackReloadsAChangedPageOrLeavesOnAStatusChangedElsewhere() throws IOException {
        start();
        // Raising portal.html's version from 2 to 3 with new text marks the page as changed, so
        // resuming reloads it and starts nothing.
        edit("portal/c1.json", "\"portal.html\": \"2\"", "\"portal.html\": \"3\"");
        edit("portal/c1/portal.html", "Riverside portal", "Riverside portal 3");
        controller.pause().resume();
        idle();
        assertEquals("Riverside portal 3", page());
        assertNull(nextStarted());

        start();
        // CStatus_c1p1 is readStatusInt's key. Setting it to 1, as a change made elsewhere would,
        // makes the resume start MainActivity, and this is seen without idling. The second start
        // builds a fresh activity, so only its own intents are checked.
        DJCacheUtil.keepInt(activity, "CStatus_c1p1", 1);
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void result528LeavesOnlyWhenTheCommunityChanged() {
        start();
        // Result code 528 starts nothing while the community is still c1; after communityID
        // changes to c2, the same result starts MainActivity.
        fragment().onActivityResult(0, 528, null);
        assertNull(nextStarted());
        DJCacheUtil.keep("communityID", "c2");
        fragment().onActivityResult(0, 528, null);
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
