/*
 * Standard Base64 with the + and / alphabet and = padding. A static block fills DECODE_TABLE
 * (ASCII code to 6-bit value, -1 elsewhere) and ENCODE_TABLE (the reverse), which encode and
 * decode share. encode turns each 3 bytes into 4 characters and pads the tail. decode strips
 * whitespace, needs a multiple of 4 characters, and returns null on a bad character, misplaced
 * padding or nonzero leftover bits.
 */
package app.pay.union.codec;

/**
 * 编码工具类
 */
public final class Base64Codec {

    public static final int SIX_BIT_VALUE = 1 << 6;
    public static final byte[] DECODE_TABLE = new byte[128];
    public static final char[] ENCODE_TABLE = new char[64];
    public static final int GROUP_BITS = 24;
    public static final int BYTE_BITS = 8;
    public static final int NIBBLE_MASK_BITS = 16;
    public static final int PAIR_BITS = 4;
    public static final int MAX_7BIT_VALUE = 1 << 7;
    public static final int NEG_HIGH_BIT = -128;
    /**
     * 默认填充字符
     */
    public static final char PAD_CHAR = '=';
    public static final boolean LINE_BREAKS = false;

    static {
        // Every ASCII slot starts at -1, so anything not set below is rejected by isValidChar.
        for (int i = 0; i < MAX_7BIT_VALUE; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }

        // Letters A-Z map to 0-25, a-z to 26-51, and digits to 52-61.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // ENCODE_TABLE mirrors the decode mapping, so ENCODE_TABLE[DECODE_TABLE[c]] equals c for
        // each alphabet character.
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        int i = 26;
        int j = 0;
        while (i <= 51) {
            ENCODE_TABLE[i] = (char) ('a' + j);
            i++;
            j++;
        }
        i = 52;
        j = 0;

        while (i <= 61) {
            ENCODE_TABLE[i] = (char) ('0' + j);
            i++;
            j++;
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static boolean isWhitespace(char symbol) {
        return symbol == ' ' || symbol == '\r' || symbol == '\n' || symbol == '\t';
    }

    /**
     * <p>
     * Checks if a character is a valid required base 64 alphabet.
     * </p>
     *
     * @param value The character to validate.
     * @return true if the character is valid.
     */
    public static boolean isValidChar(char value) {
        // The range check runs first, so a char at or above 128 never indexes past the 128-entry
        // table.
        return (value < MAX_7BIT_VALUE) && DECODE_TABLE[value] != (byte) -1;
    }

    public static boolean isPadChar(char value) {
        return value == PAD_CHAR;
    }

    /**
     * Compacts the array in place by moving non-whitespace characters to the front, and returns
     * how many remain. Slots after that count keep stale characters and must be ignored. A null
     * array counts as 0.
     */
    public static int stripWhitespace(char[] input) {

        if (input == null) {
            return 0;
        }

        int newIndex = 0;
        int len = input.length;

        for (int i = 0; i < len; i++) {
            if (!isWhitespace(input[i])) {
                input[newIndex++] = input[i];
            }
        }

        return newIndex;
    }

    /**
     * <p>
     * Encodes a byte[] using Base64.
     * </p>
     *
     * @param content The source content.
     * @return The Base64 encoded string.
     */
    public static String encode(byte[] content) {
        if (content == null) {
            return null;
        }

        // Output is 4 characters per started 3-byte group: 5 bytes are 40 bits, one full group
        // plus a 16-bit remainder, so 8 characters.
        int bitPairCount = content.length * BYTE_BITS;

        if (bitPairCount == 0) {
            return "";
        }

        int remainder = bitPairCount % GROUP_BITS;
        int groupCount = bitPairCount / GROUP_BITS;
        int modulus = (remainder != 0) ? (groupCount + 1) : groupCount;
        char encodedData[] = null;
        encodedData = new char[modulus * 4];

        int lastPos = 0;
        byte first = 0;
        byte second = 0;
        byte third = 0;
        int charsOut = 0;

        for (int j = 0; j < groupCount; j++) {
            first = content[lastPos++];
            second = content[lastPos++];
            third = content[lastPos++];
            // Subtraction binds tighter than &, so these masks are 3, 15 and 63: the low 2, 4 and
            // 6 bits of each byte.
            int firstLow = first & PAIR_BITS - 1;
            int secondLow = second & NIBBLE_MASK_BITS - 1;
            int thirdLow = third & SIX_BIT_VALUE - 1;
            // the xor clears the sign extension of negative bytes
            byte firstHigh = (byte) (((first & NEG_HIGH_BIT) == 0) ? first >> 2 : (first >> 2) ^ 0xc0);
            byte secondHigh = (byte) (((second & NEG_HIGH_BIT) == 0) ? second >> 4 : (second >> 4) ^ 0xf0);
            byte thirdHigh = (byte) (((third & NEG_HIGH_BIT) == 0) ? third >> 6 : (third >> 6) ^ 0xfc);
            // Trace for "Man" (0x4D 0x61 0x6E): 0x4D>>2 = 19 gives T; 1<<4 | 6 = 22 gives W; 1<<2
            // | 1 = 5 gives F; 0x6E & 63 = 46 gives u. The result is TWFu.
            encodedData[charsOut++] = ENCODE_TABLE[firstHigh];
            encodedData[charsOut++] = ENCODE_TABLE[secondHigh | (firstLow << 4)];
            encodedData[charsOut++] = ENCODE_TABLE[(secondLow << 2) | thirdHigh];
            encodedData[charsOut++] = ENCODE_TABLE[thirdLow];
        }

        // One leftover byte gives two characters and ==, so "M" becomes TQ== (19, then 1<<4 = 16).
        // Two leftover bytes give three characters and =, so "Ma" becomes TWE=.
        if (remainder == BYTE_BITS) {
            first = content[lastPos];
            byte firstLow = (byte) (first & PAIR_BITS - 1);
            byte firstHigh = (byte) (((first & NEG_HIGH_BIT) == 0) ? first >> 2 : (first >> 2) ^ 0xc0);
            encodedData[charsOut++] = ENCODE_TABLE[firstHigh];
            encodedData[charsOut++] = ENCODE_TABLE[firstLow << PAIR_BITS];
            encodedData[charsOut++] = PAD_CHAR;
            encodedData[charsOut++] = PAD_CHAR;
        } else if (remainder == NIBBLE_MASK_BITS) {
            first = content[lastPos];
            second = content[lastPos + 1];
            byte secondLow = (byte) (second & NIBBLE_MASK_BITS - 1);
            byte firstLow = (byte) (first & PAIR_BITS - 1);
            byte firstHigh = (byte) (((first & NEG_HIGH_BIT) == 0) ? first >> 2 : (first >> 2) ^ 0xc0);
            byte secondHigh = (byte) (((second & NEG_HIGH_BIT) == 0) ? second >> 4 : (second >> 4) ^ 0xf0);
            encodedData[charsOut++] = ENCODE_TABLE[firstHigh];
            encodedData[charsOut++] = ENCODE_TABLE[secondHigh | (firstLow << 4)];
            encodedData[charsOut++] = ENCODE_TABLE[secondLow << 2];
            encodedData[charsOut++] = PAD_CHAR;
        }

        return new String(encodedData);
    }

    public static byte[] decode(String base64String) {
        if (base64String == null) {
            return null;
        }
        char[] strBuffer = (base64String).toCharArray();
        int strBufferLength = stripWhitespace(strBuffer);

        // After stripping, a length that is not a multiple of 4 returns null; empty or
        // whitespace-only input yields an empty array.
        if (strBufferLength % PAIR_BITS != 0) {
            return null;
        }

        int nbrGroups = strBufferLength / PAIR_BITS;
        if (nbrGroups == 0) {
            return new byte[0];
        }
        // Sized for full groups; a padded last group is copied into a shorter array below.
        byte decodedData[] = new byte[nbrGroups * 3];

        int encodedIndex = 0;
        int dataIndex = 0;
        char byte_1 = 0x0;
        char byte_2 = 0x0;
        char byte_3 = 0x0;
        char byte_4 = 0x0;

        // All groups but the last must be four alphabet characters, so an = here fails isValidChar
        // and returns null.
        for (int i = 0; i < nbrGroups - 1; i++) {

            byte_1 = strBuffer[encodedIndex++];
            byte_2 = strBuffer[encodedIndex++];
            byte_3 = strBuffer[encodedIndex++];
            byte_4 = strBuffer[encodedIndex++];

            if (!isValidChar(byte_1) || !isValidChar(byte_2) || !isValidChar(byte_3) || !isValidChar(byte_4)) {
                return null;
            }
            byte sent1 = DECODE_TABLE[byte_1];
            byte sent2 = DECODE_TABLE[byte_2];
            byte sent3 = DECODE_TABLE[byte_3];
            byte sent4 = DECODE_TABLE[byte_4];

            // DECODE_TABLE values are 0-63, so these shifts never pick up a sign bit. The three
            // bytes take 6+2, 4+4 and 2+6 bits of the four values.
            decodedData[dataIndex++] = (byte) (sent1 << 2 | sent2 >> 4);
            decodedData[dataIndex++] = (byte) (((sent2 & 0xf) << 4) | ((sent3 >> 2) & 0xf));
            decodedData[dataIndex++] = (byte) (sent3 << 6 | sent4);
        }

        byte_1 = strBuffer[encodedIndex++];
        byte_2 = strBuffer[encodedIndex++];

        if (!isValidChar(byte_1) || !isValidChar(byte_2)) {
            return null;
        }

        byte byte1 = DECODE_TABLE[byte_1];
        byte byte2 = DECODE_TABLE[byte_2];

        byte_3 = strBuffer[encodedIndex++];
        byte_4 = strBuffer[encodedIndex++];

        // In the last group, == keeps one byte and needs the low 4 bits of the second value to be
        // zero. x= keeps two bytes and needs the low 2 bits of the third value to be zero. Any
        // other invalid pair returns null.
        if (!isValidChar(byte_3) || !isValidChar(byte_4)) {
            if (isPadChar(byte_3) && isPadChar(byte_4)) {

                if ((byte2 & 0xf) != 0) {
                    return null;
                }

                // Example: TQ== gives 19 and 16; 16 & 0xf is 0, and 19<<2 | 16>>4 = 77, the single
                // byte M.
                byte dst[] = new byte[(nbrGroups - 1) * 3 + 1];
                System.arraycopy(decodedData, 0, dst, 0, (nbrGroups - 1) * 3);
                dst[dataIndex] = (byte) (byte1 << 2 | byte2 >> 4);

                return dst;
            } else if (!isPadChar(byte_3) && isPadChar(byte_4)) {
                byte byte3 = DECODE_TABLE[byte_3];

                if (((byte3) & 0x3) != 0) {
                    return null;
                }

                byte dst[] = new byte[(nbrGroups - 1) * 3 + 2];
                System.arraycopy(decodedData, 0, dst, 0, (nbrGroups - 1) * 3);
                dst[dataIndex++] = (byte) (byte1 << 2 | byte2 >> 4);
                byte3 >>= 2;
                dst[dataIndex] = (byte) (((byte2 & 0xf) << 4) | byte3 & 0xf);
                return dst;
            } else {
                return null;
            }
        } else {
            byte byte3 = DECODE_TABLE[byte_3];
            byte byte4 = DECODE_TABLE[byte_4];

            decodedData[dataIndex++] = (byte) (byte1 << 2 | byte2 >> 4);
            decodedData[dataIndex++] = (byte) (((byte2 & 0xf) << 4) | ((byte3 >> 2) & 0xf));
            decodedData[dataIndex++] = (byte) (byte3 << 6 | byte4);
        }

        return decodedData;
    }

}
