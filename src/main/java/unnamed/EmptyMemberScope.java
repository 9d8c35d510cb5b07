/*
 * A member scope whose lookups all return nothing: every contributed function, variable and
 * descriptor query gives an empty list, and the classifier lookup gives null. The name sets are
 * derived from getContributedDescriptors, so they are empty here and fill only if a subclass
 * overrides that method. Classifier names come from the CLASSIFIERS kind and function names from
 * the FUNCTIONS kind, both with the accept-all name filter.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

public abstract class EmptyMemberScope implements Layout {
   @Override
   @NotNull
   public Set<Name> getClassifierNames() {
      Collection<DeclarationDescriptor> descriptors =
              this.getContributedDescriptors(DescriptorKindFilter.CLASSIFIERS, MemberScope.Companion.getALL_NAME_FILTER());
      ArrayList<MemberDescriptor> members = new ArrayList<>();
      // Only descriptors that are MemberDescriptor instances contribute a name; any others are
      // skipped.
      for (Object descriptor : descriptors) {
         if (descriptor instanceof MemberDescriptor) {
            members.add((MemberDescriptor) descriptor);
         }
      }

      // The LinkedHashSet keeps first-seen order and stores a name once even if several
      // descriptors share it.
      LinkedHashSet<Name> names = new LinkedHashSet<>();
      for (MemberDescriptor member : members) {
         names.add(member.getName());
      }

      return names;
   }

   @Override
   @NotNull
   public Set<Name> getFunctionNames() {
      Collection<DeclarationDescriptor> descriptors =
              this.getContributedDescriptors(DescriptorKindFilter.FUNCTIONS, MemberScope.Companion.getALL_NAME_FILTER());
      ArrayList<FunctionDescriptor> functions = new ArrayList<>();
      for (Object descriptor : descriptors) {
         if (descriptor instanceof FunctionDescriptor) {
            functions.add((FunctionDescriptor) descriptor);
         }
      }

      // Overloaded functions share a name, so each name appears once in the result.
      LinkedHashSet<Name> names = new LinkedHashSet<>();
      for (FunctionDescriptor function : functions) {
         names.add(function.getName());
      }

      return names;
   }

   @Override
   @NotNull
   public Collection<? extends MemberDescriptor> getContributedFunctions(@NotNull Name name, @NotNull LocationProvider location) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(location, "location");
      // The arguments are checked even though they are unused, so a null name or location still
      // throws.
      return EmptyList.INSTANCE;
   }

   @Override
   @Nullable
   public ClassifierDescriptor getContributedClassifier(@NotNull Name name, @NotNull LocationProvider location) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(location, "location");
      // Always null, whatever the name.
      return null;
   }

   @Override
   @NotNull
   public Collection<DeclarationDescriptor> getContributedDescriptors(@NotNull DescriptorKindFilter kindFilter,
           @NotNull Function1<? super Name, Boolean> nameFilter) {
      Intrinsics.checkNotNullParameter(kindFilter, "kindFilter");
      Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
      return EmptyList.INSTANCE;
   }

   @Override
   @NotNull
   public Collection<? extends VariableDescriptor> getContributedVariables(@NotNull Name name, @NotNull LocationProvider location) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(location, "location");
      return EmptyList.INSTANCE;
   }
}
