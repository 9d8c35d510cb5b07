/*
 * Base for wrappers whose identity is a reflection Type. Two wrappers are equal when their raw
 * types are equal, whatever their subclass. The hash is the raw type's hash, and toString shows
 * the class name and the type.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ReflectTypeKey implements JavaTypeElement {
    public static final Sentinel sentinel = new Sentinel();

    @NotNull
    public abstract Type getRawType();

    @Override
    public final boolean equals(@Nullable Object other) {
        if (other instanceof ReflectTypeKey) {
            return Intrinsics.areEqual(this.getRawType(), ((ReflectTypeKey) other).getRawType());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // getRawType is declared non-null; if it returned null, hashCode would throw
        // NullPointerException.
        return this.getRawType().hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
        // For example, a subclass named pkg.Foo wrapping String.class prints "pkg.Foo: class
        // java.lang.String".
        StringBuilder builder = (new StringBuilder()).append(this.getClass().getName()).append(": ");
        Type rawType = this.getRawType();
        return builder.append(rawType).toString();
    }

    public static final class Sentinel {}
}
