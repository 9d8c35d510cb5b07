/*
 * Points at one character inside a sentence and finds the whitespace-delimited word around a
 * position in a string. The constructor wraps the index into the sentence length. findFirst,
 * findFirstBefore and findFirstAfter scan for the first character matching a whitespace or
 * non-whitespace Condition, and getWordRange builds a word range from them. offsetBy goes through
 * Document to move by absolute position.
 */
package se.synenia.media.reader.reader;

import unnamed.Condition;

public class CharacterPointer {
    public final SentencePointer sentencePointer;

    public final int index;

    public int positionInSentence() {
        return index;
    }

    public CharacterPointer(SentencePointer sentencePointer, int relativeIndex) {
        this.sentencePointer = sentencePointer;
        int len = sentencePointer.length();
        if (len > 0) {
            // Wraps around the length: with length 10, index 12 becomes 2 and index -3 becomes 10
            // - 3 = 7.
            index = relativeIndex >= 0 ?
                    (relativeIndex % len) :
                    (len - (-relativeIndex % len));
                    
        }
        else {
            index = 0;
        }

    }

    /**
     * Steps one char at a time in the direction of dir's sign from start; returns -1 if start is
     * outside the text or nothing matches.
     */
    private static int findFirst(int start, int dir, final String text, final Condition<Character> cond) {
        int d = dir < 0 ? -1 : 1;

        for (int i = start;
             i >= 0 && i < text.length();
             i += d) {
            char ch = text.charAt(i);
            if (cond.apply(ch)) {
                return i;
            }
        }
        return -1;
    }

    private static int findFirstBefore(int start, final String text, final Condition<Character> cond) {
        // Returns -1 when no match lies before start, which getWordRange turns into 0 by adding
        // one.
        return findFirst(start - 1, -1, text, cond);
    }

    private static int findFirstAfter(int start, final String text, final Condition<Character> cond) {
        int index = findFirst(start + 1, 1, text, cond);
        // No match maps to the text length, so a word ending at end of text still gets a valid
        // end.
        return index == -1 ? text.length() : index;
    }

    private static final Condition<Character> isWhitespace = new Condition<Character>() {
        @Override
        public boolean apply(Character ch) {
            return Character.isWhitespace(ch);
        }
    };

    private static final Condition<Character> isNotWhitespace = new Condition<Character>() {
        @Override
        public boolean apply(Character ch) {
            return !Character.isWhitespace(ch);
        }
    };

    public Range getWordRange() {
        return getWordRange(index, sentencePointer.text());
    }

    public static Range getWordRange(int position, final String text) {
        if (position < 0) return new Range(0, 0);
        if (position >= text.length()) return new Range(text.length(), text.length());

        // On whitespace the next word is chosen: in "ab  cd", position 3 gives start 4 and end 6.
        // Trailing whitespace gives an empty range at the text length.
        if (Character.isWhitespace(text.charAt(position))) {
            int wordStart = findFirstAfter(position, text, isNotWhitespace);
            int wordEnd = findFirstAfter(wordStart, text, isWhitespace);
            return new Range(wordStart, wordEnd);
        }
        else {
            // For "ab cd" at position 1 there is no whitespace before, so -1 + 1 gives start 0,
            // and the space at 2 gives end 2.
            int wordStart = findFirstBefore(position, text, isWhitespace) + 1;
            int wordEnd = findFirstAfter(position, text, isWhitespace);
            return new Range(wordStart, wordEnd);
        }
    }

    public CharacterPointer offsetBy(int positionInSentenceDiff) {
        Document d = Document.documentOf(this);
        int pos = Document.positionInDocument(this);
        // Going through the absolute position lets the result fall in another sentence, text view
        // or fragment.
        return d.characterAtPositionInDocument(pos + positionInSentenceDiff);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CharacterPointer that = (CharacterPointer) o;

        return index == that.index && sentencePointer.equals(that.sentencePointer);
    }

    @Override
    public int hashCode() {
        return sentencePointer.hashCode() * 31 + index;
    }
}
