package cn.com.norronix.jiashan;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Runs the stub server on a free port for a test and points the JVM's standard proxy setting at
 * it, so the app's requests reach it with their URLs unchanged.
 */
public final class Server extends ExternalResource {
    private StubServer stub;

    public static StubServer start() {
        StubServer server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    @Override
    protected void before() {
        stub = start();
    }

    @Override
    protected void after() {
        stub.stop();
    }

    public String lastSms(String mobile, int sendType) {
        return stub.lastSms(mobile, sendType);
    }
}
