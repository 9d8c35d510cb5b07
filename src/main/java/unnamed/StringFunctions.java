/*
 * Null-aware string predicates, plus a literal replace-all that can ignore case, built on a
 * private search helper.
 */
package unnamed;

/**
 * String tests and replacement.
 */
public final class StringFunctions {

    private StringFunctions() {
    }

    /**
     * Empty text counts as blank. The text itself must not be null; isNullOrBlank checks for null
     * first.
     */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || isBlank(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Null-safe equality: two nulls match, and a null never matches a non-null value.
     */
    public static boolean matches(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Whether a schema item's typedef names this fragment type. */
    public static boolean matchesType(String typedef, String fragmentType) {
        return matches(typedef, fragmentType);
    }

    /** Every occurrence of {@code oldValue} replaced, its case ignored when asked. */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        // An empty pattern would match at the same index forever, so the text comes back
        // unchanged.
        if (oldValue.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int start = 0;
        int found;
        // For example, replace("aXbx", "x", "-", true) finds matches at 1 and then 3 and yields
        // "a-b-".
        while ((found = indexOf(text, oldValue, start, ignoreCase)) >= 0) {
            out.append(text, start, found).append(newValue);
            // Skipping past the match keeps matches from overlapping and never rescans inserted
            // newValue text.
            start = found + oldValue.length();
        }
        return out.append(text, start, text.length()).toString();
    }

    private static int indexOf(String text, String part, int from, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.indexOf(part, from);
        }
        // A part longer than the remaining text ends the loop, giving -1.
        for (int i = from; i <= text.length() - part.length(); i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) {
                return i;
            }
        }
        return -1;
    }
}
