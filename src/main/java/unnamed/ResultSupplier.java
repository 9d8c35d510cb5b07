/*
 * Single-method interface that supplies a ResultValue from get.
 */
package unnamed;

public interface ResultSupplier {
    ResultValue get();
}
