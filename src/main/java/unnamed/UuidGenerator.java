/*
 * Builds a 22-character URL-safe Base64 identifier from a random UUID.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class UuidGenerator {
    public static final byte VERSION_MASK = Byte.parseByte("", 2);
    public static final byte VERSION_FLAG = Byte.parseByte("", 2);

    public final String generateId() {
        UUID randomUUID = UUID.randomUUID();
        // 17 bytes: 16 from the UUID, plus one slot that saves the first byte before it is
        // overwritten.
        ByteBuffer wrap = ByteBuffer.wrap(new byte[17]);
        wrap.putLong(randomUUID.getMostSignificantBits());
        wrap.putLong(randomUUID.getLeastSignificantBits());
        byte[] array = wrap.array();
        array[16] = array[0];
        array[0] = (byte) ((array[0] & VERSION_FLAG) | VERSION_MASK);
        // Flags 11 are URL_SAFE, NO_WRAP and NO_PADDING. 17 bytes encode to 23 characters, cut to
        // 22.
        return new String(Base64.encode(array, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
