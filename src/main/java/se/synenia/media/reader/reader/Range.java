/*
 * Immutable offset pair; [3; 10) has length 7, and end before start gives a negative length.
 */
package se.synenia.media.reader.reader;

/**
 * A span of character offsets, [start; end).
 */
public class Range {
    public final int start;
    public final int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int length() {
        return end - start;
    }
}
