package unnamed;

/**
 * Value a ResultSupplier hands out and a ResultValueListener receives (lost name, no members used).
 */
public interface ResultValue {
}
