/*
 * encodedLength runs a fresh UTF-8 encoder, whose default REPORT action throws on an unpaired
 * surrogate, then counts the bytes produced; for example, "é" gives 2.
 */
package unnamed;

import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 length of a string, refusing unpaired surrogates.
 */
public final class Utf8 {
    private Utf8() {
    }

    public static int encodedLength(String value) throws InvalidUtf8Exception {
        try {
            return StandardCharsets.UTF_8.newEncoder().encode(CharBuffer.wrap(value)).remaining();
        } catch (CharacterCodingException e) {
            throw new InvalidUtf8Exception(e.getMessage());
        }
    }
}
