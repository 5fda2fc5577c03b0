/*
 * Robolectric tests of SplashActivity. On a first start it shows the agreement dialog. Agreeing
 * stores agree_private as true and starts HomeActivity, and a later start shows no dialog.
 * Refusing finishes the splash with agree_private false and nothing started. When the server's
 * videoSwitch has status 1, agreeing starts VideoGuideActivity instead. nextStarted polls the
 * activity's shadow for the intent it started, and homeShowsEachSortOnceAndExits builds
 * HomeActivity from that intent and leaves it through its exit dialog.
 */
package cn.zenvazo.voicechanger.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.activity.SplashActivity;
import cn.zenvazo.voicechanger.ui.activity.VideoGuideActivity;

import com.thl.commonframe.config.PreferenceConfig;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The launcher screen: the agreement on a first start, its two answers, and a second start. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test starts with the server that TestServer.freshApp
        // returns; the video test sets its reply through this field.
        server = TestServer.freshApp();
    }

    /** Idles the main looper until the activity starts another one (10 s at most). */
    private static Intent nextStarted(SplashActivity activity) throws InterruptedException {
        // The loop idles first and then checks, so an intent started during that idle is found
        // without a sleep. After 100 tries it returns null, and callers then fail on the null
        // intent.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static Dialog agreement() {
        // Reads the dialog Robolectric last recorded and asserts that it is still showing before
        // handing it back.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Opens home from the intent, checks its grid shows each of data.json's two sorts once, and leaves with 退出. */
    private static void homeShowsEachSortOnceAndExits(Intent intent) throws InterruptedException {
        // The intent must target HomeActivity; building the activity from it keeps the intent's
        // extras.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        RecyclerView grid = home.findViewById(R.id.recyclerView_home);
        // Waits up to about 10 s for the grid's adapter, which is set only after the server's
        // sorts arrive.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Exactly 2 rows. On the second start of the agree test this also catches sorts added
        // again on top of those from the first start.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Back shows an exit dialog, and its close-exit button is what finishes home.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.fhad_btn_close_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void agreeSavesTheChoiceGoesHomeAndTheNextStartSkipsTheDialog() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        agreement().findViewById(R.id.fhad_tv_agree).performClick();
        // The agree tap stores the choice before the home screen opens.
        assertTrue(PreferenceConfig.getKeyValue("agree_private", Boolean.class));
        homeShowsEachSortOnceAndExits(nextStarted(splash));
        assertTrue(splash.isFinishing());

        // Clears the last-dialog record, so the null check below sees only dialogs from the second
        // start.
        ShadowDialog.reset();
        // Preferences from the first start remain, so this start acts as a relaunch after
        // agreeing.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        homeShowsEachSortOnceAndExits(nextStarted(again));
    }

    @Test
    public void disagreeClosesTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        agreement().findViewById(R.id.fhad_tv_dis_agree).performClick();
        // Idling runs the work the click posted before the finish is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        // The refusal is stored as false.
        assertFalse(PreferenceConfig.getKeyValue("agree_private", Boolean.class));
        // Refusing starts no other activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theServersVideoSwitchSendsAFirstStartToTheVideoGuide() throws Exception {
        // Set before the splash is built, so this start reads status 1 for videoSwitch.
        server.setData("videoSwitch", "{\"status\":1}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        agreement().findViewById(R.id.fhad_tv_agree).performClick();
        assertEquals(VideoGuideActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
