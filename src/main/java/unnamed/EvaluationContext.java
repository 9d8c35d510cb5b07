/*
 * Interface only: a name-to-value store plus value resolution and block execution.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Variables of a running script, and how it resolves values and runs blocks.
 */
public interface EvaluationContext {
    boolean contains(String name);

    Value get(String name);

    void set(String name, Value value);

    Value resolve(Value value);

    Value executeBlock(ArrayList statements);
}
