package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptySimpleNameCheck extends Lambda implements OneArgFunction {
    public static final EmptySimpleNameCheck INSTANCE = new EmptySimpleNameCheck();

    public EmptySimpleNameCheck() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Class cls = (Class) obj;
        Intrinsics.checkNotNullExpressionValue(cls, "");
        return Boolean.valueOf(cls.getSimpleName().length() == 0);
    }
}
