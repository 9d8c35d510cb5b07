/*
 * Holds names for the argument keys message, replaceWith, level, expression and imports, created
 * once when the class loads and shared as constants.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

public final class DeprecatedKeys {
    public static final Name MESSAGE_KEY = Name.identifier("message");
    public static final Name REPLACE_WITH_KEY = Name.identifier("replaceWith");
    public static final Name LEVEL_KEY = Name.identifier("level");
    public static final Name EXPRESSION_KEY = Name.identifier("expression");
    public static final Name IMPORTS_KEY = Name.identifier("imports");
}
