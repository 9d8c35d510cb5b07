/*
 * Holds one text view's spanned text and splits it into sentence nodes when constructed. The text
 * is cut into paragraphs at blank lines, then each paragraph is walked sentence by sentence:
 * getSentenceRange scans back from a position for a boundary, skips leading whitespace, then scans
 * forward to the next boundary. Boundaries are newlines or whitespace next to '.', '!' or '?',
 * found by stateful conditions that remember the previously examined character.
 */
package se.synenia.media.reader.reader;

import android.text.Spanned;

import java.util.ArrayList;

import se.synenia.media.reader.widget.ReaderTextView;

import unnamed.Condition;

class TextViewLevel extends DocumentLevel<FragmentLevel, SentenceLevel, ReaderTextView>
{
    private static final Condition<Character> isNotWhitespace = new Condition<Character>() {
        @Override
        public boolean apply(Character value) {
            return ! Character.isWhitespace(value);
        }
    };

    /**
     * Scanning forward, it matches a newline or the whitespace right after '.', '!' or '?', so
     * that index is the exclusive end of a sentence.
     */
    private static final StatefulCondition isNewlineOrWhitespaceAfterDelimiter = new StatefulCondition() {
        @Override
        public boolean apply(Character c2) {
            if (c2 == null)
                return false;

            if (c2.equals('\n')) {
                prevChar = c2;
                return true;
            }

            if (prevChar == null) {
                prevChar = c2;
                return false;
            }

            Character c1 = prevChar;
            boolean answer = (".!?".indexOf(c1) != -1 && Character.isWhitespace(c2));

            prevChar = c2;
            return answer;
        }
    };

    /**
     * Used scanning backward, where prevChar is the character after the current one; it matches a
     * newline or a delimiter followed by whitespace, marking where the previous sentence ended.
     */
    private static final StatefulCondition isNewlineOrDelimiterAfterWhitespace = new StatefulCondition() {
        @Override
        public boolean apply(Character c2) {
            if (c2 == null)
                return false;

            if (c2.equals('\n')) {
                prevChar = c2;
                return true;
            }

            if (prevChar == null) {
                prevChar = c2;
                return false;
            }

            Character c1 = prevChar;
            boolean answer = (Character.isWhitespace(c1) && ".!?".indexOf(c2) != -1);

            prevChar = c2;
            return answer;
        }
    };

    private final Spanned spanned;
    private final ReaderTextView readerTextView;


    public TextViewLevel(ReaderTextView readerTextView, Spanned spanned) // textView --> textview level
    {
        super(SentenceLevel.class, generateSentenceLevels(spanned.toString()));

        this.readerTextView = readerTextView;
        this.spanned = spanned;
    }


    public static abstract class StatefulCondition implements Condition<Character>
    {
        /**
         * Static state shared by every scan, so it must be reset before each one, as
         * getSentenceRange does, or the last scan's character carries into the next.
         */
        public Character prevChar = null;

        private StatefulCondition() {}

        @Override
        public abstract boolean apply(Character value);

        public void reset() {
            prevChar = null;
        }
    }


    private static int findFirst(int index, int dir, String s, Condition<Character> cond)
    {
        // Returns -1 when no character in that direction matches.
        int delta = dir < 0 ? -1 : +1;
        for (; 0 <= index && index < s.length(); index += delta) {
            Character c = s.charAt(index);

            if (cond.apply(c)) {
                return index;
            }
        }
        return -1;
    }

    private static int findFirstAfter(int index, String s, Condition<Character> cond)
    {
        int result = findFirst(index + 1, +1, s, cond);
        // No match means the boundary is the end of the string.
        return result != -1 ? result : s.length();
    }

    private static int findFirstBefore(int index, String s, Condition<Character> cond)
    {
        int result = findFirst(index, -1, s, cond);
        // A newline at index is itself the boundary, so it is returned. When the scan from index
        // itself finds any other match at index, it repeats from index - 1 so the boundary at the
        // start isn't returned. The shared state carries over between the two scans.
        if (result < index || s.charAt(index) == '\n')
            return result;
        return findFirst(index - 1, -1, s, cond);
    }


    private static SentenceLevel[] generateSentenceLevels(String text)
    {
        ArrayList<Range> paragraphs = new ArrayList<Range>();

        for (int idx = 0; ; ) {
            int idx2 = text.indexOf("\n\n", idx);

            if (idx2 < 0) {
                if (text.length() > idx)
                    paragraphs.add(new Range(idx, text.length()));
                break;
            } else
                paragraphs.add(new Range(idx, idx2));
            // Skips both newlines so they belong to neither paragraph; text without a blank line
            // is one paragraph, and empty text gives none.
            idx = idx2 + 2;
        }

        ArrayList<Range> ranges = new ArrayList<Range>();

        for (Range paragraph : paragraphs) {
            for (int idx = paragraph.start; ; ) {
                Range r = getSentenceRange(idx, text);
                int length = r.length();
                // A paragraph ends when no sentence is found, the sentence runs past the
                // paragraph, or the scan made no progress, which also rules out an endless loop.
                // For "Hi. Yo." the ranges are [0,3) "Hi." and [4,7) "Yo."; at 7 the empty range
                // stops the loop.
                if (length == 0 || r.end > paragraph.end || r.end == idx)
                    break;
                ranges.add(r);
                idx = r.end;
            }
        }

        SentenceLevel[] result = new SentenceLevel[ranges.size()];
        for (int idx = 0; idx < result.length; idx++)
            result[idx] = new SentenceLevel(ranges.get(idx));
        return result;
    }


    /**
     * Out-of-range positions give empty ranges, which end the caller's loop.
     */
    private static Range getSentenceRange(int idx, String text) {
        if (idx < 0)
            return new Range(0, 0);
        if (idx >= text.length())
            return new Range(text.length(), text.length());

        isNewlineOrDelimiterAfterWhitespace.reset();
        int start = findFirstBefore(idx, text, isNewlineOrDelimiterAfterWhitespace);
        // The backward scan returns the boundary itself (a delimiter, newline or -1), so the
        // sentence begins at the first non-whitespace after it; from 3 in "Hi. Yo." the scan stops
        // at the '.' at 2 and start becomes 4.
        start = findFirstAfter(start, text, isNotWhitespace);
        isNewlineOrWhitespaceAfterDelimiter.reset();
        int end = findFirstAfter(start, text, isNewlineOrWhitespaceAfterDelimiter);
        return new Range(start, end);
    }


    @Override
    public ReaderTextView content()
    {
        return readerTextView;
    }

    @Override
    public int length()
    {
        return spanned.length();
    }


    @Override
    public String text()
    {
        return spanned.toString();
    }
}
