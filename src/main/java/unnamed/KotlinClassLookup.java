/*
 * Declares a class finder that looks up classes by key or by source and returns a Result or null.
 * A Result is either a KotlinClass wrapping a BinaryClass or a ClassFileContent, which holds no
 * data of its own. getKotlinClass gives callers the binary class without checking which case they
 * have, and returns null for other cases.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KotlinClassLookup extends ClassFinderBase {

    /**
     * The constructor takes only a DefaultConstructorMarker, which both nested subclasses pass as
     * null.
     */
    abstract class Result {
        @Nullable
        public final BinaryClass getKotlinClass() {
            // Downcasts only when this is a KotlinClass; any other subclass yields null.
            KotlinClass kotlinClass = (KotlinClass) (!(this instanceof KotlinClass) ? null : this);
            return kotlinClass != null ? kotlinClass.kotlinJvmBinaryClass : null;
        }

        public Result(DefaultConstructorMarker defaultArgsMarker) {
        }

        public static final class KotlinClass extends Result {
            @NotNull
            public final BinaryClass kotlinJvmBinaryClass;

            @Override
            @NotNull
            public final String toString() {
                return new StringBuilder("KotlinClass(kotlinJvmBinaryClass=").append(this.kotlinJvmBinaryClass).append(")").toString();
            }

            public KotlinClass(@NotNull BinaryClass kotlinClassFinder) {
                super(null);
                this.kotlinJvmBinaryClass = kotlinClassFinder;
            }

            @Override
            public final boolean equals(@Nullable Object obj) {
                if (this != obj) {
                    // Equal when obj is another KotlinClass with an equal binary class; areEqual
                    // also accepts two nulls.
                    return (obj instanceof KotlinClass) && Intrinsics.areEqual(this.kotlinJvmBinaryClass, ((KotlinClass) obj).kotlinJvmBinaryClass);
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // The hash uses only the binary class, with 0 for null, so it agrees with equals.
                BinaryClass binaryClass = this.kotlinJvmBinaryClass;
                if (binaryClass != null) {
                    return binaryClass.hashCode();
                }
                return 0;
            }
        }

        public static final class ClassFileContent extends Result {
            @Override
            public final boolean equals(@Nullable Object obj) {
                if (this != obj) {
                    // Any two ClassFileContent instances compare equal, and hashCode is the
                    // constant 0 to match.
                    return (obj instanceof ClassFileContent) && Intrinsics.areEqual((Object) null, null);
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return 0;
            }

            @Override
            @NotNull
            public final String toString() {
                // Always prints content=null, because Arrays.toString of a null array returns
                // "null".
                return new StringBuilder("ClassFileContent(content=").append(Arrays.toString((byte[]) null)).append(")").toString();
            }

            protected ClassFileContent() {
                super(null);
            }
        }
    }

    @Nullable
    Result findClass(@NotNull ClassLookupKey classId);

    @Nullable
    Result findClassContent(@NotNull ClassSource source);
}
