/*
 * Starts an Alipay payment from an order whose deposit URL holds a JSON object. pay copies the
 * object's top-level entries into a string map, joins SIGN_DATA with its sign into one order
 * string, and hands that to AlipayTask on a new thread. The task calls the blocking PayTask.payV2
 * and wraps the raw map in PayResult. It then posts onSuccess or onError through the main-looper
 * handler, which getHandler exposes to the inner classes.
 */
package app.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import app.util.AppContext;
import app.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pay.channel.PayCallback;
import pay.channel.PayChannel;
import pay.order.PayOrder;

/**
 * 支付宝支付
 */

public class AlipayPayment implements PayChannel {

    /**
     * Bound to the main looper, so the runnables the worker thread posts here, and the callbacks
     * inside them, run on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public void pay(PayOrder order, PayCallback callback) {
        //获取数据
        String orderInfo = order.getDepositUrl();
        HashMap<String, String> map = new HashMap<>();

        // Malformed JSON is logged and reported through the callback, and the payment stops.
        try {
            // 将订单中的数据变成map
            JSONObject object = new JSONObject(orderInfo);
            // Only top-level keys are copied, and each value is read with getString; a key missing
            // from the JSON is missing from the map.
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = object.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(this, e.getMessage());
            return;
        }
        // Of all the copied entries, only SIGN_DATA and lowercase sign reach the order string.
        String signData = buildSignString(map);
        Logger.log("ltx", "orderInfo=" + signData);
        // 构建AlipayTask 线程
        AlipayTask task = new AlipayTask(this, signData, callback);
        // payV2 blocks until Alipay returns a result, so it runs on its own thread rather than the
        // caller's.
        new Thread(task).start();
        Logger.log("ltx", " ====调起支付宝支付==== ");
    }

    /**
     * Example: SIGN_DATA "a=1&b=2" with sign "xyz" gives "a=1&b=2&sign=xyz". A missing key is
     * appended as the text null, because StringBuilder writes null that way.
     */
    public static String buildSignString(Map<String, String> map) {
        StringBuilder str = new StringBuilder();
        str.append(map.get("SIGN_DATA"));
        str.append("&").append("sign").append("=").append(map.get("sign"));
        return str.toString();
    }

    public static Handler getHandler(AlipayPayment payment) {
        return payment.handler;
    }


    /**
     * Splits SIGN_DATA on & and then on =, keeping only pieces with exactly one =, so "k=a=b" and
     * "flag" are dropped. The signature is read from uppercase SIGN and stored under lowercase
     * sign.
     */
    private Map<String, String> parseSignMap(HashMap<String, String> map) {
        String singData = map.get("SIGN_DATA");
        Map<String, String> newMap = new HashMap<>();
        String[] entrymap = singData.split("&");
        for (String str : entrymap) {
            String[] split = str.split("=");
            if (split.length == 2) {
                newMap.put(split[0], split[1]);
            }
        }
        newMap.put("sign", map.get("SIGN"));
        return newMap;
    }

    @Override
    public void clear() {

    }


    class AlipayTask implements Runnable {
        final AlipayPayment payment;
        final String orderInfo;
        final PayCallback callback;

        public AlipayTask(AlipayPayment payment, String orderInfo, PayCallback callback) {
            this.payment = payment;
            this.orderInfo = orderInfo;
            this.callback = callback;
        }

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(AppContext.getActivity());
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Logger.log("ltx", "msp" + result.toString());
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();
            Logger.log("ltx", "PayResult=" + payResult.toString());
            // Only "9000" counts as success, and it is posted to the main thread. Every other
            // status posts onError to the main thread as well.
            if (TextUtils.equals(resultStatus, "9000")) {
                // The success callback reports the fixed status 9000 rather than the result text.
                getHandler(payment).post(new AlipayCallback(this));
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                final String message = payResult.getMessage();
                getHandler(payment).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(payment, message);
                    }
                });
            }
        }

        class AlipayCallback implements Runnable {
            final AlipayTask task;

            public AlipayCallback(AlipayTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                task.callback.onSuccess(task.payment, "9000");
            }
        }
    }
}
