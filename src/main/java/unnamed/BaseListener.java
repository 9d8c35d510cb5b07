package unnamed;

/**
 * Shared listener type that LinkClickListener extends (lost name, no members used).
 */
public interface BaseListener {
}
