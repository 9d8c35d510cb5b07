package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;

public final class ResolutionContext {
    public final JavaResolverComponents components;

    public ResolutionContext(JavaResolverComponents components) {
        this.components = components;
    }
}
