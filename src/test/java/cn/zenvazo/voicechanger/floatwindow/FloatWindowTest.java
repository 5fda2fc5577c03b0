/*
 * Drives the floating-window feature end to end under Robolectric. Most tests open the home screen
 * as a VIP user, tick the float-window switch, build FloatWindowService from the intent the switch
 * recorded, and then act on the icon, menu, files and recording windows that FloatWindowManager
 * keeps in static fields. setUp clears those statics and the shared media player so each test
 * starts with no window, and tearDown destroys the service and drops the fake microphone. Real
 * sleeps are paired with main-looper idling because some checks depend on wall-clock time, while
 * the UI updates they cause only run when the looper is idled.
 */
package cn.zenvazo.voicechanger.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.floatwindow.service.FloatWindowService;
import cn.zenvazo.voicechanger.helper.MediaManager;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.activity.VipUpdateActivity;
import cn.zenvazo.voicechanger.utils.FileUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

/** The floating window opened from the home screen's switch, as a VIP user and as a non-VIP one. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    /**
     * Used to grant permissions and to read which services were started or stopped.
     */
    private Application app;
    private HomeActivity home;
    /**
     * Null until openIcon builds the service; tearDown destroys it only when set.
     */
    private ServiceController<FloatWindowService> service;

    @Before
    public void setUp() throws Exception {
        TestServer.freshApp();
        app = RuntimeEnvironment.getApplication();
        // The singleton field is private and static, so it is reached by reflection and set with a
        // null target, leaving no manager from an earlier test.
        Field manager = FloatWindowManager.class.getDeclaredField("floatWindowManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // These window fields are public statics that outlive a test; the tests later assert on
        // them being null or set, so each starts from null.
        FloatWindowManager.floatWindowIconView = null;
        FloatWindowManager.filesView = null;
        FloatWindowManager.recordMenu = null;
        FloatWindowManager.recordingWindow = null;
        FloatWindowManager.mWindowManager = null;
        // Cleared so the recording test's file-size check can only see a file written in that
        // test.
        MyApplication.recordFilePath = null;
        // Releases the shared player so isPlaying and mediaUrl do not carry playback over from an
        // earlier test.
        MediaManager.release();
    }

    @After
    public void tearDown() {
        // destroy runs the service's onDestroy, so its windows and timers are not left for the
        // next test.
        if (service != null) service.destroy();
        // Removes the sine-wave source the recording test installs.
        ShadowAudioRecord.clearSource();
    }

    /**
     * Opens the menu from the icon and drags it by its handle. It then goes from the menu to the
     * voice packages and on to the collected list. Finally a second HomeActivity is built, which
     * should show the switch ticked and start the service again.
     */
    @Test
    public void switchShowsIconWhichOpensMenuAndFilesAndIsRestoredOnNextStart() throws Exception {
        openIcon();
        assertTrue(MyUtils.isOpenFloatWindow());
        // A DOWN and an UP at the same point, with no move between them, is taken as a tap rather
        // than a drag.
        tap(FloatWindowManager.floatWindowIconView.findViewById(R.id.iv_float_icon));
        assertEquals(View.VISIBLE, FloatWindowManager.recordMenu.getVisibility());
        assertEquals(View.GONE, FloatWindowManager.floatWindowIconView.getVisibility());
        View handle = FloatWindowManager.recordMenu.findViewById(R.id.iv_left);
        // DOWN at y 1 and MOVE at y 41 give a 40 px displacement, which the menu's window y is
        // expected to match.
        touch(handle, MotionEvent.ACTION_DOWN, 1);
        touch(handle, MotionEvent.ACTION_MOVE, 41);   // dragged 40 px down by its handle
        assertEquals(40, FloatWindowManager.recordMenu.getLayoutParams().y);
        touch(handle, MotionEvent.ACTION_UP, 41);
        assertEquals(View.VISIBLE, FloatWindowManager.recordMenu.getVisibility());   // a drag is no tap

        click(FloatWindowManager.recordMenu, R.id.tv_voice_bag);
        assertEquals(View.GONE, FloatWindowManager.recordMenu.getVisibility());
        assertEquals(View.VISIBLE, FloatWindowManager.floatWindowIconView.getVisibility());
        assertEquals(View.VISIBLE, FloatWindowManager.filesView.findViewById(R.id.rv_voice_bag).getVisibility());
        click(FloatWindowManager.filesView, R.id.tv_collected_package);
        assertEquals(View.VISIBLE, FloatWindowManager.filesView.findViewById(R.id.rv_collect_voice).getVisibility());
        assertEquals(View.GONE, FloatWindowManager.filesView.findViewById(R.id.rv_voice_bag).getVisibility());

        // A fresh home screen reads the saved open flag; idling lets its posted work run before
        // the checks.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertTrue(((CheckBox) next.findViewById(R.id.cb_changer_float_window_open_hint)).isChecked());
        // getNextStartedService pops from a queue; openIcon already took the first start, so this
        // one comes from the new home screen.
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * One collected voice loads and plays, while the other fails to load; both wait for the
     * package countdown first.
     */
    @Test
    public void collectedVoicePlaysAfterThePackageCountdown() throws Exception {
        String url = TestServer.start().getBaseUrl() + "files/voice1.mp3";
        // MediaInfo takes a duration of 5000 ms and a preparation delay of 0, so the playable
        // voice is prepared at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        String unreachable = "http://127.0.0.1:1/voice.mp3";
        // addException makes setting this data source throw, so the failure comes from the shadow
        // and not from a real connection.
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreachable), new IOException("Connection refused"));
        // A 2 s package delay: the countdown is expected to show "2" and playback to start about 2
        // s after the click.
        MyUtils.setPackageSpanTimeForPlay(2);
        openIcon();
        VoiceBean voice = new VoiceBean();
        voice.setName("你好呀");
        voice.setUrl(url);
        // Added to the shared collection before the collected list is opened, so the voices sit at
        // positions 0 and 1.
        MyApplication.myCollectionSort.getVoiceBeans().add(voice);
        VoiceBean gone = new VoiceBean();
        gone.setName("连不上");
        gone.setUrl(unreachable);
        MyApplication.myCollectionSort.getVoiceBeans().add(gone);
        tap(FloatWindowManager.floatWindowIconView.findViewById(R.id.iv_float_icon));
        click(FloatWindowManager.recordMenu, R.id.tv_voice_bag);
        FloatWindowVoiceFliesView files = FloatWindowManager.filesView;
        click(files, R.id.tv_collected_package);
        RecyclerView list = files.findViewById(R.id.rv_collect_voice);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals("2", ((TextView) files.findViewById(R.id.playCountdownText)).getText().toString());
        assertEquals(View.VISIBLE, files.findViewById(R.id.playCountdownLayout).getVisibility());
        // waitFor sleeps 50 ms of real time per round, so reaching playback after at least 1900 ms
        // shows the 2 s countdown was waited out, with 100 ms of slack.
        long start = System.currentTimeMillis();
        waitFor(MediaManager::isPlaying);
        assertTrue(System.currentTimeMillis() - start >= 1900);
        assertEquals(url, MediaManager.mediaUrl);
        assertEquals(View.GONE, files.findViewById(R.id.playCountdownLayout).getVisibility());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();   // a voice that cannot load
        // After the failed load the countdown is hidden again; mediaUrl still names the failing
        // URL while nothing plays.
        waitFor(() -> files.findViewById(R.id.playCountdownLayout).getVisibility() == View.GONE);
        assertEquals(unreachable, MediaManager.mediaUrl);
        assertFalse(MediaManager.isPlaying());
    }

    @Test
    public void menuRecordsAndPlaysWithChangerAndSpeechEffects() throws Exception {
        // Fake microphone: a 440 Hz sine at 16000 samples a second with amplitude 8000, written as
        // 16-bit little-endian samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across reads so the wave stays continuous from one read to the next.
            long t;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // i + 1 < size stops before an odd trailing byte, which is left unwritten but
                // still counted in the returned size.
                for (int i = 0; i + 1 < size; i += 2, t++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 16000));
                    // Low byte first, then the high byte from s >> 8.
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    // Paces reads at real time: 16000 samples of 2 bytes make 32000 bytes a
                    // second, so a 3200-byte read sleeps 100 ms.
                    Thread.sleep(size * 1000L / 32000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return size;
            }
        });
        // A changer delay of 0 lets the effect play without a countdown.
        MyUtils.setChangerSpanTimeForPlay(0);
        openIcon();
        tap(FloatWindowManager.floatWindowIconView.findViewById(R.id.iv_float_icon));
        FloatWindowRecordMenu menu = FloatWindowManager.recordMenu;
        View record = menu.findViewById(R.id.tv_record);
        // Holding the record button for 1.5 s at 32000 bytes a second should give about 48000
        // bytes, well over the 16000 (half a second) checked below.
        touch(record, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, FloatWindowManager.recordingWindow.getVisibility());
        Thread.sleep(1500);
        touch(record, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, FloatWindowManager.recordingWindow.getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_play).getVisibility());
        assertTrue(new File(MyApplication.recordFilePath).length() > 16000);

        click(menu, R.id.tv_voice_type);
        RecyclerView effects = menu.findViewById(R.id.rv_voice);
        assertEquals(View.VISIBLE, effects.getVisibility());
        TextView playText = menu.findViewById(R.id.tv_voice_play);
        effects.findViewHolderForAdapterPosition(7).itemView.performClick();   // 搞怪: 1.5 times as fast
        // 20 ms of looper time lets the click's posted work set the playing label.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertEquals("正在播放", playText.getText().toString());
        long start = System.currentTimeMillis();
        // The check under 600 ms shows that idling did not block until playback ended; the label
        // must still read as playing.
        Thread.sleep(100);   // the countdown of 0 s is over and the playback is posted
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue("the UI waited for the playback", System.currentTimeMillis() - start < 600);
        assertEquals("正在播放", playText.getText().toString());
        waitFor(() -> "播放".contentEquals(playText.getText()));
        // A recording of about 1.5 s played 1.5 times as fast lasts about 1 s, so at least 700 ms
        // should pass before the label returns.
        assertTrue(System.currentTimeMillis() - start >= 700);
        assertEquals("搞怪", ((TextView) menu.findViewById(R.id.tv_voice_type)).getText().toString());

        File spoken = new File(FileUtils.getSaveFileAbsolutePath(), "output-0.pcm");
        // Deleted first so the wait below only passes once this effect writes new output.
        spoken.delete();
        effects.findViewHolderForAdapterPosition(1).itemView.performClick();   // 男生: recognised and spoken
        waitFor(() -> spoken.length() > 0);

        // A 3 s delay makes the label show a countdown before playing.
        MyUtils.setChangerSpanTimeForPlay(3);
        effects.findViewHolderForAdapterPosition(7).itemView.performClick();
        waitFor(() -> playText.getText().toString().startsWith("倒计时"));     // the timer's first tick is shown
        String countdown = playText.getText().toString();
        click(menu, R.id.tv_voice_exit);                                        // 重来 during the countdown
        assertEquals(View.VISIBLE, record.getVisibility());
        // After 1.5 s more the label is unchanged, showing the countdown stopped when the
        // recording was restarted.
        Thread.sleep(1500);
        idle();
        assertEquals(countdown, playText.getText().toString());
    }

    /**
     * Exit from the files window is expected to null every window static, untick the switch, clear
     * the open flag and record a stop request for the service.
     */
    @Test
    public void exitClosesEveryWindowStopsTheServiceAndUnticksTheSwitch() throws Exception {
        openIcon();
        tap(FloatWindowManager.floatWindowIconView.findViewById(R.id.iv_float_icon));
        click(FloatWindowManager.recordMenu, R.id.tv_voice_bag);
        click(FloatWindowManager.filesView, R.id.image_exit_window);
        Thread.sleep(600);   // a tick of the service's timer before the system destroys it
        idle();

        assertNull(FloatWindowManager.floatWindowIconView);
        assertNull(FloatWindowManager.recordMenu);
        assertNull(FloatWindowManager.filesView);
        assertFalse(((CheckBox) home.findViewById(R.id.cb_changer_float_window_open_hint)).isChecked());
        assertFalse(MyUtils.isOpenFloatWindow());
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * A non-VIP click leaves the switch unticked, opens the VIP page and starts no service. As
     * VIP, the click asks for the overlay settings even with SYSTEM_ALERT_WINDOW granted, because
     * drawing overlays is not yet allowed; only a result after canDrawOverlays turns true starts
     * the service.
     */
    @Test
    public void switchSendsNonVipToVipPageAndVipThroughOverlaySettings() throws Exception {
        openHome(false);
        CheckBox sw = home.findViewById(R.id.cb_changer_float_window_open_hint);
        sw.performClick();
        idle();
        assertFalse(sw.isChecked());
        assertEquals(VipUpdateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // Marks this user VIP on the server; getAndSaveUserInfo refreshes the local copy, which
        // the wait then checks.
        TestServer.start().setVip(String.valueOf(MyApplication.userInfo.getId()), true);
        MyUtils.getAndSaveUserInfo(false);
        waitFor(MyUtils::isVip);
        shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        sw.performClick();
        idle();
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertNull(shadowOf(app).getNextStartedService());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(MyUtils.isOpenFloatWindow());
    }

    /** Home screen as a user made VIP (or not) on the server and refreshed by the app. */
    private void openHome(boolean vip) throws Exception {
        // The wait for userInfo covers the home screen loading the user, whose id the server needs
        // before it can set the VIP flag.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> MyApplication.userInfo != null);
        TestServer.start().setVip(String.valueOf(MyApplication.userInfo.getId()), vip);
        MyUtils.getAndSaveUserInfo(false);
        // Waits until the refreshed flag matches: 1 for VIP, 0 otherwise.
        waitFor(() -> MyApplication.userInfo.getVip() == (vip ? 1 : 0));
    }

    private void openIcon() throws Exception {
        openHome(true);
        // Granting every permission and allowing overlays lets the switch start the service
        // directly, with no settings screen or prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW);
        ShadowSettings.setCanDrawOverlays(true);
        CheckBox sw = home.findViewById(R.id.cb_changer_float_window_open_hint);
        sw.performClick();
        idle();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started services, so the service is built from the recorded
        // intent, with flags 0 and start id 1.
        service = Robolectric.buildService(FloatWindowService.class, intent).create().startCommand(0, 1);
        // The icon view is set asynchronously, so it is waited for rather than read at once.
        waitFor(() -> FloatWindowManager.floatWindowIconView != null);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles after each click so work the click posted has run before the next check.
        idle();
    }

    private static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        touch(v, action, 1);
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // obtain takes down time, event time, action, x, y and meta state; x is always 1 and only
        // y varies, which is all the drag test needs.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, y, 0));
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of a 50 ms real sleep plus 50 ms of looper time, about 10 s; the final
        // assert fails the test on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Advancing the looper clock by the same 50 ms lets delayed posts fire alongside the
            // real sleep.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
