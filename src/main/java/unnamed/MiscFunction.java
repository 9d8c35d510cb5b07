package unnamed;

import java.util.Locale;

public final class MiscFunction implements ScalarFunction {
    public final int opcode;

    public MiscFunction(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Value call(EvaluationContext evaluationContext, Value... args) {
        switch (this.opcode) {
            // Short-circuit OR: the second argument is resolved only when the first is falsy; a
            // truthy first value is returned as is.
            case 0:
                Preconditions.check(args != null);
                Preconditions.check(args.length == 2);
                Value resolve = ValueResolver.resolve(evaluationContext, args[0]);
                return !CollectionUtilsKt.isTruthy(resolve) ? ValueResolver.resolve(evaluationContext, args[1]) : resolve;
            case 1:
                Preconditions.check(args != null);
                Preconditions.check(args.length == 0);
                return Undefined.NOT_FOUND;
            case 2:
                Preconditions.check(args != null);
                Preconditions.check(args.length > 0);
                // Each argument must be a StringValue naming a variable and is used unresolved;
                // names are set in order, and a repeated name is simply set again.
                for (Value value : args) {
                    Preconditions.checkNotNull(value);
                    Preconditions.check(value instanceof StringValue);
                    evaluationContext.set(((StringValue) value).value, Undefined.DEFAULT_VALUE);
                }
                return Undefined.DEFAULT_VALUE;
            default:
                Preconditions.check(args != null);
                Preconditions.check(args.length == 0);
                Locale locale = Locale.getDefault();
                if (locale == null) {
                    return new StringValue("");
                }
                String language = locale.getLanguage();
                // toLowerCase() uses the default locale's rules; a null locale or language gives
                // an empty string.
                return language == null ? new StringValue("") : new StringValue(language.toLowerCase());
        }
    }
}
