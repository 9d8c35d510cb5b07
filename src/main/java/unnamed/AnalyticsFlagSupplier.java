/*
 * Supplies a flag value on demand by reading the analytics flag registry's current holder on every
 * call, so nothing is cached here.
 */
package unnamed;

public final class AnalyticsFlagSupplier implements ValueProvider {
  public static final AnalyticsFlagSupplier INSTANCE = new AnalyticsFlagSupplier();

  @Override
  public final Object getValue() {
    FlagHolder flags = FlagRegistry.holder;
    return AnalyticsFlagRegistry.instance
            .get().read();
  }

}
