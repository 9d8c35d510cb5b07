package unnamed;

/**
 * Name constants are created once at class load and shared by all lookups.
 */
public final class DeprecatedKeys {
    public static final SimpleName MESSAGE_KEY = SimpleName.identifier("message");
    public static final SimpleName REPLACE_WITH_KEY = SimpleName.identifier("replaceWith");
    public static final SimpleName LEVEL_KEY = SimpleName.identifier("level");
    public static final SimpleName EXPRESSION_KEY = SimpleName.identifier("expression");
    public static final SimpleName IMPORTS_KEY = SimpleName.identifier("imports");
}
