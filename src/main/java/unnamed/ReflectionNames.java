package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ReflectionNames {
    @NotNull
    public static final QualifiedName KOTLIN_REFLECT_PACKAGE = new QualifiedName("kotlin.reflect");
    @NotNull
    public static final List<String> REFLECTION_PREFIXES = CollectionUtilsKt.listOf(new String[]{"KProperty", "KMutableProperty", "KFunction", "KSuspendFunction"});
}
