/*
 * Checks the help pages reached from the home screen's tutorial tab, and the video guide shown
 * after the splash. Each test starts from TestServer.freshApp and keeps its StubServer to set
 * served data or make a request fail. Navigation is followed by waiting for the next started
 * activity and building it from that intent, so each screen runs its real setup.
 */
package cn.zenvazo.voicechanger.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.ui.activity.AppHelpActivity;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.activity.SplashActivity;
import cn.zenvazo.voicechanger.ui.activity.VideoGuideActivity;
import cn.zenvazo.voicechanger.ui.activity.VipUpdateActivity;
import cn.zenvazo.voicechanger.ui.fragment.HelpFragment;

import com.thl.commonframe.config.PreferenceConfig;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The 教程 tab and its help pages, and the video guide after the splash. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndGuideTest {
    /**
     * The server returned by freshApp, fresh for each test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.freshApp();
    }

    @Test
    public void tutorialTabOpensTheHelpPageFilledFromTheServer() throws Exception {
        // Only the floating-window type is served: another type asked for gets an error reply.
        server.setData("instructions", "{\"TYPE_FLOATING_WINDOW\":{\"id\":4,"
                + "\"thumbImg\":\"{base}files/help.png\",\"orgImg\":\"{base}files/help.png\"}}");
        // Opens the floating-window help item, the one type the server was given data for.
        AppHelpActivity help = helpPageFromTheTutorialTab(R.id.menu_help_float_window);
        ImageView image = help.findViewById(R.id.imageView_common_help);
        waitFor(() -> image.getDrawable() != null);
        // waitFor here never fails by itself, so this assert is the real check that the image
        // loaded.
        assertNotNull(image.getDrawable());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerErrorLeavesTheHelpPageEmptyWithAToast() throws Exception {
        // Only the next request to this path fails, so the help request made on opening the page
        // gets the error.
        server.failNext("/voicechanger/instruction/getInstructionImg");
        AppHelpActivity help = helpPageFromTheTutorialTab(R.id.menu_help_qq);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) help.findViewById(R.id.imageView_common_help)).getDrawable());
    }

    @Test
    public void videoGuideAfterTheSplashGoesHomeOrThroughTheVipPage() throws Exception {
        // With the privacy consent stored and the video switch on, the splash goes to the video
        // guide.
        PreferenceConfig.setKeyValue("agree_private", true);
        server.setData("videoSwitch", "{\"status\":1}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        VideoGuideActivity guide = (VideoGuideActivity) next(splash);
        guide.findViewById(R.id.iv_close).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The first guide is finishing, so a new one is built to test the other button.
        guide = Robolectric.buildActivity(VideoGuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_use).performClick();
        assertTrue(guide.isFinishing());
        Activity vip = next(guide);
        assertTrue(vip instanceof VipUpdateActivity);
        // Finishing the VIP page reached from the guide is expected to start the home screen.
        vip.finish();
        assertEquals(HomeActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home's 教程 tab, then the help menu's item with the given id. */
    private static AppHelpActivity helpPageFromTheTutorialTab(int menuId) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((View) find(home.getWindow().getDecorView(), "教程").getParent()).performClick();
        // Stays null if no HelpFragment is attached, and the click below then throws.
        View tab = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HelpFragment) tab = f.getView();
        }
        tab.findViewById(menuId).performClick();
        return (AppHelpActivity) next(home);
    }

    private static Activity next(Activity from) throws Exception {
        Intent[] intent = new Intent[1];
        // A one-slot array carries the intent out of the lambda; each poll pops a started activity
        // from the queue.
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // asSubclass fails fast if the started class is not an Activity.
        Class<? extends Activity> c = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent[0]).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 100 ms, about 10 s, with no final assert; callers check the
        // condition themselves.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The shown view whose text is the given one. */
    private static TextView find(View view, String text) {
        // Hidden subtrees are skipped, so only a label that is shown can match.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
