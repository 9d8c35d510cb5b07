/*
 * Implements several scalar functions of an expression evaluator in one class, chosen by the
 * action code given at construction. Each call first checks its arguments with Preconditions,
 * which throw on a mismatch. It then resolves the arguments through ValueResolver against the
 * shared EvaluationContext, but only as far as that action needs, so some arguments stay
 * unresolved.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Locale;

public final class ControlFunction implements ScalarFunction {
    public final int action;

    public ControlFunction(int action) {
        this.action = action;
    }

    @Override
    public final Value call(EvaluationContext evaluationContext, Value... args) {
        switch (this.action) {
            case 0:
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length == 2);
                // Short-circuit AND: the second argument is resolved only when the first is
                // truthy. For example, a falsy first value is returned as it is and args[1] is
                // never evaluated.
                Value resolve = ValueResolver.resolve(evaluationContext, args[0]);
                if (CollectionUtilsKt.isTruthy(resolve)) {
                    return ValueResolver.resolve(evaluationContext, args[1]);
                }
                return resolve;
            case 1:
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length == 0);
                return InternalValue.UNDEFINED;
            case 2:
                Preconditions.checkArgument(args != null);
                // Arguments are stored as passed, without resolving them; zero arguments give an
                // empty ArrayValue.
                ArrayList list = new ArrayList(args.length);
                for (Value arg : args) {
                    list.add(arg);
                }
                return new ArrayValue(list);
            case 3:
                // args: [0] loop condition, [1] step, [2] whether the body runs before the first check, [3] body
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length == 4);
                // Only the body is resolved up front. The condition and step are resolved again on
                // every pass, so they see state that the body has changed.
                Value resolvedBody = ValueResolver.resolve(evaluationContext, args[3]);
                Preconditions.checkArgument(resolvedBody instanceof ArrayValue);
                ArrayList statements = ((ArrayValue) resolvedBody).elements;
                Value runFirst = args[2];
                Preconditions.checkArgument(runFirst instanceof BooleanValue);
                Value value;
                // When args[2] is true the body runs once before the first condition check, as in
                // a do-while loop.
                if (((BooleanValue) runFirst).value) {
                    value = ValueResolver.executeBlock(evaluationContext, statements);
                    // An UNDEFINED block result ends the loop with DEFAULT_VALUE. An abrupt result
                    // is handed back to the caller unchanged.
                    if (value == InternalValue.UNDEFINED) {
                        return InternalValue.DEFAULT_VALUE;
                    }
                    if (value.abrupt) {
                        return value;
                    }
                }
                while (true) {
                    if (!CollectionUtilsKt.isTruthy(ValueResolver.resolve(evaluationContext, args[0]))) {
                        return InternalValue.DEFAULT_VALUE;
                    }
                    value = ValueResolver.executeBlock(evaluationContext, statements);
                    if (value == InternalValue.UNDEFINED) {
                        return InternalValue.DEFAULT_VALUE;
                    }
                    if (value.abrupt) {
                        return value;
                    }
                    // The step runs after each body pass and its result is discarded. There is no
                    // iteration cap, so the loop ends only through the condition, an UNDEFINED
                    // result or an abrupt value.
                    ValueResolver.resolve(evaluationContext, args[1]);
                }
            case 4:
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length == 0);
                // Returns NOT_FOUND rather than null when the context has no event-name entry.
                return evaluationContext.contains("gtm.globals.eventName") ? evaluationContext.get("gtm.globals.eventName") : InternalValue.NOT_FOUND;
            default:
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length == 0);
                // The country code of the JVM default locale, which is an empty string when the
                // locale has no country.
                return new StringValue(Locale.getDefault().getCountry());
        }
    }
}
