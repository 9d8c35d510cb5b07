/*
 * Declares how a scope is searched: sets of classifier and function names, lookups by name of
 * functions, variables and one classifier (each given a LocationProvider), and a listing filtered
 * by kind and by name.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.MemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;

/** The members of a scope, looked up by name. */
public interface Layout {
    Set<Name> getClassifierNames();

    Set<Name> getFunctionNames();

    /**
     * Several functions or variables may share a name, so those lookups return collections, while
     * a classifier lookup returns a single descriptor.
     */
    Collection<? extends MemberDescriptor> getContributedFunctions(Name name, LocationProvider location);

    ClassifierDescriptor getContributedClassifier(Name name, LocationProvider location);

    Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter kindFilter, Function1<? super Name, Boolean> nameFilter);

    Collection<? extends VariableDescriptor> getContributedVariables(Name name, LocationProvider location);
}
