/*
 * Checks the app's start-up key exchange against the stub backend. The test first waits for the
 * start to finish its own exchange and checks that the first retry url is the server's. It then
 * runs a hand-made `KeyExchanger` against a port nothing listens on until the exchanger gives up.
 * Finally it runs the same exchanger again after `DOMAIN` points back at the live server. The
 * listener records its events in the order they arrive.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.keyexchange.KeyExchanger;
import app.net.retry.ApiConfig;
import app.setup.ConfigStore;
import stubserver.Shop;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /**
     * START-02 then START-03: the app's start probes the DOMAIN's server, then exchanges keys with it;
     * an exchange that gave up while the server could not be reached starts afresh once it is back.
     */
    @Test
    public void start_probesTheServerThenExchangesKeys() throws Exception {
        Shop shop = Backend.server().shop;
        // The start's own exchange is over once the shop holds a client secret key and
        // `exchanging` is false. Waiting for both keeps that exchange from overlapping the manual
        // ones below.
        Backend.await(() -> shop.clientSecretKey != null && !KeyExchanger.exchanging.get());
        assertEquals(Backend.server().url(), ApiConfig.retryUrls[0]);

        List<String> told = new ArrayList<>();
        KeyExchanger exchanger = new KeyExchanger(new KeyExchanger.KeyExchangeListener() {
            public void onRsaKeyInvalid() { told.add("invalid"); }
            public void onSecretKeyUpdated() { told.add("updated"); }
            public void onGiveUp() { told.add("gave up"); }
        });
        int closed;
        // Binding port 0 picks a free port. Closing the socket at the end of the try block leaves
        // that port with no listener, so a connection to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // With `DOMAIN` set to the closed port, the exchange cannot connect and should end with
        // `onGiveUp`.
        ConfigStore.getInstance().cache.put("DOMAIN", "http://127.0.0.1:" + closed + "/");
        assertTrue(exchanger.startExchange());
        Backend.await(() -> told.contains("gave up"));

        ConfigStore.getInstance().cache.put("DOMAIN", Backend.server().url());
        // After giving up, `startExchange` still returns true, and the new exchange now reaches
        // the restored server.
        assertTrue(exchanger.startExchange());
        Backend.await(() -> told.size() == 2);
        // Exactly two events are expected, in this order: no "invalid" and no second give-up.
        assertEquals(Arrays.asList("gave up", "updated"), told);
    }
}
