package unnamed;

/**
 * Base class of ExtraFragment (lost name, no members used).
 */
public abstract class VariantBase {
}
