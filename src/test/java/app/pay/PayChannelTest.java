package app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.net.Backend;
import app.pay.alipay.AlipayPayment;
import app.pay.union.codec.Base64Codec;
import app.pay.union.codec.RsaSigner;
import pay.channel.PayCallback;
import pay.channel.PayChannel;
import pay.order.PayOrder;

@RunWith(RobolectricTestRunner.class)
public class PayChannelTest {

    /** Alipay answers unpaid here (cancelled): the channel reports the error with Alipay's message. */
    @Test
    public void pay01_alipayCancelledReachesOnError() {
        List<String> heard = new ArrayList<>();
        PayOrder order = new PayOrder();
        order.setDepositUrl("{\"SIGN_DATA\":\"app_id=1&biz=x\",\"sign\":\"abc\"}");
        new AlipayPayment().pay(order, new PayCallback() {
            public void onSuccess(PayChannel channel, String params) { heard.add("ok"); }
            public void onError(PayChannel channel, String params) { heard.add(params); }
        });
        Backend.await(() -> !heard.isEmpty());
        assertEquals(List.of("用户中途取消(6001)"), heard);
        assertEquals("app_id=1&biz=x&sign=abc", AlipayPayment.buildSignString(new java.util.HashMap<>(java.util.Map.of("SIGN_DATA", "app_id=1&biz=x", "sign", "abc"))));
    }

    /** PAY-04: a signature made with the private key verifies with the public one, and not for other content. */
    @Test
    public void pay04_rsaSignAndVerify() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        String privateKey = Base64Codec.encode(keys.getPrivate().getEncoded());
        String publicKey = Base64Codec.encode(keys.getPublic().getEncoded());
        String sign = RsaSigner.sign("orderNo=NO1&amount=39.90", privateKey);
        assertTrue(RsaSigner.verify("orderNo=NO1&amount=39.90", sign, publicKey));
        assertFalse(RsaSigner.verify("orderNo=NO1&amount=0.01", sign, publicKey));
        byte[] bytes = {0, -1, 127, -128, 42};
        assertEquals(Base64.getEncoder().encodeToString(bytes), Base64Codec.encode(bytes));
    }
}
