/*
 * Wraps a list of typed values together with a function that builds a type from a module
 * descriptor. resolveType runs that function for the given module and, for types that are not
 * built-in, passes the type's classifier to TypeUtil.checkClassifier when it has one. It then
 * returns the same type unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;

public final class ComputedType extends TypedValueBase<List<? extends TypedValueBase<?>>> {
   public final Function1<ModuleDescriptor, UnwrappedType> computeType;

   @Override
   @NotNull
   public final UnwrappedType resolveType(@NotNull ModuleDescriptor module) {
      Intrinsics.checkNotNullParameter(module, "module");
      UnwrappedType type = this.computeType.invoke(module);
      // Built-in types skip the classifier check entirely, and a type whose classifier is null is
      // skipped as well.
      if (!TypeUtil.isBuiltIn(type)) {
         ClassifierDescriptor classifier = type.getType().getClassifier();
         if (classifier != null) {
            TypeUtil.checkClassifier(classifier);
         }
      }

      return type;
   }

   public ComputedType(@NotNull List<? extends TypedValueBase<?>> list,
           @NotNull Function1<? super ModuleDescriptor, ? extends UnwrappedType> computeType) {
      super(list);
      Intrinsics.checkNotNullParameter(computeType, "computeType");
      this.computeType = (Function1<ModuleDescriptor, UnwrappedType>) computeType;
   }
}
