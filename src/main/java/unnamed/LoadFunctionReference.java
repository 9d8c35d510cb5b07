package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LoadFunctionReference extends FunctionReferenceBase implements TwoArgFunction {
    public static final LoadFunctionReference INSTANCE = new LoadFunctionReference();

    public LoadFunctionReference() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MemberLoader loader = (MemberLoader) obj;
        FunctionProto proto = (FunctionProto) obj2;
        Intrinsics.checkNotNullParameter(loader, "");
        Intrinsics.checkNotNullParameter(proto, "");
        return loader.loadFunction(proto);
    }

    @Override
    public final String getName() {
        return "loadFunction";
    }

    @Override
    public final DeclarationContainer getOwner() {
        return ReflectionLookup.classOf(MemberLoader.class);
    }

    @Override
    public final String getSignature() {
        return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;";
    }
}
