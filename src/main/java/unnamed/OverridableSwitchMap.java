/*
 * Lookup table indexed by Outcome ordinal. OVERRIDABLE maps to 1, and every other outcome stays 0.
 */
package unnamed;

public final class OverridableSwitchMap {
    public static final int[] $SwitchMap$unnamed$OverrideChecker$CompatibilityInfo$Outcome = new int[OverrideChecker.CompatibilityInfo.Outcome.values().length];

    static {
        $SwitchMap$unnamed$OverrideChecker$CompatibilityInfo$Outcome[OverrideChecker.CompatibilityInfo.Outcome.OVERRIDABLE.ordinal()] = 1;
    }
}
