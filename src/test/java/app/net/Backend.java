package app.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.framework.service.ActivityRequestTask;
import app.setup.ConfigStore;
import stubserver.StubServer;

/**
 * Test helper: the stub backend, started once on a free port before the app starts, with the app's
 * DOMAIN pointed at it; and a wait that runs the main looper until a condition holds.
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    /** Call before the app starts (@BeforeClass), so that the start finds DOMAIN set. */
    public static StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(Integer.getInteger("stub.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ConfigStore.getInstance().cache.put("DOMAIN", server.url());
        }
        return server;
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the next result in a holder field, acknowledges it and gives its data. */
    public static <T> T take(MutableLiveData<ActivityRequestTask<T>> field) {
        ActivityRequestTask<T> before = field.getValue();
        await(() -> field.getValue() != null && field.getValue() != before);
        ActivityRequestTask<T> task = field.getValue();
        task.callback.handle(task.token);
        return task.data;
    }
}
