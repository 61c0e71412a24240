package app.net;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.retry.ApiConfig;
import stubserver.Shop;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /** START-02 then START-03: the app's start probes the DOMAIN's server, then exchanges keys with it. */
    @Test
    public void start_probesTheServerThenExchangesKeys() {
        Shop shop = Backend.server().shop;
        Backend.await(() -> shop.clientSecretKey != null);
        assertEquals(Backend.server().url(), ApiConfig.retryUrls[0]);
    }
}
