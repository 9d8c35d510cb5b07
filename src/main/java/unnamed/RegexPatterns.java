/*
 * Holds regular expressions compiled once when the class initializes: one for separator
 * characters, two for short letter codes and six for opening and closing list-markup tags.
 */
package unnamed;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import org.jetbrains.annotations.NotNull;

/**
 * Shared regex patterns.
 */
public final class RegexPatterns {
    @NotNull

    public static final RegexPatterns INSTANCE = new RegexPatterns();
    /**
     * Matches one underscore or hyphen, such as the separator in en_US or en-US.
     */
    @NotNull

    public static final Regex SEPARATOR_PATTERN = new Regex("[_-]");
    @NotNull

    public static final Regex IGNORE_CASE_PATTERN;
    @NotNull

    public static final Regex TWO_LETTER_CODE_PATTERN;
    @NotNull

    public static final Regex LI_OPEN_PATTERN;
    @NotNull

    public static final Regex LI_CLOSE_PATTERN;
    @NotNull

    public static final Regex UL_OPEN_PATTERN;
    @NotNull

    public static final Regex UL_CLOSE_PATTERN;
    @NotNull

    public static final Regex OL_OPEN_PATTERN;
    @NotNull

    public static final Regex OL_CLOSE_PATTERN;

    static {
        RegexOption option = RegexOption.IGNORE_CASE;
        // Two letters, optionally followed by a hyphen and two more, in any case: en and EN-us
        // match, while en_US and eng do not.
        IGNORE_CASE_PATTERN = new Regex("^[a-z]{2}(-[a-z]{2})?$", option);

        // Exactly two ASCII letters in either case, such as fr, but not f or fr-FR.
        TWO_LETTER_CODE_PATTERN = new Regex("^[A-Za-z]{2}$");
        // The tag patterns allow spaces after the angle bracket and around the slash, and any
        // attributes up to the closing bracket, as in < LI class=a> or < / ul >.
        LI_OPEN_PATTERN = new Regex("(?i)<\\s*li[^>]*>");
        LI_CLOSE_PATTERN = new Regex("(?i)<\\s*/\\s*li[^>]*>");
        UL_OPEN_PATTERN = new Regex("(?i)<\\s*ul[^>]*>");
        UL_CLOSE_PATTERN = new Regex("(?i)<\\s*/\\s*ul[^>]*>");
        OL_OPEN_PATTERN = new Regex("(?i)<\\s*ol[^>]*>");
        OL_CLOSE_PATTERN = new Regex("(?i)<\\s*/\\s*ol[^>]*>");
    }
}
