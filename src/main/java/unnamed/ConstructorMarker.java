package unnamed;

/**
 * Only selects a constructor overload.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
