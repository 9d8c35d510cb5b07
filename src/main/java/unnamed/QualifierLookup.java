package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * Two-argument function, so 2 is passed as the arity to LambdaBase.
 */
public final class QualifierLookup extends Lambda implements Function2 {
    public final AnnotationSet receiver;

    public QualifierLookup(AnnotationSet annotations) {
        super(2);
        this.receiver = annotations;
    }

    // Returns the qualifier when any entry of the list is known to the receiver, else null.
    @Nullable
    public final <T> T qualifierIfPresent(@NotNull List<FqName> $this$ifPresent, @NotNull T qualifier) {
        Intrinsics.checkParameterIsNotNull($this$ifPresent, "$this$ifPresent");
        Intrinsics.checkParameterIsNotNull(qualifier, "qualifier");
        boolean found = false;
        // The search stops at the first entry the receiver finds; an empty list always gives null.
        if (!$this$ifPresent.isEmpty()) {
            Iterator<FqName> it = $this$ifPresent.iterator();
            while (it.hasNext()) {
                if (this.receiver.find(it.next()) != null) {
                    found = true;
                    break;
                }
            }
        }
        return found ? qualifier : null;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a List of FqName; the cast is unchecked.
        return qualifierIfPresent((List) obj, obj2);
    }
}
