package cn.zenvazo.voicechanger.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.floatwindow.service.FloatWindowService;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.utils.MyUtils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        setStatic(AppInitialHelper.class, "isInit", false);
        setStatic(FloatWindowManager.class, "floatWindowManager", null);
        FloatWindowManager.floatWindowIconView = null;
        FloatWindowManager.filesView = null;
        FloatWindowManager.recordMenu = null;
        FloatWindowManager.recordingWindow = null;
        FloatWindowManager.mWindowManager = null;
        MyApplication.userInfo = null;
        MyApplication.isCheckStatus = false;
        MyApplication.recordFilePath = null;
    }

    @Test
    public void openWindow() throws Exception {
        openHome(true);
        CheckBox sw = home.findViewById(R.id.cb_changer_float_window_open_hint);
        sw.performClick();
        startService();
        waitFor(() -> FloatWindowManager.floatWindowIconView != null);
        assertTrue(MyUtils.isOpenFloatWindow());
        tap(FloatWindowManager.floatWindowIconView.findViewById(R.id.iv_float_icon));
        assertNotNull(FloatWindowManager.recordMenu);
        assertEquals(View.GONE, FloatWindowManager.floatWindowIconView.getVisibility());
        FloatWindowManager.recordMenu.findViewById(R.id.tv_voice_bag).performClick();
        waitFor(() -> FloatWindowManager.filesView != null);
        System.out.println("files width " + FloatWindowManager.filesView.getWidth());
    }

    private void openHome(boolean vip) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> MyApplication.userInfo != null);
        TestServer.start().setVip(String.valueOf(MyApplication.userInfo.getId()), vip);
        MyUtils.getAndSaveUserInfo(false);
        waitFor(() -> MyUtils.isVip() == vip && MyApplication.userInfo.getVip() == (vip ? 1 : 0));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void startService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(FloatWindowService.class, intent).create().startCommand(0, 1);
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
