/*
 * Deferred builder of a Kotlin type for a type parameter descriptor: invoke makes a simple,
 * non-nullable type from the descriptor's type constructor, with no type arguments and empty
 * attributes.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.LazyScopeAdapter;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import java.util.Collections;

public final class SourceFetcher implements Function0 {
    public final AbstractTypeParameterDescriptor repository;
    public final StorageManager dispatcher;
    public final Name fallback;

    public SourceFetcher(AbstractTypeParameterDescriptor repository, StorageManager dispatcher, Name fallback) {
        this.repository = repository;
        this.dispatcher = dispatcher;
        this.fallback = fallback;
    }

    @Override
    public final Object invoke() {
        // The member scope is wrapped in a lazy value from the storage manager, so SourceFactory,
        // given this fetcher, runs only when the scope is first needed.
        return KotlinTypeFactory.simpleTypeWithNonTrivialMemberScope(TypeAttributes.Companion.getEmpty(), repository.getTypeConstructor(), Collections.emptyList(), false, new LazyScopeAdapter(dispatcher.createLazyValue(new SourceFactory(this))));
    }
}
