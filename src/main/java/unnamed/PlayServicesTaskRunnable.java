/*
 * Runs one of eight unrelated jobs, chosen by kind, using two untyped slots, first and second,
 * whose real types depend on kind. The jobs are: billing results (0), measurement delivery (1),
 * tag events (2), a delayed task (3), a config read (4), a measurement service call (5), task
 * continuations (6 and 7), and split cleanup (any other kind). Each branch casts the slots itself,
 * so pairing a kind with the wrong objects fails with a ClassCastException only when run executes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import se.synenia.media.reader.utils.billing.BillingManager;

/**
 * Runs one of several unrelated tasks, chosen by {@code kind}.
 */
public final class PlayServicesTaskRunnable implements Runnable {

    public final int kind;
    public final Object second;
    public final Object first;
    /**
     * Arguments arrive as second, then first, then kind; swapping the two objects breaks every
     * branch's casts.
     */
    public PlayServicesTaskRunnable(Object second, Object first, int kind) {
        this.kind = kind;
        this.second=second;
        this.first=first;
    }

    /**
     * Shortcut for kind 0: client becomes first and result becomes second.
     */
    public PlayServicesTaskRunnable(final com.android.billingclient.api.b client, final SkuDetailsResult result) {
        kind = 0;
        this.first = client;
        this.second = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                com.android.billingclient.api.b client = (com.android.billingclient.api.b) this.first;
                SkuDetailsResult result = (SkuDetailsResult) this.second;
                // Hands the result to the BillingManager reached through the client, with null as
                // the third argument.
                BillingManager.onPurchasesUpdatedCallback((BillingManager) ((PurchasesListener) client.d.i).delegate.manager, result, null);
                break;
            }
            case 1: {
                Measurement measurement = (Measurement) ( this.first);
                Measurement target = measurement;
                MeasurementClient client = target.client;
                Objects.requireNonNull(client);
                ClientIdentity identity = target.getData(ClientIdentity.class);
                // Fills in the client id only when it is missing, so an id already on the
                // measurement is kept.
                if (TextUtils.isEmpty(identity.clientId)) {
                    identity.clientId = client.context.getClientIdStore().getClientId();
                }
                // The advertising fields are touched only when collection is on and no id is
                // present yet. adTrackingEnabled ends up true only when details exist and
                // limitAdTracking is false; null details count as disabled.
                if (client.collectAdvertisingId && TextUtils.isEmpty(identity.advertisingId)) {
                    AnalyticsContext context = client.context;
                    AnalyticsContext.ensureInitialized(context.advertisingIdProvider);
                    AdvertisingIdProvider provider = context.advertisingIdProvider;
                    String advertisingId = provider.getAdvertisingId();
                    identity.advertisingId = advertisingId;
                    provider.refresh();
                    AdIdClient.Details details = provider.getInfo();
                    identity.adTrackingEnabled = (details != null) && !details.limitAdTracking;
                }

                // Every callback runs before delivery. The CopyOnWriteArrayList iterates over a
                // snapshot, so callbacks added during the loop are not called this time.
                for (MeasurementCallback callback : (CopyOnWriteArrayList<MeasurementCallback>) ((MeasurementHooks) this.second).callbacks) {
                    callback.onSubmit();
                }
                final Measurement pending = ((Measurement) this.first);
                // Delivery expects a worker thread and a submitted measurement. pending is the
                // same object as the measurement filled in above.
                Preconditions.checkNotMainThread("deliver should be called from worker thread");
                Preconditions.checkState(pending.submitted, "Measurement must be submitted");
                final ArrayList<Transport> transports = pending.transports;
                if (!transports.isEmpty()) {
                    // Each distinct Uri gets the measurement only once. With transports A and C on
                    // one Uri and B on another, A and B deliver and C is skipped.
                    final Set<Uri> hashSet = new HashSet<>();
                    for (Transport transport : transports) {
                        final Uri uri = transport.getUri();
                        if (!hashSet.contains(uri)) {
                            hashSet.add(uri);
                            transport.deliver(pending);
                        }
                    }
                }

                break;
            }
            case 2:
                // With no containers it only logs a warning. Otherwise each container gets its own
                // ContainerTask for the event on that container's executor, so the containers
                // proceed independently.
                if (((TagManagerBackend) this.second).containers.isEmpty()) {
                    TagLogger.warn("TagManagerBackend emit called without loaded container.");
                } else {
                    for (ContainerRuntime container : (Collection<ContainerRuntime>) ((TagManagerBackend) this.second).containers.values()) {
                        TagEvent event = (TagEvent) this.first;
                        container.executor.execute(new ContainerTask(container, event, 2));
                    }
                }
                break;
            case 3: {
                ((WorkerComponent) this.first).checkInitialized();
                boolean originalRetryFlag;
                // On the main thread the runnable posts itself to the component's scheduler
                // instead of doing the work now.
                if (IntrinsicChecks.isMainThread()) {
                    ((WorkerComponent) this.first).getScheduler().post(this);
                } else {
                    // scheduledTime is cleared before runTask, so the task runs only if it was
                    // still scheduled; a repeated run finds 0 and does nothing.
                    originalRetryFlag = ((DelayedTask)this.second).scheduledTime != 0;
                    ((DelayedTask)this.second).scheduledTime = 0L;


                    if (originalRetryFlag) {
                        ((DelayedTask)this.second).runTask();
                    }
                }
                break;
            }
            case 4: {
                // The value is set, and notify is called, while holding the reference's monitor.
                // notify sits in finally, so one waiter wakes even when the lookup throws; that
                // waiter then sees an unchanged value.
                synchronized (((AtomicReference) this.first)) {
                    try {
                        final AtomicReference atomicReference = ((AtomicReference) this.first);
                        ConfigTask task = ((ConfigTask) this.second);
                        atomicReference.set(task.service.config.getString(task.service.getIdentity().getAppId(), FlagRegistry.stringFlag));
                    } finally {
                        ((AtomicReference) this.first).notify();
                    }
                }
                break;
            }
            case 5:
                ((AppMeasurementDynamiteService) this.second).a.w().z((ResultCallbackProxy) this.first);
                break;
            case 6: {
                final Task then;
                // The continuation gets the whole antecedent task, not its result. Anything it
                // throws fails completion directly and ends this run; the only difference between
                // the catches is unwrapping the cause.
                try {
                    then = (Task) ((Action) ((ContinuationListener) this.second).value).then((Task) this.first);
                } catch (RuntimeExecutionException e) {
                    // Report the underlying cause when there is one.
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationListener) this.second).completion.setException((Exception) e.getCause());
                    } else {
                        ((ContinuationListener) this.second).completion.setException(e);
                    }
                    break;
                } catch (Exception e) {
                    ((ContinuationListener) this.second).completion.setException(e);
                    break;
                }
                // A null task cannot be chained, so it is reported as a NullPointerException
                // failure.
                if (then == null) {
                    ((ContinuationListener) this.second).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    // Registers the same listener for success, failure and cancellation, so it
                    // hears whichever way the returned task ends.
                    DirectExecutor executor = TaskExecutors.direct;
                    then.addOnSuccessListener(executor, (ContinuationListener) this.second);
                    then.addOnFailureListener(executor, (ContinuationListener) this.second);
                    then.addOnCanceledListener(executor, (ContinuationListener) this.second);
                }
                break;
            }
            case 7: {
                final Task then;
                try {
                    // Unlike kind 6, the continuation gets the antecedent's result, so reading it
                    // can throw. Failures go to onFailure and a CancellationException goes to
                    // onCancel, not to completion. The specific catches must stay ahead of
                    // Exception.
                    then =
                            ((SuccessAction) ((ContinuationListener) this.second).value).then(((Task) this.first).getResult());
                } catch (RuntimeExecutionException e) {
                    // Report the underlying cause when there is one.
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationListener) this.second).onFailure((Exception) e.getCause());
                    } else {
                        ((ContinuationListener) this.second).onFailure(e);
                    }
                    break;
                } catch (CancellationException e) {
                    ((ContinuationListener) this.second).onCancel();
                    break;
                } catch (Exception e) {
                    ((ContinuationListener) this.second).onFailure(e);
                    break;
                }
                if (then == null) {
                    ((ContinuationListener) this.second).onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    DirectExecutor executor = TaskExecutors.direct;
                    then.addOnSuccessListener(executor, (ContinuationListener) this.second);
                    then.addOnFailureListener(executor, (ContinuationListener) this.second);
                    then.addOnCanceledListener(executor, (ContinuationListener) this.second);
                }
                break;
            }
            default:
                // Any other kind, negatives included, ends up here. A failure to remove the splits
                // is logged and swallowed, so this kind never throws out of run.
                try {
                    final SplitCompat splitCompat = (SplitCompat)this.second;
                    final Set<String> set = ((Set<String>) this.first);
                    splitCompat.removeInstalledSplits(set);
                } catch (Exception e) {
                    Log.e("SplitCompat", "Failed to remove from splitcompat storage split that is already installed", e);
                }
        }
    }
}
