/*
 * Supplies its hint as a CharSequence, so styled text is allowed.
 */
package unnamed;

/**
 * Parent view that gives a hint to the editors inside it (lost name).
 */
public interface HintProvider {
    CharSequence getHint();
}
