/*
 * One call that takes the evaluation context and any number of values and returns a value.
 */
package unnamed;

/**
 * A script function over values.
 */
public interface ScalarFunction {
    Value<?> call(EvaluationContext context, Value<?>... args);
}
