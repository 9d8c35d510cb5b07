/*
 * Two enum constants, ARG0 and ARG1, that name positional arguments by their order.
 */
package unnamed;

/**
 * Default argument names of a RegexArguments (lost name).
 */
public enum ArgumentKey {
    ARG0,
    ARG1
}
