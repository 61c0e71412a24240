package app.net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;

import app.framework.LoginManager;
import app.framework.service.ActivityRequestTask;
import app.setup.ConfigStore;
import stubserver.Shop;
import stubserver.StubServer;
import stubserver.User;
import stubserver.WeChat;

/**
 * Test helper: the stub backend, started once on a free port before the app starts, with the app's
 * DOMAIN pointed at it; a user's login; and a wait that runs the main looper until a condition holds.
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

    /**
     * Logs the WeChat account's user in as the login screen does: WeChat approves, the backend's
     * login trades the code for a session, LoginManager keeps it. The test's own calls on the Shop
     * then act for this user too (Shop.caller).
     */
    public static User login(String account) {
        Shop shop = server().shop;
        JsonObject in = new JsonObject();
        in.addProperty("code", WeChat.approve(account));
        JsonObject login = shop.userLoginByThirdAuthorization(in).getAsJsonObject("userPlatformLogin");
        LoginManager.getInstance().setUserId(login.get("userId").getAsString());
        LoginManager.getInstance().setToken(login.get("loginKey").getAsString());
        shop.caller = shop.session(LoginManager.getInstance().getToken());
        return shop.caller;
    }

    /** WeChat returns to the app: once WeChat started the app's entry activity, it is created, as Android would. */
    public static android.app.Activity weChatReturns() {
        Intent[] started = {null};
        await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().contains(".wxapi.")) started[0] = i;
            }
            return started[0] != null;
        });
        Intent answer = started[0];
        try {
            return Robolectric.buildActivity(Class.forName(answer.getComponent().getClassName()).asSubclass(android.app.Activity.class), answer).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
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
