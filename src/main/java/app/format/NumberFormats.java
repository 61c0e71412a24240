/*
 * Formatting and lenient parsing helpers. format keeps one DecimalFormat per pattern in a shared
 * map and reuses it on later calls; the parse helpers return a fallback instead of throwing.
 */
package app.format;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class NumberFormats {

    public static Map<String, DecimalFormat> formatCache = new HashMap<>();

    /**
     * 使用缓存的格式化器格式化数字
     *
     * @param pattern 格式化模式
     * @param number  待格式化的数字
     */
    public static String format(String pattern, double number) {
        // The lock covers both the map access and the format call, because DecimalFormat instances
        // are not thread-safe and each cached one is shared by every caller using that pattern.
        synchronized (NumberFormats.class) {
            DecimalFormat formatter = formatCache.get(pattern);
            if (formatter == null) {
                formatter = new DecimalFormat(pattern);
            }
            formatCache.put(pattern, formatter);
            return formatter.format(number);
        }
    }

    public static int parseIntOrZero(String data) {
        return parseIntOrDefault(data, 0);
    }

    public static double parseDoubleOrZero(String data) {
        return parseDoubleOrDefault(data, 0);
    }

    /**
     * Any exception yields defVal: a NumberFormatException for 1,5 or a NullPointerException for
     * null input.
     */
    public static double parseDoubleOrDefault(String data, double defVal) {
        try {
            return Double.parseDouble(data);
        } catch (Exception e) {
            return defVal;
        }
    }

    /**
     * Integer.parseInt rejects decimals and values beyond int range, so 3.7 or 3000000000 return
     * defValue, as does null.
     */
    public static int parseIntOrDefault(String data, int defValue) {
        try {
            return Integer.parseInt(data);
        } catch (Exception e) {
            return defValue;
        }
    }
}
