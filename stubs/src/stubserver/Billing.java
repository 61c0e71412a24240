/*
 * Stand-in for the card-pay billing host that UnionPayment's HttpSender asks about an order (POST
 * {DOMAIN}union/orderQuery with the sign data "k=v&k=v" as a JSON string). It answers in the host's
 * shape (ret_code, ret_msg, result_pay): an order is unpaid unless a test's own call marked it
 * paid; sign data without an order number is refused.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

public class Billing {
    private final Set<String> paid = new HashSet<>();

    /** For tests only: the host now holds the order as paid. */
    public synchronized void markPaid(String orderNo) {
        paid.add(orderNo);
    }

    synchronized JsonObject orderQuery(String body) {
        JsonElement json = JsonParser.parseString(body);
        String signData = json.isJsonPrimitive() ? json.getAsString() : "";
        String orderNo = null;
        for (String pair : signData.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("no_order")) orderNo = kv[1];
        }
        JsonObject answer = new JsonObject();
        if (orderNo == null || orderNo.isEmpty()) {
            answer.addProperty("ret_code", "1004");
            answer.addProperty("ret_msg", "商户订单号为空");
        } else if (paid.contains(orderNo)) {
            answer.addProperty("ret_code", "0000");
            answer.addProperty("ret_msg", "交易成功");
            answer.addProperty("result_pay", "SUCCESS");
        } else {
            answer.addProperty("ret_code", "2008");
            answer.addProperty("ret_msg", "订单" + orderNo + "尚未支付");
            answer.addProperty("result_pay", "PROCESSING");
        }
        return answer;
    }
}
