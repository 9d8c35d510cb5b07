package unnamed;

/**
 * Callback handed on when a style is applied (lost name, no members used).
 */
public interface StyleCallback {
}
