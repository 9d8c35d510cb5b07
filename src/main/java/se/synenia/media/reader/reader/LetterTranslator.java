/*
 * Turns characters into spoken-style text using a 256-entry lookup table. Each char below 256
 * starts mapped to itself. The constructor then replaces selected punctuation, the space and some
 * accented letters with localized resource strings padded by spaces. Chars at 256 or above always
 * pass through unchanged. translate converts a whole string or one char, and getSpelledString also
 * puts ", " between characters.
 */
package se.synenia.media.reader.reader;

import android.content.Context;

import se.synenia.media.reader.base.R;

public class LetterTranslator {
    private final Context context;
    private String[] charTranslation = new String[256];

    public LetterTranslator(Context context) {
        this.context = context;
        char[] ch = new char[1];
        // Identity mapping first, so letters and digits without a resource entry come out as
        // themselves.
        for (int i = 0; i < 256; i++) {
            ch[0] = (char) i;
            charTranslation[i] = new String(ch);
        }
        setTranslation('.', R.string.translate_period);
        setTranslation(',', R.string.translate_comma);
        setTranslation(':', R.string.translate_colon);
        setTranslation(';', R.string.translate_semicolon);
        setTranslation('~', R.string.translate_tilde);
        setTranslation('*', R.string.translate_asterisk);
        setTranslation('_', R.string.translate_underscore);
        setTranslation('/', R.string.translate_slash);
        setTranslation('\\', R.string.translate_backslash);
        setTranslation('-', R.string.translate_minus);
        setTranslation('+', R.string.translate_plus);
        setTranslation('=', R.string.translate_equal);
        setTranslation('?', R.string.translate_question_mark);
        setTranslation('!', R.string.translate_exclamation_mark);
        setTranslation('\'', R.string.translate_single_quote);
        setTranslation('"', R.string.translate_double_quote);
        setTranslation('@', R.string.translate_at);
        setTranslation('#', R.string.translate_number);
        setTranslation('{', R.string.translate_left_brace);
        setTranslation('}', R.string.translate_right_brace);
        setTranslation('(', R.string.translate_left_parenthesis);
        setTranslation(')', R.string.translate_right_parenthesis);
        setTranslation('[', R.string.translate_left_bracket);
        setTranslation(']', R.string.translate_right_bracket);
        setTranslation('<', R.string.translate_less_than);
        setTranslation('>', R.string.translate_greater_than);
        setTranslation(' ', R.string.translate_space);
        // These accented letters have char values below 256, so they fit in the table.
        setTranslation('é', R.string.translate_acute_e);
        setTranslation('É', R.string.translate_acute_E);
        setTranslation('è', R.string.translate_grave_e);
        setTranslation('È', R.string.translate_grave_E);
    }

    private void setTranslation(char ch, int resId) {
        String translatedLetter = context.getString(resId);
        // The padding spaces keep a spoken word apart from neighbouring letters in the output.
        charTranslation[ch] = " " + translatedLetter + " ";
    }

    private String doTranslate(String input, String[] charTranslation) {
        StringBuilder builder = new StringBuilder();
        int l = input.length();
        char ch;
        for (int i = 0; i < l; i++) {
            ch = input.charAt(i);
            // Chars outside the table are appended unchanged, so indexing never goes past 255.
            if (ch >= 256) {
                builder.append(ch);
            }
            else {
                builder.append(charTranslation[ch]);
            }
        }
        return builder.toString();
    }

    public String getSpelledString(String input) {
        StringBuilder builder = new StringBuilder();
        char ch;
        int l = input.length();

        for (int i = 0; i < l; i++) {
            // For "a." the result is "a", then ", ", then the translate_period text between
            // spaces.
            if (i > 0) {
                builder.append(", ");
            }
            ch = input.charAt(i);
            if (ch >= 256) {
                builder.append(ch);
            }
            else {
                builder.append(charTranslation[ch]);
            }
        }
        return builder.toString();
    }

    private char[] ch = new char[1];

    public String translate(char c) {
        if (c >= 256) {
            // The single-char buffer is an instance field reused on each call, and a new String is
            // built from it.
            ch[0] = c;
            return new String(ch);
        }
        else {
            return charTranslation[c];
        }
    }

    public String translate(String input) {
        return doTranslate(input, charTranslation);
    }
}
