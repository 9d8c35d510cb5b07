/*
 * Kotlin function reference to MemberLoader.loadFunction, shared as a two-argument function.
 * invoke takes the loader as receiver and a FunctionProto as argument and returns the loader's
 * result, while getName, getOwner and getSignature supply reflection metadata for the referenced
 * member.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class LoadFunctionReference extends FunctionReference implements Function2 {
    public static final LoadFunctionReference INSTANCE = new LoadFunctionReference();

    public LoadFunctionReference() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MemberLoader loader = (MemberLoader) obj;
        FunctionProto proto = (FunctionProto) obj2;
        // Both arguments must be non-null; a null fails before loadFunction is called.
        Intrinsics.checkNotNullParameter(loader, "");
        Intrinsics.checkNotNullParameter(proto, "");
        return loader.loadFunction(proto);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(MemberLoader.class);
    }

    @Override
    public final String getSignature() {
        // JVM descriptor of the target: one ProtoBuf$Function parameter, returning a
        // SimpleFunctionDescriptor.
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }
}
