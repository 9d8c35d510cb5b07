/*
 * ResultListener specialised to ResultValue that adds no methods.
 */
package unnamed;

public interface ResultValueListener extends ResultListener<ResultValue> {
}
