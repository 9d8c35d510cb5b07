/*
 * Only holds the Mode enum, whose four constants carry no data or behaviour of their own.
 */
package unnamed;

/**
 * Holder of the rule modes that RuleTypeSwitchMap switches over (lost name).
 */
public final class FilterRule {
    public enum Mode {
        BLACK_LIST,
        NOT_CONSIDERED,
        DROP,
        WHITE_LIST
    }
}
