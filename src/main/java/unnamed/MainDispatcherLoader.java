/*
 * A single public static field shared by all code that reaches this class.
 */
package unnamed;

/** Holds the main dispatcher once one is loaded; null until then. */
public final class MainDispatcherLoader {
    public static MainDispatcherBase dispatcher;
}
