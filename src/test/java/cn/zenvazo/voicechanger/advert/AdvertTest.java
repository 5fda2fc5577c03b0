/*
 * Drives the splash, home and advert screens end to end against StubServer. Each test starts from
 * TestServer.freshApp, puts adverts built by ad on the server as JSON, and accepts the agreement
 * dialog so the splash loads them. The helpers chain together: agree opens the splash, next waits
 * for the activity it starts, and home builds that HomeActivity and waits for user info. waitFor
 * polls a condition while idling the main looper, because server replies arrive on other threads
 * and are posted back.
 */
package cn.zenvazo.voicechanger.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.activity.SplashActivity;
import cn.zenvazo.voicechanger.ui.activity.VipUpdateActivity;
import cn.zenvazo.voicechanger.utils.MyUtils;
import cn.zenvazo.voicechanger.web.TabLoadH5Fragment;

import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;
import com.thl.thl_advertlibrary.dialog.AppActiveAdvertDialog;
import com.thl.thl_advertlibrary.dialog.CloseAdvertDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** The server's adverts from the splash on: splash advert, home banner, advert tab, back key. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    /**
     * A splash advert of type 9 with no extra fields, so the SDK path is taken.
     */
    private static final String SPLASH_SDK = ad(1, "splash", 9, "");
    /**
     * The banner carries an image in param_0 and a link in param_3; the tab advert below carries a
     * title that tests later find by text.
     */
    private static final String BANNER = ad(2, "banner", 0, "\"advert_param_0\":\"http://ad.example/b.png\",\"advert_param_3\":\"http://ad.example/b\"");
    private static final String TAB = ad(3, "apptab", 0, "\"advert_title\":\"推广\",\"advert_param_3\":\"http://ad.example/tab\"");
    private StubServer server;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        server = TestServer.freshApp();
    }

    /**
     * Builds one advert object with fixed param_0 to param_2 and a 600 by 900 size; a non-empty
     * more is appended after a comma as raw extra fields, while ad(1, "splash", 9, "") ends
     * without one.
     */
    private static String ad(int id, String location, int type, String more) {
        return "{\"advert_id\":" + id + ",\"advert_location\":\"" + location + "\",\"advert_type\":" + type
                + ",\"advert_param_0\":\"app\",\"advert_param_1\":\"slot\",\"advert_param_2\":\"11\",\"width\":600,\"height\":900"
                + (more.isEmpty() ? "" : "," + more) + "}";
    }

    /** First start with these adverts on the server: the agreement is accepted. */
    private void agree(String... adverts) {
        // The adverts are set on the server as a JSON array before the splash is created.
        server.setData("adverts", "[" + String.join(",", adverts) + "]");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement dialog has to be the latest dialog here; tapping its agree view lets
        // start-up continue.
        ShadowDialog.getLatestDialog().findViewById(R.id.fhad_tv_agree).performClick();
    }

    private Intent next() throws InterruptedException {
        // Peeks first so waitFor does not consume the intent; the call below then takes it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private HomeActivity home(String... adverts) throws InterruptedException {
        agree(adverts);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next()).setup().get();
        // Home counts as ready once MyApplication holds the user info.
        waitFor(() -> MyApplication.userInfo != null);
        return home;
    }

    @Test
    public void splashAdvertShowsUntilSkippedThenGoesHomeOnce() throws Exception {
        agree(SPLASH_SDK);
        ViewGroup content = splash.findViewById(R.id.rl_content);
        // One child in the content view means the splash advert has been added.
        waitFor(() -> content.getChildCount() == 1);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bt_confirm).getVisibility());
        // No activity starts while the advert is showing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.bt_confirm).performClick();
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        // Idling six more seconds checks that no timed path starts home a second time.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashWithoutAnSdkAdvertGoesStraightHome() throws Exception {
        // A type 0 advert at splash is not an SDK advert, so home follows and nothing is added to
        // the content.
        agree(ad(1, "splash", 0, ""));
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.rl_content)).getChildCount());
    }

    @Test
    public void advertListErrorGoesHomeWithoutAdverts() throws Exception {
        // With advert/list failing, the checks below expect no splash advert, only the local
        // banner page and no advert tab.
        server.failNext("/advert/list");
        HomeActivity home = home(SPLASH_SDK, BANNER, TAB);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.rl_content)).getChildCount());
        // One page: the local image alone, with no server banner.
        assertEquals(1, bannerPages(home).getAdapter().getCount());
        assertNull(find(home.getWindow().getDecorView(), "推广"));
    }

    @Test
    public void bannerOpensTheAdvertLinkAndTheLocalImageTheVipPage() throws Exception {
        HomeActivity home = home(BANNER);
        ViewPager pages = bannerPages(home);
        // Two pages: the local VIP image first, then the server banner.
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        assertEquals(VipUpdateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        pages.getChildAt(1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Fhad_WebPageActivity.class.getName(), page.getComponent().getClassName());
        // The web page receives the banner's param_3 as its URL.
        assertEquals("http://ad.example/b", page.getStringExtra(Fhad_WebPageActivity.EXTRA_URL));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void advertTabShowsItsPageAndTheActiveAdvertCloses() throws Exception {
        HomeActivity home = home(TAB, ad(4, "activemulti", 9, ""));

        // Waits until some other dialog is showing on top of the active advert; its close text is
        // tapped below.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof AppActiveAdvertDialog));
        // getShownDialogs keeps every dialog that was shown, so the active advert is found even
        // though it is not the latest.
        Dialog active = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AppActiveAdvertDialog).findFirst().get();
        assertTrue(active.isShowing());
        // 70% of the screen's width, in pixels at density 2.
        assertEquals(home.getResources().getDisplayMetrics().widthPixels * 0.7, active.getWindow().getAttributes().width, 2);
        // Closing the top dialog by its close text must also close the active advert dialog, as
        // checked below.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(active.isShowing());

        ((View) find(home.getWindow().getDecorView(), "推广").getParent()).performClick();
        // The tab was tapped through the parent of its title; after idling, the current page must
        // be the web fragment.
        ShadowLooper.idleMainLooper();
        // The tab pager is the first child of the navigation bar.
        ViewPager tabs = (ViewPager) ((ViewGroup) home.findViewById(R.id.navigation_bar)).getChildAt(0);
        assertTrue(((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()) instanceof TabLoadH5Fragment);
    }

    @Test
    public void backKeyAsksANonVipUserAndLetsAVipGo() throws Exception {
        HomeActivity home = home();
        // A non-VIP user gets the exit dialog instead of leaving.
        home.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CloseAdvertDialog && ask.isShowing());
        assertEquals("确定要退出变声器吗？", ((TextView) ask.findViewById(R.id.fhad_tv_close_content)).getText().toString());
        ask.findViewById(R.id.fhad_btn_close_cancel).performClick();
        // Cancel closes the dialog and keeps the activity open.
        assertFalse(ask.isShowing() || home.isFinishing());
        home.onBackPressed();
        // ask is clicked again after the second back press, so the test expects the same dialog
        // instance to come back.
        ask.findViewById(R.id.fhad_btn_close_exit).performClick();
        assertTrue(home.isFinishing());

        HomeActivity vip = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The user id from the first home screen is made VIP on the server, and getAndSaveUserInfo
        // fetches the info again.
        server.setVip(String.valueOf(MyApplication.userInfo.getId()), true);
        MyUtils.getAndSaveUserInfo(false);
        waitFor(MyUtils::isVip);
        vip.onBackPressed();
        assertTrue(vip.isFinishing());
        // The latest dialog is not showing, so the VIP back press left no dialog open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dailyActiveIsReportedOnceAgreedWithPhonePermission() throws Exception {
        // Both permissions are granted before start-up, matching the case the test name describes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW);
        home();
        // Passes once DailyActivieHelper has stored a day, which it does only after a status 200
        // reply.
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("daily_active", 0).getString("last_day", null) != null);
    }

    private static ViewPager bannerPages(HomeActivity home) {
        // The banner pager is the first child of the banner container.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.am_iv_banner)).getChildAt(0);
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, or null;
     * unlike StartApp.texts it does not skip invisible views.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 polls 100 ms apart, about 10 s; the main looper is idled after each sleep so
        // posted callbacks run before the next check.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a timeout fails as an assertion.
        assertTrue(condition.getAsBoolean());
    }
}
