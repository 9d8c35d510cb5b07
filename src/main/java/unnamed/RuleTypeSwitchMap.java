/*
 * Maps each FilterRule.Mode ordinal to a fixed case number from 1 to 4. Ordinals of modes not
 * assigned below stay 0.
 */
package unnamed;

public final class RuleTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$FilterRule$Mode = new int[FilterRule.Mode.values().length];

    static {
        $SwitchMap$unnamed$FilterRule$Mode[FilterRule.Mode.BLACK_LIST.ordinal()] = 1;
        $SwitchMap$unnamed$FilterRule$Mode[FilterRule.Mode.NOT_CONSIDERED.ordinal()] = 2;
        $SwitchMap$unnamed$FilterRule$Mode[FilterRule.Mode.DROP.ordinal()] = 3;
        $SwitchMap$unnamed$FilterRule$Mode[FilterRule.Mode.WHITE_LIST.ordinal()] = 4;
    }
}
