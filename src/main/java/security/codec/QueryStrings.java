/*
 * Turns parameter maps into key=value pairs joined by '&' with keys in sorted order. Empty values
 * are left out unless withEmptyValue is set, and listed keys can be excluded. normalizeMap is a
 * separate helper that flattens array values into comma-joined strings.
 */
package security.codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class QueryStrings {

    public static String buildQueryExcluding(Map<String, ?> params, String[] excludeKeys) {
        return buildQueryString(params, excludeKeys, false);
    }

    public static String buildQuery(Map<String, ?> params) {
        return buildQueryString(params, null, false);
    }

    public static Map<String, Object> normalizeMap(Map<?, ?> params) {
        // Keys become strings through ObjectUtils.toString, so a null key becomes the empty string
        // and keys with equal text collapse into one entry.
        Map<String, Object> transMap = new HashMap();
        for (Map.Entry entry : params.entrySet()) {
            String keyName = ObjectUtils.toString(entry.getKey());
            if (entry.getValue() == null)
                transMap.put(keyName, null);
            else if (((Map.Entry) entry).getValue().getClass().isArray()) {
                // Every array value must be a String[]; other array types fail this cast. For
                // example, a value of ["x","y"] becomes "x,y".
                String[] thisvalue = (String[]) ((String[]) entry.getValue());
                StringBuffer tempValueStr = new StringBuffer();
                for (String s : thisvalue) {
                    tempValueStr.append(s).append(",");
                }
                // Drops the trailing comma; an empty array gives an empty string.
                if (tempValueStr.length() >= 1)
                    tempValueStr = tempValueStr.deleteCharAt(tempValueStr.length() - 1);
                transMap.put(keyName, tempValueStr.toString());
            } else {
                transMap.put(keyName, entry.getValue());
            }
        }
        return transMap;
    }


    public static String buildQueryString(Map<String, ?> params, String[] excludeKeys, boolean withEmptyValue) {
        StringBuffer signParam = new StringBuffer();

        List keys = new ArrayList();
        keys.addAll(params.keySet());
        // Natural string order, so uppercase sorts before lowercase: "B" comes before "a".
        Collections.sort(keys);

        for (int index = 0; index < keys.size(); ++index) {
            String key = (String) keys.get(index);
            // A null value becomes the empty string, which the next check skips when
            // withEmptyValue is false.
            String value = ObjectUtils.toString(params.get(key));

            if ((!withEmptyValue) && (StringUtils.isEmpty(value)))
                continue;

            // For example, {b=2, a=1} gives "a=1&b=2"; keys and values are appended as they are,
            // without URL encoding.
            if (excludeKeys == null || !ArrayUtils.contains(excludeKeys, key)) {
                signParam.append((index == 0) ? "" : "&")
                        .append(key).append("=").append(value);
            }
        }

        return signParam.toString();
    }
}
