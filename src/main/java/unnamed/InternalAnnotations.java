/*
 * Holds a set of two fully qualified Kotlin annotation names, built once when the class loads.
 */
package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.collections.SetsKt;

public final class InternalAnnotations {

    public static final InternalAnnotations INSTANCE = null;

    @NotNull
    public static final Set<FqName> annotations =
            SetsKt.setOf(
                    new FqName[] {new FqName("kotlin.internal.NoInfer"),
                            new FqName("kotlin.internal.Exact")});

}
