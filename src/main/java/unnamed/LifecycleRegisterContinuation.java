/*
 * Coroutine body, built as a Kotlin SuspendLambda, that registers a lifecycle scope as an observer
 * of its own lifecycle. invoke creates a fresh instance holding the CoroutineScope in L$0 and runs
 * invokeSuspend once. The body never suspends and returns Unit on its only pass.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "androidx.lifecycle.LifecycleCoroutineScopeImpl$register$1", f = "Lifecycle.kt", l = {}, m = "invokeSuspend")
public final class LifecycleRegisterContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final LifecycleCoroutineScopeImpl this$0;

    public LifecycleRegisterContinuation(LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl, Continuation<? super LifecycleRegisterContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = lifecycleCoroutineScopeImpl;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        // Each launch gets its own instance, so the receiver stored in L$0 is never shared between
        // runs.
        LifecycleRegisterContinuation lifecycleRegisterContinuation = new LifecycleRegisterContinuation(this.this$0, (Continuation) continuation);
        lifecycleRegisterContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) lifecycleRegisterContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LifecycleRegisterContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any observer is added.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Observe the lifecycle while it is alive, otherwise cancel the scope
        if (this.this$0.getLifecycle$lifecycle_runtime_ktx_release().getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl = this.this$0;
            lifecycleCoroutineScopeImpl.getLifecycle$lifecycle_runtime_ktx_release().addObserver(lifecycleCoroutineScopeImpl);
        } else {
            JobKt.cancel(coroutineScope.getCoroutineContext(), null);
        }
        return Unit.INSTANCE;
    }
}
