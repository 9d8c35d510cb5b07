/*
 * A stateless singleton with a private constructor, so INSTANCE is the only instance.
 */
package unnamed;

/**
 * Turns the bound review service's binder into its interface.
 */
public final class ReviewServiceBinder {
    public static final ReviewServiceBinder INSTANCE = new ReviewServiceBinder();

    private ReviewServiceBinder() {
    }
}
