package app.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.keyexchange.KeyExchanger;
import app.net.retry.ApiConfig;
import app.setup.NetInit;
import app.setup.ServerInit;
import stubserver.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /** START-02 then START-03: the start probes the DOMAIN's server, then exchanges keys with it. */
    @Test
    public void start_probesTheServerThenExchangesKeys() {
        Shop shop = Backend.server().shop;
        shop.clientSecretKey = null;
        ServerInit.getInstance().running = false;
        KeyExchanger.exchanging.set(false);
        NetInit.start(RuntimeEnvironment.getApplication());
        Backend.await(() -> shop.clientSecretKey != null);
        assertEquals(Backend.server().url(), ApiConfig.retryUrls[0]);
    }
}
