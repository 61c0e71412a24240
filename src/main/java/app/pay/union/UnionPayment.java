/*
 * Sends the SIGN_DATA of an order through HttpSender and shows the response's ret_msg as a toast
 * when its ret_code is not 0000. pay reads the deposit URL as JSON into a map, re-serializes the
 * SIGN_DATA value to JSON and passes it with handler and message code 1. The response text comes
 * back to handler for parsing.
 */
package app.pay.union;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.pay.union.codec.HttpSender;
import app.pay.union.codec.JsonParser;

import com.google.gson.Gson;
import com.obrorio.android.core.app.toast.ToastUtil;
import app.util.AppContext;

import java.util.HashMap;

import org.json.JSONObject;

import pay.channel.PayCallback;
import pay.channel.PayChannel;
import pay.order.PayOrder;

public class UnionPayment implements PayChannel {


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String responseMsg = (String) msg.obj;
                    JSONObject jsonResult = JsonParser.parse(responseMsg);
                    String retcode = jsonResult.optString("ret_code");
                    String retmsg = jsonResult.optString("ret_msg");

                    // 查询订单异常
                    if (!"0000".equals(retcode)) {

                        // Code 2008 is toasted only while result_pay is PROCESSING (case ignored);
                        // any other code except 0000 is always toasted.
                        if ("2008".equals(retcode)) {
                            // 订单处于支付中时才提示
                            if ("PROCESSING".equalsIgnoreCase(jsonResult.optString("result_pay"))) {
                                ToastUtil.show(retmsg);
                            }
                        } else {
                            ToastUtil.show(retmsg);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void pay(PayOrder order, PayCallback callback) {
        //获取数据
        HashMap<String, String> map = new Gson().fromJson(order.getDepositUrl(), HashMap.class);
        Object object = map.get("SIGN_DATA");
        //将处理好的map 进行json 转换
        Gson serializer = new Gson();
        String json = serializer.toJson(object);
        //创建请求类
        HttpSender sender = new HttpSender();
        // 将字符串数据和Handler封装到发送类
        sender.send(json, handler, 1, AppContext.getActivity(), false);
    }

    @Override
    public void clear() {

    }
}
