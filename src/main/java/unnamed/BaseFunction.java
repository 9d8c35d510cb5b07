/*
 * Script function base carrying its name; call receives the context and the raw argument list.
 */
package unnamed;

import java.util.List;

/**
 * A named function of the measurement scripts.
 */
public abstract class BaseFunction {
    public final String name;

    public BaseFunction(String name) {
        this.name = name;
    }

    public abstract ScriptValue call(ScriptContext context, List args);
}
