/*
 * Constants for the kotlin.reflect package name and the four name prefixes KProperty,
 * KMutableProperty, KFunction and KSuspendFunction.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.collections.CollectionsKt;

public final class ReflectionNames {
    @NotNull
    public static final FqName KOTLIN_REFLECT_PACKAGE = new FqName("kotlin.reflect");
    @NotNull
    public static final List<String> REFLECTION_PREFIXES = CollectionsKt.listOf(new String[]{"KProperty", "KMutableProperty", "KFunction", "KSuspendFunction"});
}
