/*
 * Subclasses keep the text being parsed in this public, mutable field.
 */
package unnamed;

/**
 * JSON parser over a String input, as StringLiteralParser reads it (lost name).
 */
public abstract class StringInputParser extends StringLiteralParser {
    public String input;
}
