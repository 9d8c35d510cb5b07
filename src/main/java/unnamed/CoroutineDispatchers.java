/*
 * A class with no members besides its shared INSTANCE.
 */
package unnamed;

public final class CoroutineDispatchers {
    public static final CoroutineDispatchers INSTANCE = new CoroutineDispatchers();
}
