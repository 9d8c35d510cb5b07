/*
 * Holds two untyped values that each callback method casts to the types it needs, so one class can
 * serve many callback interfaces. Each method reads first and second with its own meaning, and
 * calling a method whose casts don't fit the stored values throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.job.FetchThumbnailJob;
import se.synenia.media.reader.replica.ReplicaAttachmentsView;
import se.synenia.media.reader.screens.replicaoverview.adapter.items.ItemFactory;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.billing.PurchaseQueryListener;

public final class BoundCallback implements ResultCallback, Guard.Listener, Producer.Subscriber, ActionResponse, FetchThumbnailJob.BitmapListener, ArrayUtils.Converter, PurchaseQueryListener {
    public final Object first;
    public final Object second;

    @Override
    public final Object execute() {
        Object target = this.first;
        Map droppedCounts = (Map) this.second;
        Uploader uploader = (Uploader) target;
        Objects.requireNonNull(uploader);

        Iterator iterator = droppedCounts.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            EventDropReason.Reason reason = EventDropReason.Reason.INVALID_PAYLOD;
            // Map values must be Integer, and a null value throws on unboxing.
            int endlessSubscriptionCancel = ((Integer) entry.getValue()).intValue();
            uploader.eventStore.recordDroppedEvent(endlessSubscriptionCancel, reason, (String) entry.getKey());
        }

        return null;
    }

    @Override
    public final void onComplete(Exception e) {
        IntentHandler intentHandler = (IntentHandler) this.first;
        TaskResult result = (TaskResult) this.second;
        Codec codec = TextCodec.INSTANCE;
        if (e != null) {
            intentHandler.fail(e);
        } else {
            intentHandler.complete(result);
        }

    }

    @Override
    public final void onEvent(ProducerEvent event) {
        Producer.Subscriber firstSubscriber = (Producer.Subscriber) this.first;
        Producer.Subscriber secondSubscriber = (Producer.Subscriber) this.second;
        int flag = ProducerFlags.DEFAULT_FLAGS;

        firstSubscriber.onEvent(event);
        secondSubscriber.onEvent(event);
    }


    public BoundCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object o) {
        String sql = (String) this.first;
        Object[] args = (Object[]) this.second;
        Database database = (Database) o;
        database.execSql(sql, args);
        return null;
    }

    @Override
    public Object convert(Object o) {
        IssueIdentifier identifier = (IssueIdentifier) this.first;
        Issue issue = (Issue) this.second;
        ReplicaSpread replicaSpread = (ReplicaSpread) o;
        return ItemFactory.createSpreadWithIdentifier(identifier, issue, replicaSpread);
    }

    @Override
    public void onThumbnailFetched(String textPointerID, Bitmap bitmap) {
        ImageView view = (ImageView) this.first;
        ReplicaAttachmentsView replicaAttachmentsView = (ReplicaAttachmentsView) this.second;
        ReplicaAttachmentsView.AttachmentJob.postThumbnailToMain(view, replicaAttachmentsView, textPointerID, bitmap);
    }

    @Override
    public void purchases(List o) {
        Object settingsFragment = this.first;
        Object startPageActivity = this.second;
        SettingsFragment.onSubscriptionsQueried((SettingsFragment) settingsFragment, (StartPageActivity) startPageActivity, o);
    }

}
