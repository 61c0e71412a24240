/*
 * Wraps the raw map returned by payV2 and picks out its resultStatus, result and memo entries.
 * getMessage turns the status into a message: a fixed text for the four codes in MESSAGES,
 * otherwise the memo.
 */
package app.pay.alipay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayResult {
    public static HashMap<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put("8000", "正在处理中(8000)");
        MESSAGES.put("4000", "订单支付失败(4000)");
        MESSAGES.put("6001", "用户中途取消(6001)");
        MESSAGES.put("6002", "网络连接出错(6002)");
    }

    public String resultStatus;
    public String result;
    public String memo;


    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    /**
     * For "6001" the fixed MESSAGES entry is returned; an unknown status such as "5000", or a null
     * one, falls back to memo.
     */
    public String getMessage() {
        if (MESSAGES.get(resultStatus) != null) {
            return MESSAGES.get(resultStatus);
        } else {
            return memo;
        }
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }
}
