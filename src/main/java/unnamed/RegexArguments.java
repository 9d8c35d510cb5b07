/*
 * Pairs a pattern string with argument keys. One constructor takes a pattern and uses the two
 * default keys, and the other uses the fixed pattern "regex" with the keys it is given.
 */
package unnamed;

public final class RegexArguments {
    public static final String[] DEFAULT_ARGUMENTS = { ArgumentKey.ARG0.toString(), ArgumentKey.ARG1.toString() };
    public final String pattern;
    public final String[] arguments;

    public RegexArguments(String pattern) {
        this.pattern = pattern;
        // Every instance built through this constructor shares the same default array.
        this.arguments = DEFAULT_ARGUMENTS;
    }

    public RegexArguments(String[] arguments) {
        this.pattern = "regex";
        this.arguments = arguments;
    }
}
