/*
 * Builds lowercase hex MD5 strings from bytes or strings, with a current-time fallback used to
 * name cache files. md5 and md5String return null when hashing fails, and md5OrTimestamp then
 * substitutes the millisecond timestamp.
 */
package app.picker.download;

import java.security.MessageDigest;
import java.sql.Timestamp;

public class Md5Util {
    /**
     * 用于将byte[]转换为字符串
     */
    public static final char HEX_DIGITS[] =
            {'0', '1', '2', '3', '4', '5',
                    '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * byte[]计算md5
     */
    public static String md5(byte[] origin) {
        String resultString = null;
        try {

            //此 MessageDigest 类为应用程序提供信息摘要算法的功能
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(origin);

            //完成摘要计算
            byte[] bytes = digest.digest();

            //将byte[]转换为字符串
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = bytes[i];
                // Each digest byte becomes two characters, high nibble first. The mask after the
                // unsigned shift drops the sign bits, so byte 0xF3 (-13) gives 'f' and then '3'.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            resultString = new String(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }


    /**
     * 字符串转换为byte[]数组，然后调用byte[]的md5运算函数
     */
    public static String md5String(String origin) {
        String resultString = null;
        try {
            //转换为byte[]
            resultString = new String(origin);
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under different charsets.
            resultString = md5(resultString.getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    /**
     * 时间戳
     */
    public static String timestampId() {
        Timestamp stamp = new Timestamp(System.currentTimeMillis());
        return String.valueOf(stamp.getTime());
    }

    /**
     * md5 计算失败时退回时间戳
     */
    public static String md5OrTimestamp(String url) {
        // A null hash makes the name the current millisecond time, which differs on each call.
        return md5String(url) == null ? timestampId() : md5String(url);
    }
}
