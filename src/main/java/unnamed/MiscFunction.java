/*
 * Provides four scalar functions of the expression evaluator, chosen by the opcode given at
 * construction: a short-circuit OR, a constant NOT_FOUND, declaring names in the shared context,
 * and the default locale's language.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Locale;

public final class MiscFunction implements ScalarFunction {
    public final int opcode;

    public MiscFunction(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Value call(EvaluationContext evaluationContext, Value... args) {
        switch (this.opcode) {
            case 0:
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length == 2);
                Value resolve = ValueResolver.resolve(evaluationContext, args[0]);
                // The second argument is resolved only when the first is falsy. For example, a
                // truthy first value is returned resolved and args[1] never runs.
                return !CollectionUtilsKt.isTruthy(resolve) ? ValueResolver.resolve(evaluationContext, args[1]) : resolve;
            case 1:
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length == 0);
                return InternalValue.NOT_FOUND;
            case 2:
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length > 0);
                // Each argument must be a StringValue naming a variable, and each name is set to
                // DEFAULT_VALUE. A non-string argument throws, but only after the earlier names
                // have already been set.
                for (Value value : args) {
                    Preconditions.checkNotNull(value);
                    Preconditions.checkArgument(value instanceof StringValue);
                    evaluationContext.set(((StringValue) value).value, InternalValue.DEFAULT_VALUE);
                }
                return InternalValue.DEFAULT_VALUE;
            default:
                Preconditions.checkArgument(args != null);
                Preconditions.checkArgument(args.length == 0);
                Locale locale = Locale.getDefault();
                // A missing locale or a missing language both give an empty StringValue.
                if (locale == null) {
                    return new StringValue("");
                }
                String language = locale.getLanguage();
                // toLowerCase uses the default locale for case mapping.
                return language == null ? new StringValue("") : new StringValue(language.toLowerCase());
        }
    }
}
