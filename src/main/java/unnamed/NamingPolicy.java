/*
 * Choices for writing field names; DEFAULT is the only one declared.
 */
package unnamed;

/**
 * How field names are written.
 */
public enum NamingPolicy {
    DEFAULT
}
