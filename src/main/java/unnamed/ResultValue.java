package unnamed;

/**
 * Value a ResultSupplier hands out and a ResultListener2 receives (lost name, no members used).
 */
public interface ResultValue {
}
