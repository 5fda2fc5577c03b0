package cn.zenvazo.voicechanger;

import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

/**
 * Starts the stand-in server once per JVM on the port and data folder that surefire sets, and
 * gives the host device the ANDROID_ID a phone has (Robolectric leaves it unset).
 */
public final class TestServer {
    private TestServer() {
    }

    public static StubServer start() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        return StubServer.start(Integer.getInteger("stubserver.port", 18080),
                new File(System.getProperty("stubserver.data", "target/stubserver-data")));
    }
}
