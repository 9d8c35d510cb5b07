/*
 * Maps each constant of Anchor and SubtypeChecker.AppMode, by its ordinal, to a case number from 1
 * to 3, so switch code can branch on plain ints. The Anchor table is filled at class load, and the
 * AppMode table is built and filled in the static block.
 */
package unnamed;

public final class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$Anchor = new int[Anchor.values().length];
    public static final int[] $SwitchMap$unnamed$SubtypeChecker$AppMode;

    static {
        // Each table is sized by values().length, so any constant not assigned here reads as 0 and
        // matches no numbered case.
        $SwitchMap$unnamed$Anchor[Anchor.INV.ordinal()] = 1;
        $SwitchMap$unnamed$Anchor[Anchor.OUT.ordinal()] = 2;
        $SwitchMap$unnamed$Anchor[Anchor.IN.ordinal()] = 3;
        $SwitchMap$unnamed$SubtypeChecker$AppMode = new int[SubtypeChecker.AppMode.values().length];
        $SwitchMap$unnamed$SubtypeChecker$AppMode[SubtypeChecker.AppMode.CHECK_ONLY_LOWER.ordinal()] = 1;
        $SwitchMap$unnamed$SubtypeChecker$AppMode[SubtypeChecker.AppMode.CHECK_SUBTYPE_AND_LOWER.ordinal()] = 2;
        $SwitchMap$unnamed$SubtypeChecker$AppMode[SubtypeChecker.AppMode.SKIP_LOWER.ordinal()] = 3;
    }
}
