/*
 * The two operations a script runtime needs: resolving a value, and running a list of statements
 * to one result.
 */
package unnamed;

import java.util.List;

/**
 * Where a script runs: it resolves values and runs statements.
 */
public interface ScriptContext {
    ScriptValue resolve(ScriptValue value);

    InternalValue run(List statements);
}
