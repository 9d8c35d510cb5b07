/*
 * Kotlin one-argument function, shared through INSTANCE, that appends the default preset value to
 * the items list of a ConfigBuilder receiver.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class ConfigureBlock extends Lambda implements Function1 {
    public static final ConfigureBlock INSTANCE = new ConfigureBlock();

    public ConfigureBlock() {
        super(1);
    }

    @Override
    public final Object invoke(Object after) {
        ConfigBuilder receiver = (ConfigBuilder)after;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        // plus returns a new list that setItems swaps in, and duplicates are kept, so two calls
        // turn [a] into [a, d, d].
        receiver.setItems(CollectionsKt.plus(receiver.getItems(), CollectionsKt.listOf(Presets.DEFAULT.value)));
        return Unit.INSTANCE;
    }
}
