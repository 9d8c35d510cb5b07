/*
 * Shared state for a JSON parser: current char and position, source text, option flags, and a
 * growing char buffer. Subclasses supply the stepping, hex, skipping and string routines;
 * TERMINATORS is a stop table of the shape skipTo and readRawSpan take.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

import net.minidev.json.parser.ParseException;

/**
 * Base of the configurable JSON parser that StringLiteralParser extends: the current character and
 * position, the text read, a character buffer and the parser's switches (lost name).
 */
public abstract class BaseParser {
    /** Characters that end an unquoted value: , : ] } and the end of input. */
    public static final boolean[] TERMINATORS = new boolean[126];

    static {
        // The table has 126 slots, so a char must be below 126 before it is looked up.
        TERMINATORS[','] = true;
        TERMINATORS[':'] = true;
        TERMINATORS[']'] = true;
        TERMINATORS['}'] = true;
        TERMINATORS[0x1A] = true;
    }

    /**
     * Starts with room for 15 chars and grows on demand.
     */
    public final TextBuffer buffer = new TextBuffer(15);
    public int position;
    public char current;
    public String text;
    public boolean allowSingleQuotes;
    public boolean allowRawValues;
    public boolean allowControlChars;

    public abstract void next() throws IOException;

    public abstract char readHex(int digits) throws ParseException, IOException;

    public abstract void skipTo(boolean[] stops) throws IOException;

    public abstract void readRawSpan(boolean[] stops) throws IOException;

    public abstract void readString() throws ParseException, IOException;

    /** Growing character buffer; end is the index of the last character, -1 when empty. */
    public static final class TextBuffer {
        public char[] chars;
        public int end = -1;

        public TextBuffer(int size) {
            chars = new char[size];
        }

        public void append(char c) {
            // end is advanced first, so end equal to chars.length means the array is full; it then
            // grows to length * 2 + 1, so 15 becomes 31 and 31 becomes 63.
            end++;
            if (chars.length <= end) {
                chars = Arrays.copyOf(chars, chars.length * 2 + 1);
            }
            chars[end] = c;
        }

        @Override
        public String toString() {
            // end + 1 is the count of chars written, so an empty buffer gives an empty string.
            return new String(chars, 0, end + 1);
        }
    }
}
