/*
 * Lookup tables that turn enum constants into small case numbers, indexed by ordinal and filled
 * once when the class loads. The four OutputFormat tables hold the same mapping: PLAIN to 1 and
 * HTML to 2. The ParameterNamePolicy table maps ALL to 1, ONLY_NON_SYNTHESIZED to 2 and NONE to 3.
 * Any constant not listed keeps 0.
 */
package unnamed;

public final class SwitchMappings {
    /**
     * Each table is sized by its enum's value count, so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$unnamed$OutputFormat = new int[OutputFormat.values().length];
    public static final int[] $SwitchMap$unnamed$OutputFormat$;
    public static final int[] $SwitchMap$unnamed$OutputFormat$$;
    public static final int[] $SwitchMap$unnamed$OutputFormat$$$;
    public static final int[] $SwitchMap$unnamed$ParameterNamePolicy;

    static {
        OutputFormat plain = OutputFormat.PLAIN;
        // For example, if PLAIN has ordinal 0, slot 0 becomes 1, and looking up PLAIN yields case
        // 1.
        $SwitchMap$unnamed$OutputFormat[plain.ordinal()] = 1;
        OutputFormat html = OutputFormat.HTML;
        $SwitchMap$unnamed$OutputFormat[html.ordinal()] = 2;
        $SwitchMap$unnamed$OutputFormat$ = new int[OutputFormat.values().length];
        $SwitchMap$unnamed$OutputFormat$[plain.ordinal()] = 1;
        $SwitchMap$unnamed$OutputFormat$[html.ordinal()] = 2;
        $SwitchMap$unnamed$OutputFormat$$ = new int[OutputFormat.values().length];
        $SwitchMap$unnamed$OutputFormat$$[plain.ordinal()] = 1;
        $SwitchMap$unnamed$OutputFormat$$[html.ordinal()] = 2;
        $SwitchMap$unnamed$OutputFormat$$$ = new int[OutputFormat.values().length];
        $SwitchMap$unnamed$OutputFormat$$$[plain.ordinal()] = 1;
        $SwitchMap$unnamed$OutputFormat$$$[html.ordinal()] = 2;
        $SwitchMap$unnamed$ParameterNamePolicy = new int[ParameterNamePolicy.values().length];
        $SwitchMap$unnamed$ParameterNamePolicy[ParameterNamePolicy.ALL.ordinal()] = 1;
        $SwitchMap$unnamed$ParameterNamePolicy[ParameterNamePolicy.ONLY_NON_SYNTHESIZED.ordinal()] = 2;
        $SwitchMap$unnamed$ParameterNamePolicy[ParameterNamePolicy.NONE.ordinal()] = 3;
    }
}
