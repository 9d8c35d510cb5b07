/*
 * Two static helpers: run hands a statement list to the context and returns its value, and
 * isResult tests that value's abrupt flag.
 */
package unnamed;

import java.util.List;

/**
 * Runs a block of script statements.
 */
public final class StatementRunner {
    private StatementRunner() {
    }

    public static InternalValue run(ScriptContext context, List statements) {
        return context.run(statements);
    }

    /** Whether a block's result ends it early (a return), rather than running to its end. */
    public static boolean isResult(InternalValue result) {
        // A null result gives false, the same as a value whose abrupt flag is false.
        return result != null && result.abrupt;
    }
}
