package cn.com.norronix.jiashan;

import org.junit.rules.ExternalResource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

import stubserver.StubServer;

/**
 * Runs the stub server on a free port for a test and points the JVM's standard proxy setting at
 * it, so the app's requests reach it with their URLs unchanged.
 */
public final class Server extends ExternalResource {
    private StubServer stub;
    private final List<Throwable> unhandled = new CopyOnWriteArrayList<>();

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
        RxJavaPlugins.reset();
    }

    public String lastSms(String mobile, int sendType) {
        return stub.lastSms(mobile, sendType);
    }

    /** The request lines the server received (method and request URI). */
    public List<String> requests() {
        return stub.requests();
    }

    /**
     * Stops the server at once: the app's requests then fail as they do with no network. Errors
     * that no subscriber handles, which end the app on a device, are kept for {@link #unhandled()}.
     */
    public void offline() {
        RxJavaPlugins.setErrorHandler(unhandled::add);
        stub.stop();
    }

    public List<Throwable> unhandled() {
        return unhandled;
    }
}
