/*
 * Converts between byte arrays and standard Base64 text, using the alphabet A–Z, a–z, 0–9, '+',
 * '/' with '=' padding and no line breaks. A static initializer fills a 64-entry encode table and
 * a 128-entry decode table once, and encode and decode only read them. encode handles whole 3-byte
 * groups and then pads a 1- or 2-byte tail. decode first squeezes out spaces, tabs, CR and LF in
 * place, and signals malformed input by returning null.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

public final class Base642 {
    private static final int BITS_PER_BYTE = 8;
    private static final int BITS_PER_BLOCK = 24;
    private static final int BLOCK_LENGTH = 4;
    private static final int ASCII_LIMIT = 128;
    private static final int ALPHABET_SIZE = 64;
    private static final int NIBBLE_SHIFT = 16;
    private static final int SIGN_BIT = -128;
    private static final char PAD_CHAR = '=';
    private static final boolean LINE_BREAKS = false;
    /**
     * Indexed by ASCII code. Each entry holds the character's 6-bit value, or -1 for anything
     * outside the alphabet, and isBase64Char relies on that -1.
     */
    private static final byte[] DECODE_TABLE;
    private static final char[] ENCODE_TABLE;

    static {
        int i;
        DECODE_TABLE = new byte[ASCII_LIMIT];
        ENCODE_TABLE = new char[ALPHABET_SIZE];
        for (i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = -1;
        }
        // Values run A–Z = 0..25, a–z = 26..51, 0–9 = 52..61, '+' = 62 and '/' = 63. ENCODE_TABLE
        // below is filled as the exact inverse.
        for (i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) ((i - 65) + 0);
        }
        for (i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        i = 26;
        for (int j = 0; i <= 51; j++) {
            ENCODE_TABLE[i] = (char) (j + 97);
            i++;
        }
        i = 52;
        for (int j = 0; i <= 61; j++) {
            ENCODE_TABLE[i] = (char) (j + 48);
            i++;
        }
        ENCODE_TABLE[62] = (char) 43;
        ENCODE_TABLE[63] = (char) 47;
    }

    /**
     * Moves every non-whitespace char to the front of the array in place and returns how many
     * there are. Chars past that count are left stale, so callers must read only up to the
     * returned length. Null gives 0.
     */
    private static int stripWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int bytes = data.length;
        int index = 0;
        for (int cnt = 0; cnt < bytes; cnt++) {
            if (!isWhitespace(data[cnt])) {
                int index2 = index + 1;
                data[index] = data[cnt];
                index = index2;
            }
        }
        return index;
    }

    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        int binaryDataLength = binaryData.length;
        int lengthDataBits = binaryDataLength * 8;
        if (lengthDataBits == 0) {
            return "";
        }
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        // Four chars per started 3-byte group. For example, 4 bytes are 32 bits, which is one full
        // triplet plus an 8-bit tail, so 8 chars.
        char[] encodedData = new char[(fewerThan24bits != 0 ? (numberTriplets + 1) * 4 : numberTriplets * 4)];
        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            int dataIndex2 = dataIndex + 1;
            byte oneByte = (byte) (binaryData[dataIndex] & 255);
            dataIndex = dataIndex2 + 1;
            byte secondByte = (byte) (binaryData[dataIndex2] & 255);
            dataIndex2 = dataIndex + 1;
            byte thirdByte = (byte) (binaryData[dataIndex] & 255);
            byte b4 = (byte) (secondByte & 15);
            byte b3 = (byte) (oneByte & 3);
            // Right-shifting a negative byte sign-extends, so the XOR clears the copied-in high
            // bits. For example, 0xFF >> 2 is -1, and ^192 leaves 63 after the cast to byte. val2
            // and val3 undo the same extension after 4- and 6-bit shifts.
            byte val1 = (oneByte & 128) == 0 ? (byte) (oneByte >> 2) : (byte) ((oneByte >> 2) ^ 192);
            byte val2 = (secondByte & 128) == 0 ? (byte) (secondByte >> 4) : (byte) ((secondByte >> 4) ^ 240);
            byte val3 = (thirdByte & 128) == 0 ? (byte) (thirdByte >> 6) : (byte) ((thirdByte >> 6) ^ 252);
            int encodedIndex2 = encodedIndex + 1;
            // For "Man" (77, 97, 110): val1 = 19 gives 'T', (1<<4)|6 = 22 gives 'W', (1<<2)|1 = 5
            // gives 'F', and 110&63 = 46 gives 'u', so the result is "TWFu".
            encodedData[encodedIndex] = ENCODE_TABLE[val1];
            encodedIndex = encodedIndex2 + 1;
            encodedData[encodedIndex2] = ENCODE_TABLE[(b3 << 4) | val2];
            encodedIndex2 = encodedIndex + 1;
            encodedData[encodedIndex] = ENCODE_TABLE[(b4 << 2) | val3];
            encodedIndex = encodedIndex2 + 1;
            encodedData[encodedIndex2] = ENCODE_TABLE[thirdByte & 63];
            dataIndex = dataIndex2;
        }
        // One leftover byte gives two chars plus "==". For example, 77 becomes 'T' (19) and 'Q'
        // (1<<4 = 16), giving "TQ==".
        if (fewerThan24bits == 8) {
            byte oneByte = (byte) (binaryData[dataIndex] & 255);
            byte b3 = (byte) (oneByte & 3);
            byte val1 = (oneByte & 128) == 0 ? (byte) (oneByte >> 2) : (byte) ((oneByte >> 2) ^ 192);
            int encodedIndex2 = encodedIndex + 1;
            encodedData[encodedIndex] = ENCODE_TABLE[val1];
            encodedIndex = encodedIndex2 + 1;
            encodedData[encodedIndex2] = ENCODE_TABLE[b3 << 4];
            encodedData[encodedIndex] = PAD_CHAR;
            encodedData[encodedIndex + 1] = PAD_CHAR;
        } else if (fewerThan24bits == 16) {
            byte oneByte = (byte) (binaryData[dataIndex] & 255);
            byte secondByte = (byte) (binaryData[dataIndex + 1] & 255);
            byte b4 = (byte) (secondByte & 15);
            byte b3 = (byte) (oneByte & 3);
            byte val1 = (oneByte & 128) == 0 ? (byte) (oneByte >> 2) : (byte) ((oneByte >> 2) ^ 192);
            byte val2 = (secondByte & 128) == 0 ? (byte) (secondByte >> 4) : (byte) ((secondByte >> 4) ^ 240);
            int encodedIndex2 = encodedIndex + 1;
            encodedData[encodedIndex] = ENCODE_TABLE[val1];
            encodedIndex = encodedIndex2 + 1;
            encodedData[encodedIndex2] = ENCODE_TABLE[(b3 << 4) | val2];
            encodedData[encodedIndex] = ENCODE_TABLE[b4 << 2];
            encodedData[encodedIndex + 1] = PAD_CHAR;
        }
        return new String(encodedData);
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    public static byte[] decode(String base64Data) {
        if (base64Data == null) {
            return null;
        }
        char[] data = base64Data.toCharArray();
        int len = stripWhitespace(data);
        // After whitespace removal the length must be a multiple of 4, so "TQ=" returns null. An
        // empty or all-whitespace string yields an empty array.
        if (len % 4 != 0) {
            return null;
        }
        int numberQuadruple = len / 4;
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        int i = 0;
        int dataIndex = 0;
        byte[] decodedData = new byte[(numberQuadruple * 3)];
        // Every quadruple but the last must be four alphabet chars, so a '=' before the final
        // group returns null. Indexing DECODE_TABLE stays in range because isBase64Char checks
        // that each char is below 128.
        for (i = 0; i < numberQuadruple - 1; i++) {
            char d1 = data[dataIndex++];
            if (!isBase64Char(d1)) {
                return null;
            }
            char d2 = data[dataIndex++];
            if (!isBase64Char(d2)) {
                return null;
            }
            char d3 = data[dataIndex++];
            if (!isBase64Char(d3)) {
                return null;
            }
            char d4 = data[dataIndex++];
            if (!isBase64Char(d4)) {
                return null;
            }
            byte b1 = DECODE_TABLE[d1];
            byte b2 = DECODE_TABLE[d2];
            byte b3 = DECODE_TABLE[d3];
            byte b4 = DECODE_TABLE[d4];
            int decodedIndex = i * 3;
            // Rebuilds 24 bits: b1's 6 bits with b2's top 2, then b2's low 4 with b3's top 4, then
            // b3's low 2 with all of b4.
            decodedData[decodedIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[decodedIndex + 1] = (byte) ((((b2 & 15) << 4) | ((b3 >> 2) & 15)));
            decodedData[decodedIndex + 2] = (byte) ((b4 | (b3 << 6)));
        }
        // The last group is decoded separately because only it may end in padding. Its first two
        // chars must still be alphabet chars.
        char d12 = data[dataIndex++];
        if (!isBase64Char(d12)) {
            return null;
        }
        char d2 = data[dataIndex++];
        if (!isBase64Char(d2)) {
            return null;
        }
        byte b1 = DECODE_TABLE[d12];
        byte b2 = DECODE_TABLE[d2];
        char d32 = data[dataIndex];
        char d42 = data[dataIndex + 1];
        int decodedIndex = i * 3;
        byte[] result;
        // Three endings are accepted: four alphabet chars give 3 bytes, "xx==" gives 1 byte and
        // "xxx=" gives 2 bytes. A pad followed by a non-pad, or a stray char in the last slot,
        // returns null.
        if (!isBase64Char(d32) || !isBase64Char(d42)) {
            if (!isPadding(d32) || !isPadding(d42)) {
                if (isPadding(d32) || !isPadding(d42)) {
                    return null;
                } else if ((DECODE_TABLE[d32] & 3) != 0) {
                    return null;
                } else {
                    result = new byte[(decodedIndex + 2)];
                    System.arraycopy(decodedData, 0, result, 0, decodedIndex);
                    result[decodedIndex] = (byte) (((b1 << 2) | (b2 >> 4)));
                    result[decodedIndex + 1] = (byte) (((DECODE_TABLE[d32] >> 2) & 15 | ((b2 & 15) << 4)));
                }
            } else if ((b2 & 15) != 0) {
                return null;
            } else {
                result = new byte[(decodedIndex + 1)];
                System.arraycopy(decodedData, 0, result, 0, decodedIndex);
                result[decodedIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            }
        } else {
            byte b3 = DECODE_TABLE[d32];
            byte b4 = DECODE_TABLE[d42];
            // With no padding, the preallocated array already has the exact size and is returned
            // as is.
            result = decodedData;
            result[decodedIndex] = (byte) (((b1 << 2) | (b2 >> 4)));
            result[decodedIndex + 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
            result[decodedIndex + 2] = (byte) (b4 | (b3 << 6));
        }
        return result;
    }

    private static boolean isPadding(char octect) {
        return octect == PAD_CHAR;
    }

    private static boolean isBase64Char(char octect) {
        return octect < ASCII_LIMIT && DECODE_TABLE[octect] != (byte) -1;
    }
}
