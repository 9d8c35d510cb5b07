/*
 * Has only a private constructor, so no instance can exist outside it.
 */
package unnamed;

/**
 * Only selects a constructor overload.
 */
public final class BuilderToken {
    private BuilderToken() {
    }
}
