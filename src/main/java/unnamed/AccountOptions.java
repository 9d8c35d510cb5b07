/*
 * Base is an empty nested static class that can be instantiated.
 */
package unnamed;

/**
 * Holder of the base class that AccountConstants extends (lost name).
 */
public final class AccountOptions {
    public static class Base {
    }
}
