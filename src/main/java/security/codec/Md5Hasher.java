/*
 * MD5 helpers that return hex strings. One family hashes data bytes followed by salt bytes into
 * lowercase hex through digestToHex, and returns null when the salt is empty. Another hashes a
 * single string in a chosen charset into uppercase hex through toHex, optionally cut to 16
 * characters. The salted text methods funnel through md5TextWithSalt and md5BytesWithSalt into
 * digestToHex, while md5Raw returns the bare 16-byte digest.
 */
package security.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.StringUtils;

public class Md5Hasher {
    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Used whenever a charset argument is null or empty.
     */
    public static final String DEFAULT_CHARSET = "GBK";

    public static String md5Text(String text, String salt) {
        return md5TextWithSalt(text, salt, null);
    }

    public static String md5TextNoSalt(String text) {
        // text is passed as the salt with empty data, so the result is the lowercase MD5 of text
        // alone, and null for empty text.
        return md5Text("", text);
    }

    public static String md5TextSalted(String text, String salt) {
        // text becomes the salt and salt lands in the charset position, which md5BytesWithSalt
        // does not read, so this returns the same as md5TextNoSalt(text).
        return md5TextWithSalt("", text, salt);
    }

    public static String md5TextWithSalt(String text, String salt, String charset) {
        charset = (String) StringUtils.defaultIfEmpty(charset, DEFAULT_CHARSET);
        // Text is encoded with the platform default charset through getBytes(). Empty text becomes
        // null data, which digestToHex skips, so only the salt is hashed.
        return md5BytesWithSalt(StringUtils.isEmpty(text) ? null : text.getBytes(), salt, charset);
    }

    public static String md5Bytes(byte[] originalBytes, String salt) {
        return md5BytesWithSalt(originalBytes, salt, null);
    }

    public static String md5BytesWithSalt(byte[] originalBytes, String salt, String charset) {

        // A null or empty salt yields null before any hashing.
        if (StringUtils.isEmpty(salt)) {
            return null;
        }

        return digestToHex(originalBytes, salt.getBytes());
    }

    public static byte[] md5Raw(byte[] in) {
        try {
            // The algorithm name can be overridden by the MD5.algorithm system property; any
            // exception returns null.
            MessageDigest md = MessageDigest.getInstance(System.getProperty("MD5.algorithm", "MD5"));
            byte[] md5Result = md.digest(in);
            return md5Result;
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5Hex(String in) {
        return md5HexWithCharset(in, null, 32);
    }

    public static String md5HexLength(String in, int len) {
        return md5HexWithCharset(in, null, len);
    }

    public static String md5HexWithCharset(String in, String charset, int len) {

        charset = (String) StringUtils.defaultIfEmpty(charset, DEFAULT_CHARSET);

        if (StringUtils.isEmpty(in))
            return "";
        try {
            MessageDigest md = MessageDigest.getInstance(System.getProperty("MD5.algorithm", "MD5"));
            // For length 16 the middle of the hex string is kept, characters 8 through 23; any
            // other len returns all 32.
            if (len == 16) {
                return toHex(md.digest(in.getBytes(charset))).substring(8, 24);
            } else {
                return toHex(md.digest(in.getBytes(charset)));
            }
        } catch (Exception e) {
            // An unsupported charset or algorithm lands here and returns null, unlike the empty
            // string returned for empty input.
            return null;
        }
    }

    public static String toHex(byte[] result) {
        StringBuffer hexString = new StringBuffer();
        // Reads exactly the first 16 bytes, the MD5 digest length, so longer arrays are truncated
        // and shorter ones throw.
        for (int i = 0; i < 16; i++) {
            int oneByte = result[i];
            // Bytes are signed; adding 256 maps -1 to 255, which prints as FF.
            if (oneByte < 0)
                oneByte = oneByte + 256;
            hexString.append(HEX_DIGITS[oneByte >>> 4]);
            hexString.append(HEX_DIGITS[oneByte % 16]);
        }
        return hexString.toString();
    }

    public static String digestToHex(byte[] data, byte[] salt) {
        MessageDigest md5Instance = null;
        try {
            md5Instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException("System doesn\'t support MD5 algorithm.");
        }

        // Null or empty data is not fed to the digest, leaving a hash of the salt alone.
        if (data != null && data.length > 0)
            md5Instance.update(data);

        try {
            // A null salt throws here and becomes a null result.
            md5Instance.update(salt);
        } catch (Exception e) {
            return null;
        }

        byte[] bytes = md5Instance.digest();
        StringBuilder md5HexString = new StringBuilder();
        for (byte b : bytes) {
            // 高四位和低四位分别转换为小写十六进制字符
            char highDigit = (char) (b >>> 4 & 0xf);
            // 48 is '0', and 97-10 shifts 10..15 onto 'a'..'f'. The & 0xf is needed because b is
            // sign-extended before the shift, so byte 0xA5 yields 'a' then '5'.
            highDigit += highDigit < 10 ? 48 : 97 - 10;
            char lowDigit = (char) (b & 0xf);
            lowDigit += lowDigit < 10 ? 48 : 97 - 10;

            md5HexString.append(highDigit).append(lowDigit);
        }

        return md5HexString.toString();
    }
}
