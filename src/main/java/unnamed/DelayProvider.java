package unnamed;

/** A dispatcher that can also schedule delays. */
public interface DelayProvider {
}
