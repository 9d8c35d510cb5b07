/*
 * Guava CharMatcher that matches exactly one character; its toString shows that character as a
 * four-digit Unicode escape.
 */
package unnamed;

import com.google.common.base.CharMatcher;

public final class SingleCharMatcher extends CharMatcher {

    /** The character the matcher watches for. */
    public final char character;

    public SingleCharMatcher(char character) {
        this.character = character;
    }

    @Override
    public final boolean matches(char c) {
        return c == character;
    }

    @Override
    public final String toString() {
        // Fills the four hex digits starting from the lowest nibble. For 'A' (65, 0x41), slot 5
        // gets 1, slot 4 gets 4, and slots 3 and 2 get 0, giving u0041 after the backslash. A char
        // has 16 bits, so four digits always cover it.
        int value = this.character;
        char[] buffer = {'\\', 'u', '\0', '\0', '\0', '\0'};
        for (int i = 0; i < 4; i++) {
            buffer[5 - i] = "0123456789ABCDEF".charAt(value & 0x0F);
            value >>= 4;
        }
        String string = String.copyValueOf(buffer);
        return LifecycleHelpers.appendThree(
                new StringBuilder(18 + String.valueOf(string).length()),
                "CharMatcher.is('", string, "')");
    }
}
