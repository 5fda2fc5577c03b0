package cn.zenvazo.voicechanger;

import android.provider.Settings;

import cn.zenvazo.voicechanger.helper.AppInitialHelper;

import com.thl.thl_advertlibrary.utils.AdvertUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Starts the stand-in server once per JVM on the port and data folder that surefire sets, and
 * gives the host device the ANDROID_ID a phone has (Robolectric leaves it unset).
 */
public final class TestServer {
    private TestServer() {
    }

    public static StubServer start() {
        // Set on every start, because the daily active report reads ANDROID_ID and Robolectric
        // leaves it unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        // Port and data folder come from the stubserver.port and stubserver.data system
        // properties. Without them, 18080 and target/stubserver-data are used.
        return StubServer.start(Integer.getInteger("stubserver.port", 18080),
                new File(System.getProperty("stubserver.data", "target/stubserver-data")));
    }

    /** The server emptied, and the app's process-wide state as a new process has it. */
    public static StubServer freshApp() throws ReflectiveOperationException {
        StubServer server = start();
        // Clears the server's stored data, so each test starts from an empty server.
        server.reset();
        Field isInit = AppInitialHelper.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        // Cleared through reflection, so the app's one-time initialisation runs again in this
        // test.
        isInit.setBoolean(null, false);
        // Screens of earlier tests are never destroyed and stay subscribed to the default bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance gone, EventBus.getDefault() creates a new bus, and old screens
        // no longer receive events.
        bus.set(null, null);
        MyApplication.userInfo = null;
        MyApplication.isShowVideoPage = false;
        MyApplication.isCheckStatus = false;
        MyApplication.subSortInfoVos = new ArrayList<>();
        MyApplication.voiceSortBeans = new ArrayList<>();
        // A null list empties the adverts by location.
        AdvertUtils.setAdverts(null);
        return server;
    }
}
