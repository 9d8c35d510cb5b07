/*
 * Final VariantBase subtype that adds no members of its own.
 */
package unnamed;

public final class ExtraFragment extends VariantBase {
}
