/*
 * Encodes text, digit strings and raw bytes into a StringBuilder, where each appended char holds
 * one code value. Text encoding uses two alphabets, whose reverse lookup tables are built once in
 * the static block. Text runs through a state machine with four sub-modes, and the final sub-mode
 * is returned so a later call can continue from it. Digits and bytes are converted to base 900
 * without using the tables.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TextCodec {
    public static final byte[] primaryAlphabet;
    public static final byte[] secondaryAlphabet;
    /**
     * Reverse lookup for the first alphabet: the entry for ASCII code c holds c's position in that
     * alphabet, or -1 when c is not in it. Positions must fit in a byte.
     */
    public static final byte[] primaryIndex;
    public static final byte[] secondaryIndex;
    static {
        primaryAlphabet = new byte[] {};
        secondaryAlphabet = new byte[] {};
        primaryIndex = new byte[128];
        Arrays.fill(primaryIndex, (byte)-1);
        // Zero or negative bytes are skipped, so only codes 1..127 can enter the table. If a code
        // appears twice, the later position overwrites the earlier one.
        for (int i = 0; i < primaryAlphabet.length; i++) {
            byte c = primaryAlphabet[i];
            if (c > 0) primaryIndex[c] = (byte)i;
        }
        secondaryIndex = new byte[128];
        Arrays.fill(secondaryIndex, (byte)-1);
        for (int i = 0; i < secondaryAlphabet.length; i++) {
            byte c = secondaryAlphabet[i];
            if (c > 0) secondaryIndex[c] = (byte)i;
        }
    }

    /**
     * ISO-8859-1 maps each byte value 0..255 one-to-one onto the char with the same number.
     */
    public static final Charset CHARSET = StandardCharsets.ISO_8859_1;

    // Picks the byte latch code, then packs each full group of 6 bytes into 5 base-900 values.
    public static void encodeBytes(final byte[] buffer, final int length, final int mode, final StringBuilder highLevel) {
        int count = 0;
        // A single byte with mode 0 gets one marker. Otherwise a length divisible by 6 gets a
        // second marker, and every other length gets a third. For example, length 12 takes the
        // second and length 7 the third.
        if (length == 1 && mode == 0) {
            highLevel.append('\u0391');
        } else if (length % 6 == 0) {
            highLevel.append('\u039c');
        } else {
            highLevel.append('\u0385');
        }
        if (length >= 6) {
            final char[] value = new char[5];
            // Each group of 6 bytes forms a 48-bit big-endian number, which fits in a long. Since
            // 900^5 is greater than 2^48, five base-900 digits always hold it.
            while (length - count >= 6) {
                long t = 0;
                for (int i = 0; i < 6; i++) {
                    t <<= 8;
                    t += buffer[count + i] & 0xff;
                }
                // Digits are produced least significant first and then appended in reverse.
                // Example: t = 901 is stored as 1,1,0,0,0 and appended as 0,0,0,1,1.
                for (int i = 0; i < 5; i++) {
                    value[i] = (char)(t % 900);
                    t /= 900;
                }
                for (int i = 4; i >= 0; i--) {
                    highLevel.append(value[i]);
                }
                count += 6;
            }
        }
        // Bytes after the last full group of 6 are appended one char per byte, with values 0..255
        // and no base conversion; for example, length 8 packs 6 bytes and emits 2 raw.
        for (int i = count; i < length; i++) {
            highLevel.append((char)(buffer[i] & 0xff));
        }
    }

    // Converts the digits in chunks of at most 44, each prefixed with "1", to base 900.
    public static void encodeDigits(final String buffer, final int start, final int count, final StringBuilder highLevel) {
        // This buffer is reused for every chunk and cleared at the start of each one.
        final StringBuilder tmp = new StringBuilder(count / 3 + 1);
        final BigInteger num900 = BigInteger.valueOf(900), zero = BigInteger.valueOf(0);
        int len;
        for (int i = 0; i < count; i += len) {
            tmp.setLength(0);
            // The last chunk takes whatever digits remain; for example, 50 digits split into 44
            // and 6.
            len = Math.min(44, count - i);
            final int part = start + i;

            // The leading "1" keeps leading zeros from being lost in the BigInteger conversion.
            // Example: "007" becomes 1007 = 1*900 + 107, which is appended as 1 then 107.
            BigInteger bigBase = new BigInteger("1" + buffer.substring(part, part + len));
            do {
                tmp.append((char)bigBase.mod(num900).intValue());
                bigBase = bigBase.divide(num900);
            } while (!bigBase.equals(zero));
            // Remainders were collected least significant first, so they are appended in reverse.
            for (int j = tmp.length() - 1; j >= 0; j--) {
                highLevel.append(tmp.charAt(j));
            }
        }
    }

    // Sub-modes: 0 upper, 1 lower, 2 mixed, 3 punctuation. Returns the sub-mode left active.
    public static int encodeText(final CharSequence buffer, final int start, final int count, final StringBuilder highLevel, int mode) {
        final StringBuilder tmp = new StringBuilder(count);
        int i = 0;
        // Expects count of at least 1, because the first character is processed before count is
        // checked. i advances only after a character is emitted. A branch that changes sub-mode
        // appends the switch code and uses continue, so the same character is examined again under
        // the new sub-mode.
        do {
            final int index = start + i;
            int c = buffer.charAt(index);
            switch (mode) {
                case 0:
                    // In upper sub-mode, letters map to 0..25 by subtracting 'A', and space maps
                    // to 26; for example, 'C' becomes 2.
                    if (isUpperOrSpace((char)c)) {
                        if (c == ' ') {
                            tmp.append((char) 0x1a);
                        } else {
                            tmp.append((char) (c - 65));
                        }
                    }
                    else if (isLowerOrSpace((char)c)) {
                        // A lowercase letter switches to lower sub-mode for the characters that
                        // follow, using code 27.
                        tmp.append((char) 27);
                        mode = 1;
                        continue;
                    }
                    else if (hasPrimaryCode((char)c)) {
                        tmp.append((char) 28);
                        mode = 2;
                        continue;
                    }
                    else {
                        // A character that is neither a letter, a space nor in the first alphabet
                        // is written as code 29 followed by its position in the second alphabet,
                        // and the sub-mode stays the same.
                        tmp.append((char) 29);
                        tmp.append((char)secondaryIndex[c]);
                    }
                    break;
                case 1:
                    if (isLowerOrSpace((char)c)) {
                        if (c == ' ') {
                            tmp.append((char) 0x1a);
                        } else {
                            c -= 97;
                            tmp.append((char)c);
                        }
                    }
                    else if (isUpperOrSpace((char)c)) {
                        // In lower sub-mode, an uppercase letter is written as code 27 plus its
                        // letter value for this character only, and mode stays 1. Space never
                        // reaches here because the lowercase test accepts it first.
                        tmp.append((char) 27);
                        c -= 65;
                        tmp.append((char)c);
                    }
                    else if (hasPrimaryCode((char)c)) {
                        tmp.append((char) 28);
                        mode = 2;
                        continue;
                    }
                    else {
                        tmp.append((char) 29);
                        tmp.append((char)secondaryIndex[c]);
                    }
                    break;
                case 2:
                    // In mixed sub-mode, a character found in the first alphabet is written as its
                    // position there.
                    if (hasPrimaryCode((char)c)) {
                        tmp.append((char)primaryIndex[c]);
                    }
                    else if (isUpperOrSpace((char)c)) {
                        tmp.append((char) 28);
                        mode = 0;
                        continue;
                    }
                    else if (isLowerOrSpace((char)c)) {
                        tmp.append((char) 27);
                        mode = 1;
                        continue;
                    }
                    else {
                        // Enters punctuation sub-mode with code 25 when the following character
                        // also has a second-alphabet position; otherwise only this one character
                        // is written, with code 29.
                        if (index + 1 < count) {
                            final char next = buffer.charAt(index + 1);
                            if (secondaryIndex[next] != -1) {
                                mode = 3;
                                tmp.append((char) 25);
                                continue;
                            }
                        }
                        tmp.append((char) 29);
                        tmp.append((char)secondaryIndex[c]);
                    }
                    break;
                default:
                    // Punctuation sub-mode lasts while characters have second-alphabet positions.
                    // The first one that has none writes code 29, returns to upper sub-mode and is
                    // examined again.
                    if (secondaryIndex[c] != -1) {
                        tmp.append((char)secondaryIndex[c]);
                    } else {
                        tmp.append((char) 29);
                        mode = 0;
                        continue;
                    }
                    break;
            }
            // After the last character, each pair of values below 30 is combined as first*30 +
            // second into one char; for example, 3 and 4 give 94.
            if (++i >= count) {
                final int l = tmp.length();
                char h = 0;
                for (int j = 0; j < l; j++) {
                    if (j % 2 != 0) {
                        h = (char) (tmp.charAt(j) + h * 30);
                        highLevel.append(h);
                    } else {
                        h = tmp.charAt(j);
                    }
                }
                // An odd number of values pads the last one with 29; for example, a lone 3 gives
                // 3*30 + 29 = 119.
                if(l % 2 != 0) {
                    highLevel.append((char) (h * 30 + 29));
                }
                break;
            }
        } while(true);
        // Returns the sub-mode active after the last character, which may differ from the one
        // passed in.
        return mode;
    }

    /**
     * Space counts in both letter classes, so a space never forces a switch in upper or lower
     * sub-mode.
     */
    static public boolean isLowerOrSpace(final char c) {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }

    static public boolean isUpperOrSpace(final char c) {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }

    static public boolean isDigit(final char newChar) {
        return newChar >= '0' && newChar <= '9';
    }

    /**
     * Only valid for chars 0..127, the size of the lookup table.
     */
    static public boolean hasPrimaryCode(final char newChar) {
        return primaryIndex[newChar] != -1;
    }
}
