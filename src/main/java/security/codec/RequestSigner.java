/*
 * Signs a parameter map by hashing the app secret followed by the sorted query string, giving
 * lowercase MD5 hex.
 */
package security.codec;

import java.nio.charset.Charset;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class RequestSigner {

    public static String sign(String appSecret, Map<String, String> params, String charset) {

        Charset defaultCharset = Charset.defaultCharset();

        if (StringUtils.isBlank(charset))
            charset = defaultCharset.toString();

        String metaText = QueryStrings.buildQuery(params);
        // The query string is the salt argument, so a map that yields an empty query string
        // produces null.
        return Md5Hasher.md5TextWithSalt(appSecret, metaText, "utf-8");
    }

}
