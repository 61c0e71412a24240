/*
 * Robolectric tests that drive the Alipay, UnionPay and WAP payment channels against the shared
 * Backend, plus the RSA and Base64 helpers the UnionPay code uses. Payments answer asynchronously,
 * so each test records what its callback or handler hears in a list and blocks in Backend.await
 * until that list fills. UnionPay tests go through payUnion, which wraps the payment's handler and
 * reads the toast the channel leaves behind. The WAP test plays both sides: it takes the intent
 * the channel started from the main screen, builds the pay page from it, drives the page, and
 * hands the page's result back to the main screen by hand.
 */
package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obrorio.android.pay.thirdchannel.wappay.MyWapPayActivity;
import com.zaltefen.jalratec.ui.main.MainTabActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.net.Backend;
import app.pay.alipay.AlipayPayment;
import app.pay.union.UnionPayment;
import app.pay.union.codec.Base64Codec;
import app.pay.union.codec.RsaSigner;
import pay.channel.PayCallback;
import pay.channel.PayChannel;
import pay.order.PayOrder;
import pay.wap.WapPayChannel;

@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {

    /**
     * Runs once before any test; the return value is dropped here, while later tests call
     * Backend.server() again for its url() and billing.
     */
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /** Alipay answers unpaid here (cancelled): the channel reports the error with Alipay's message. */
    @Test
    public void pay01_alipayCancelledReachesOnError() {
        // Both callbacks write to the same list, so a wrong onSuccess shows up as "ok" in the
        // assertion instead of a timeout.
        List<String> heard = new ArrayList<>();
        PayOrder order = new PayOrder();
        // For Alipay the deposit URL holds JSON, not a URL: SIGN_DATA is the signed content and
        // sign its signature.
        order.setDepositUrl("{\"SIGN_DATA\":\"app_id=1&biz=x\",\"sign\":\"abc\"}");
        new AlipayPayment().pay(order, new PayCallback() {
            public void onSuccess(PayChannel channel, String params) { heard.add("ok"); }
            public void onError(PayChannel channel, String params) { heard.add(params); }
        });
        Backend.await(() -> !heard.isEmpty());
        // Comparing the whole list also proves that exactly one callback had fired by then, and
        // that it was onError.
        assertEquals(List.of("用户中途取消(6001)"), heard);
        // buildSignString appends "&sign=" and the sign value to SIGN_DATA: "app_id=1&biz=x" plus
        // "&sign=abc". It is given a mutable HashMap copy of the immutable Map.of map.
        assertEquals("app_id=1&biz=x&sign=abc", AlipayPayment.buildSignString(new java.util.HashMap<>(java.util.Map.of("SIGN_DATA", "app_id=1&biz=x", "sign", "abc"))));
    }

    /** PAY-01: Alipay's unpaid answer reaches onError on the main thread, where the page shows it. */
    @Test
    public void pay01_alipayErrorArrivesOnMainThread() {
        List<Boolean> onMain = new ArrayList<>();
        PayOrder order = new PayOrder();
        order.setDepositUrl("{\"SIGN_DATA\":\"app_id=1&biz=x\",\"sign\":\"abc\"}");
        new AlipayPayment().pay(order, new PayCallback() {
            public void onSuccess(PayChannel channel, String params) { }
            // The callback's thread is on the main thread only when its looper is the main looper.
            public void onError(PayChannel channel, String params) { onMain.add(Looper.myLooper() == Looper.getMainLooper()); }
        });
        Backend.await(() -> !onMain.isEmpty());
        assertEquals(List.of(true), onMain);
    }

    /** PAY-04: a signature made with the private key verifies with the public one, and not for other content. */
    @Test
    public void pay04_rsaSignAndVerify() throws Exception {
        // A fresh 1024-bit RSA pair is made on each run, so no key text lives in the test.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        // RsaSigner takes its keys as Base64 text of the JDK's encoded forms (PKCS#8 for the
        // private key, X.509 for the public one).
        String privateKey = Base64Codec.encode(keys.getPrivate().getEncoded());
        String publicKey = Base64Codec.encode(keys.getPublic().getEncoded());
        String sign = RsaSigner.sign("orderNo=NO1&amount=39.90", privateKey);
        assertTrue(RsaSigner.verify("orderNo=NO1&amount=39.90", sign, publicKey));
        // Only the amount differs from the signed text, so this verify must fail.
        assertFalse(RsaSigner.verify("orderNo=NO1&amount=0.01", sign, publicKey));
        // The bytes cover 0, -1, 127 and -128, and comparing with java.util.Base64 pins the
        // standard alphabet and padding: 5 bytes encode to 8 characters, ending in a single "=".
        byte[] bytes = {0, -1, 127, -128, 42};
        assertEquals(Base64.getEncoder().encodeToString(bytes), Base64Codec.encode(bytes));
    }

    /** PAY-02: UnionPay sends the order's sign data to the billing host and shows its answer (unpaid). */
    @Test
    public void pay02_unionPayShowsTheBillingHostsMessage() {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The sign data carries the order number NO7, and the host's unpaid answer names it.
        assertEquals("订单NO7尚未支付", payUnion("no_order=NO7&money_order=39.90"));
    }

    /** The host's answers: sign data without an order number is refused; a paid order shows nothing. */
    @Test
    public void pay02_unionPayRefusalShownPaidSilent() {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // Sign data with no no_order field gets the host's refusal message.
        assertEquals("商户订单号为空", payUnion("money_order=39.90"));
        Backend.server().billing.markPaid("NO8");
        // The latest toast could still be the earlier refusal, so a paid order's silence is
        // checked by the toast count instead.
        int toasts = ShadowToast.shownToastCount();
        payUnion("no_order=NO8");
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Pays and waits until the channel has handled the host's answer; gives the latest toast. */
    private static String payUnion(String signData) {
        UnionPayment payment = new UnionPayment();
        // Keeps the channel's own handler so that the wrapper can still pass each message on to
        // it.
        Handler channel = payment.handler;
        List<Object> answers = new ArrayList<>();
        // The wrapper runs the channel's handling first and records msg.obj afterwards, so answers
        // only fills once any toast has been shown. It has to be in place before pay() runs.
        payment.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                channel.handleMessage(msg);
                answers.add(msg.obj);
            }
        };
        // No callback is given; the toast is the only thing checked.
        payment.pay(union(signData), null);
        Backend.await(() -> !answers.isEmpty());
        return ShadowToast.getTextOfLatestToast();
    }

    private static PayOrder union(String signData) {
        PayOrder order = new PayOrder();
        // signData is pasted into the JSON as it is, so it must not contain quotes or backslashes.
        order.setDepositUrl("{\"SIGN_DATA\":\"" + signData + "\"}");
        return order;
    }

    /** PAY-03: the WAP pay page opens on the deposit URL; its paid return says 充值成功, back says 充值失败. */
    @Test
    public void pay03_wapPayPageResultReachesTheChannel() {
        // The main screen is the activity from which the WAP channel starts its page for a result.
        Activity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        PayCallback callback = new PayCallback() {
            public void onSuccess(PayChannel channel, String params) { heard.add("ok " + params); }
            public void onError(PayChannel channel, String params) { heard.add("error " + params); }
        };
        PayOrder order = new PayOrder();
        // Here the deposit URL is a real address on the backend, not the JSON the other channels
        // read.
        order.setDepositUrl(Backend.server().url() + "wap/deposit?no_order=NO9");

        new WapPayChannel().pay(order, callback);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The page is built from the exact intent the channel started, so it sees the same extras.
        ActivityController<MyWapPayActivity> page = Robolectric.buildActivity(MyWapPayActivity.class, started.intent).setup();
        assertEquals(order.getDepositUrl(), shadowOf(page.get().webView).getLastLoadedUrl());
        // Simulates the page navigating to the return URL with result=success; the page's
        // WebViewClient must catch it and finish the page.
        shadowOf(page.get().webView).getWebViewClient()
                .shouldOverrideUrlLoading(page.get().webView, Backend.server().url() + "wap/return?result=success");
        assertTrue(page.get().isFinishing());
        // Robolectric does not carry a finished activity's result back by itself, so the page's
        // result code and intent are passed to the main screen by hand.
        shadowOf(main).receiveResult(started.intent, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        // Tears down the first page before the second round opens a new one.
        page.pause().stop().destroy();
        assertEquals(List.of("ok 充值成功"), heard);

        // Same order and callback again; this time the user backs out, so the list grows by an
        // error entry.
        new WapPayChannel().pay(order, callback);
        started = shadowOf(main).getNextStartedActivityForResult();
        page = Robolectric.buildActivity(MyWapPayActivity.class, started.intent).setup();
        page.get().onBackPressed();
        shadowOf(main).receiveResult(started.intent, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
        assertEquals(List.of("ok 充值成功", "error 充值失败"), heard);
    }
}
