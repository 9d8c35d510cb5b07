/*
 * Finds serialized class data for a class id. It asks the provider for every package fragment of
 * the class's package and queries only the deserialized ones, through each fragment's own finder.
 * The first non-null answer is returned. Fragments of other kinds are skipped, and null means no
 * fragment knew the class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment;

public final class ClassDescriptorResolver implements ClassDataFinder {

    /**
     * Queried afresh on every lookup, because nothing found is cached here.
     */
    public final ItemEntry packageFragmentProvider;

    public ClassDescriptorResolver(@NotNull ItemEntry packageFragmentProvider) {
        Intrinsics.checkParameterIsNotNull(packageFragmentProvider, "packageFragmentProvider");
        this.packageFragmentProvider = packageFragmentProvider;
    }

    @Override // unnamed.ClassDataFinder
    @Nullable
    public final ClassData findClassData(@NotNull ClassId classId) {
        Intrinsics.checkParameterIsNotNull(classId, "classId");
        ItemEntry provider = this.packageFragmentProvider;
        FqName packageFqName = classId.getPackageFqName();
        Intrinsics.checkExpressionValueIsNotNull(packageFqName, "classId.packageFqName");
        // The order in which the provider lists fragments decides the winner when more than one
        // deserialized fragment holds the class.
        for (PackageFragment fragment : provider.getPackageFragments(packageFqName)) {
            if (fragment instanceof DeserializedPackageFragment) {
                ClassData classData = ((DeserializedPackageFragment) fragment).getClassDataFinder().findClassData(classId);
                if (classData != null) {
                    return classData;
                }
            }
        }
        // Reached when the package has no fragments, only non-deserialized ones, or none that hold
        // this class.
        return null;
    }
}
