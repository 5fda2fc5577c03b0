package cn.zenvazo.voicechanger;

import java.io.File;

import stubserver.StubServer;

/** Starts the stand-in server once per JVM on the port and data folder that surefire sets. */
public final class TestServer {
    private TestServer() {
    }

    public static StubServer start() {
        return StubServer.start(Integer.getInteger("stubserver.port", 18080),
                new File(System.getProperty("stubserver.data", "target/stubserver-data")));
    }
}
