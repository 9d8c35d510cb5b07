/*
 * A no-argument Kotlin function that, each time it is invoked, computes a value for one parameter
 * from the context's components and passes along a DefaultTypeLambda that wraps this instance.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazyParameterValue extends Lambda implements Function0 {
    public final ParameterInfo parameter;
    public final ResolutionContext context;
    public final ParameterResolver resolver;

    public LazyParameterValue(ParameterInfo parameter, ResolutionContext context, ParameterResolver resolver) {
        super(0);
        this.parameter = parameter;
        this.context = context;
        this.resolver = resolver;
    }

    @Override
    public final Object invoke() {
        ParameterInfo parameter = this.parameter;
        // The parameter field is checked for null on every invoke, and a null fails with a message
        // naming parameter.
        Intrinsics.checkNotNullExpressionValue(parameter, "parameter");
        return ParameterValues.compute(parameter, this.context.components, new DefaultTypeLambda(this));
    }
}
