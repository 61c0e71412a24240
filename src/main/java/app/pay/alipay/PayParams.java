/*
 * Builds a URL query string from a map. Each value is URL-encoded in the given charset, or utf-8
 * when that is null or empty, and kept raw if the charset is unsupported. Keys are left as they
 * are, and the pairs are joined with &.
 */
package app.pay.alipay;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayParams {

    public static String buildQuery(Map<String, String> paramMap, String charset) {
        if (TextUtils.isEmpty(charset)) {
            charset = "utf-8";
        }
        List<String> keys = new ArrayList<String>(paramMap.keySet());
        StringBuilder params = new StringBuilder();
        // Every key but the last gets a trailing &, so there is no trailing separator. The map
        // must hold at least one entry, or keys.get(-1) throws. Pair order follows the map's
        // iteration order.
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            params.append(encodeParam(key, paramMap.get(key), charset));
            params.append("&");
        }

        //去掉末尾的&
        String tailKey = keys.get(keys.size() - 1);
        params.append(encodeParam(tailKey, paramMap.get(tailKey), charset));

        return params.toString();
    }

    public static String encodeParam(String key, String value, String charSet) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        try {
            sb.append(URLEncoder.encode(value, charSet));
        } catch (UnsupportedEncodingException ex) {
            sb.append(value);
        }
        return sb.toString();
    }
}
