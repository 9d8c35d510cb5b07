/*
 * Wraps one target object and an int variant so that a single class can serve as many different
 * callback interfaces. Each interface method casts the target to the type it expects and forwards
 * to a static method on another class, mostly with the callback argument. Only run() and accept()
 * read the variant; every other method ignores it, so the interface through which the object is
 * invoked selects the behaviour. The exception is handle(), which does its own work: it registers
 * an analytics listener and moves the pending handlers under the proxy's lock.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.functions.Function;
import android.app.Application;
import android.text.Spanned;
import android.util.Log;

import io.didomi.sdk.functionalinterfaces.DidomiCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.consentmanagement.ConsentManagementModule;
import se.synenia.media.reader.consentmanagement.DidomiCmpModule;
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpIntroDialog;
import se.synenia.media.reader.dialog.InterstitialModalDialog;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.job.FetchCompleteIssueJob;
import se.synenia.media.reader.job.SuccessStrategy;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.OnTextViewCallback;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewBrowsableItem;
import se.synenia.media.reader.screens.adapter.viewholder.listeners.ItemClickListener;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewActivity;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewViewModel;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueData;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.IssueDataManager;
import se.synenia.media.reader.screens.replicaoverview.effect.ErrorMessageEffect;
import se.synenia.media.reader.screens.startpage.StartPageViewModel;
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.analytics.Analytics;
import se.synenia.media.reader.widget.ReaderTextView;

// Shared callback object; the variant selects the target call in accept() and run().
public final class MultiCallback implements Consumer, Function1, DeferredComponent.Handler, TaskCallbacks.Callback, Action, DidomiCallable, OnSubscribe, BiFunction, SuccessStrategy, OnTextViewCallback, ItemClickListener, ResultCallback, ArrayUtils.Converter {
    /**
     * Read only by run() and accept(). For example, variant 3 in accept() goes to
     * StartPageViewModel.updateFlag, while variant 7 falls to the default and casts the target to
     * Application.
     */
    public final int variant;
    /**
     * The single captured object; its runtime type must match whichever method is invoked, or the
     * cast throws ClassCastException.
     */
    public final Object target;

    public MultiCallback(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public Object convert(Object obj) {
        // The target is the first IssueData and the argument the second; the merged result comes
        // from IssueDataManager.
        return IssueDataManager.convertIssueData((IssueData) this.target, (IssueData) obj);
    }

    @Override
    public Object apply(Object obj) {
        // The target holds the message text and the argument is the dialog to set it on; the
        // method always returns null.
        String str = (String) this.target;
        MessageDialog dialog = (MessageDialog) obj;
        dialog.setMessage(str);
        return null;
    }

    @Override
    public void handle(ComponentProvider provider) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.target;
        Objects.requireNonNull(proxy);
        AppLogger.DEFAULT.i("AnalyticsConnector now available.");
        // The provided component is cast to AnalyticsConnector; the proxy wrapper built from it
        // backs the TimedEventLogger created below.
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) provider.get();
        AnalyticsConnectorProxy analyticsConnectorProxy = new AnalyticsConnectorProxy(analyticsConnector);
        AnalyticsListener listener = new AnalyticsListener();
        // A null handle means the listener was not registered under the "clx" origin, so
        // registration is retried under "crash".
        AnalyticsConnector.ListenerHandle handle = analyticsConnector.registerListener("clx", listener);
        if (handle == null) {
            // 3 is Log.DEBUG, so this message appears only when debug logging is enabled for the
            // tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = analyticsConnector.registerListener("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        // If both origins return null, the pending handlers are never registered, and the proxy's
        // registry and logger keep whatever they held before.
        if (handle != null) {
            AppLogger.DEFAULT.i("Registered Firebase Analytics listener.");
            HandlerRegistry registry = new HandlerRegistry();
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            TimedEventLogger eventLogger = new TimedEventLogger(analyticsConnectorProxy);
            // Locking the proxy makes draining its pending handlers and publishing the new
            // registry and logger one step for any other code that synchronizes on the same proxy.
            synchronized (proxy) {
                // Hand over the handlers collected before the connector was available.
                for (EventHandler eventHandler : (ArrayList<EventHandler>) proxy.pendingHandlers) {
                    registry.register(eventHandler);
                }
                // The listener and the proxy share the same registry and logger instances, so
                // events arriving through either reach the same handlers.
                listener.handlerRegistry = registry;
                listener.eventLogger = eventLogger;
                proxy.handlerRegistry = registry;
                proxy.eventLogger = eventLogger;
            }
        } else {
            AppLogger.DEFAULT.w("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    @Override
    public void subscribe(Emitter emitter) {
        // The target is the Callable whose work the issue manager runs for this emitter.
        PrenlyIssueManager.subscribeCallable((Callable) this.target, emitter);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Combines the two emitted lists through the view model held as the target.
        return ReplicaOverviewViewModel.combineLists((ReplicaOverviewViewModel) this.target, (List) obj, (List) obj2);
    }

    @Override
    public void call() {
        DidomiCmpModule.onDidomiReady((DidomiCmpModule) this.target);
    }

    @Override
    public Object release(PendingTask task) {
        ExecutorService executor = SharedExecutors.executor;
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    @Override
    public void run() {
        // Variant 5 goes to the consent intro dialog; every other variant is treated as an
        // InterstitialModalDialog.
        switch (this.variant) {
            case 5:
                PrenlyCmpIntroDialog.onDialogAction((PrenlyCmpIntroDialog) this.target);
                return;
            default:
                InterstitialModalDialog.onDialogAction((InterstitialModalDialog) this.target);
                return;
        }
    }

    @Override
    public void invoke(Object obj) {
        // The target Issue is paired with the job's result object.
        FetchCompleteIssueJob.onSuccess((Issue) this.target, obj);
    }

    @Override
    public void onTextView(int i, Spanned spanned, ReaderTextView readerTextView) {
        // The target list accumulates each text view reported for a document fragment.
        DocumentFragment.collectTextView((List) this.target, i, spanned, readerTextView);
    }

    @Override
    public void onClick(Object obj) {
        // The clicked item is cast to PublicationPreviewBrowsableItem before the adapter held as
        // the target handles it.
        PublicationPreviewAdapter.onItemClicked((PublicationPreviewAdapter) this.target, (PublicationPreviewBrowsableItem) obj);
    }

    @Override
    public void accept(Object obj) {
        // Variants 0 to 4 each select a cast for both the target and the argument; any other value
        // falls to the analytics default.
        switch (this.variant) {
            case 0:
                ArticleReaderActivity.handlePosition((ArticleReaderActivity) this.target, (Integer) obj);
                return;
            case 1:
                StartPageActivity.openIssue((StartPageActivity) this.target, (IssueIdentifier) obj);
                return;
            case 2:
                ReplicaOverviewActivity.showErrorMessage((ReplicaOverviewActivity) this.target, (ErrorMessageEffect) obj);
                return;
            case 3:
                StartPageViewModel.updateFlag((StartPageViewModel) this.target, (Boolean) obj);
                return;
            case 4:
                UserTitlePickerDialog.onTitlesLoaded((UserTitlePickerDialog) this.target, (List) obj);
                return;
            default:
                // Here the target must be the Application and the argument the consent module's
                // status.
                Analytics.onCmpModuleStatus((Application) this.target, (ConsentManagementModule.CmpModuleStatus) obj);
                return;
        }
    }
}
