/*
 * Implements several callback interfaces in one class, and each interface method treats the two
 * stored objects as the inputs of one task. apply switches on kind: code 0 binds a prepared
 * statement's arguments and hands the statement to a result callback, while any other code loads
 * the stored events for a request together with their metadata. The remaining methods ignore kind
 * and just forward first and second. An instance therefore only makes sense for the interface it
 * was created for.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.job.FetchThumbnailJob;
import se.synenia.media.reader.service.ThumbnailFetchService;
import se.synenia.media.reader.widget.startpage.CustomStringBuilder;
import se.synenia.media.reader.widget.startpage.LatestIssueItemStartPageComponent;

/** Callback that forwards to one of several handlers, chosen by {@code kind}. */
public final class MultiDispatcher implements ResultCallback, Converter, Selection.Listener, DatabaseModule.JsonParserFactory, Action, ResponseHandler, FetchThumbnailJob.BitmapListener, CustomStringBuilder.OnDoneListener {
    /**
     * Read only by apply. The other callback methods ignore it.
     */
    public final int kind;

    /**
     * The first captured value. Its expected type depends on which interface method is called, for
     * example a Comparator for test or an ItemStore for call.
     */
    public final Object first;

    public final Object second;

    public MultiDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        int i;
        switch (this.kind) {
            case 0:
                QuerySpec.Statement statement = (QuerySpec.Statement) this.first;
                ResultCallback resultCallback = (ResultCallback) this.second;
                SqlStatement compileStatement = ((SqlConnection) obj).prepare(statement.sql);
                // Parameter indexes are 1-based, so i is the loop index plus one: argument 0 binds
                // to index 1. The loop advances by setting i2 to that i.
                for (int i2 = 0; i2 < statement.args.size(); i2 = i) {
                    i = i2 + 1;
                    Object obj2 = statement.args.get(i2);
                    // Null, Long, Double, String and byte[] arguments are each bound with the
                    // matching call. An argument of any other type is left unbound at its index.
                    if (obj2 == null) {
                        compileStatement.bindNull(i);
                    } else if (obj2 instanceof Long) {
                        compileStatement.bindLong(i, ((Long) obj2).longValue());
                    } else if (obj2 instanceof Double) {
                        compileStatement.bindDouble(i, ((Double) obj2).doubleValue());
                    } else if (obj2 instanceof String) {
                        compileStatement.bindString(i, (String) obj2);
                    } else if (obj2 instanceof byte[]) {
                        compileStatement.bindBlob(i, (byte[]) obj2);
                    }
                }
                // The result callback receives the statement with its parameters bound, and
                // whatever it returns becomes apply's result.
                return resultCallback.apply(compileStatement);
            default:
                DatabaseModule databaseModule = (DatabaseModule) this.first;
                Request request = (Request) this.second;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                EventLogger logger = DatabaseModule.logger;
                Objects.requireNonNull(databaseModule);
                ArrayList arrayList = new ArrayList();
                // Without a context id for the request, no events are read, and the method returns
                // an empty list.
                Long contextId = databaseModule.findContextId(database, request);
                if (contextId != null) {
                    // Reads at most limiter.getLimit() event rows for that context. The cursor
                    // mapper turns each row into a stored event and adds it to arrayList.
                    DatabaseModule.forEachRow(database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(databaseModule.limiter.getLimit())), new LogEventCursorMapper(databaseModule, arrayList, request, 0));
                }
                HashMap hashMap = new HashMap();
                // Builds an IN clause from the collected ids. For example, ids 4, 7 and 9 give
                // "event_id IN (4,7,9)", since a comma follows every id except the last.
                StringBuilder sb = new StringBuilder("event_id IN (");
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    sb.append(((StoredEvent) arrayList.get(i3)).getEventId());
                    if (i3 < arrayList.size() - 1) {
                        sb.append(',');
                    }
                }
                sb.append(')');
                // Metadata rows are collected into hashMap, keyed by event id, with a set of name
                // and value entries for each event.
                DatabaseModule.forEachRow(database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new MultiTaskCallback(hashMap, 4));
                // A ListIterator lets set replace each event in place while keeping the list
                // order.
                ListIterator listIterator = arrayList.listIterator();
                while (listIterator.hasNext()) {
                    StoredEvent storedEvent = (StoredEvent) listIterator.next();
                    // Events without metadata stay as they were. Events with metadata are rebuilt
                    // from a builder of their record, with every metadata name and value added.
                    if (hashMap.containsKey(storedEvent.getEventId())) {
                        RequestContext.Builder builder = storedEvent.getRecord().toBuilder();
                        for (DatabaseModule.MetadataEntry metadataEntry : (Set<DatabaseModule.MetadataEntry>) hashMap.get(storedEvent.getEventId())) {
                            builder.addMetadata(metadataEntry.name, metadataEntry.value);
                        }
                        listIterator.set(new StoredEventImpl(storedEvent.getEventId(), storedEvent.getTransport(), builder.build()));
                    }
                }
                return arrayList;
        }
    }

    @Override
    public final Object handleResult(ApiResult apiResult) {
        Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        Object state = ReviewFlow.STATE;
        // The review flow starts only when review support is available and the status code is 402,
        // and its task is continued with Runnable::run. Otherwise the result passes through
        // unchanged.
        if (ReviewSupport.isSupported() && ((Integer) apiResult.getStatusCode()).intValue() == 402) {
            return ReviewFlow.requestFlow(context, intent).continueWith(Runnable::run, ReviewCallbacks.CONTINUATION);
        }
        return apiResult;
    }

    @Override
    public final void onDone(String str) {
        LatestIssueItemStartPageComponent.setTitleFor((LatestIssueItemStartPageComponent) this.first, (IssueIdentifier) this.second, str);
    }

    @Override
    public final void onThumbnailFetched(String str, Bitmap bitmap) {
        ThumbnailFetchService.dispatchFetchedThumbnail((Media) this.first, (IssueIdentifier) this.second, str, bitmap);
    }

    @Override
    public final boolean test(Object obj) {
        int i = ComparisonConstants.VERSION;
        // True when the Comparator in first ranks the value at or after second. For example, equal
        // values compare as 0 and pass.
        return ((Comparator) this.first).compare(obj, this.second) >= 0;
    }

    @Override
    public final Object call() {
        ItemStore itemStore = (ItemStore) this.first;
        Iterable items = (Iterable) this.second;
        // Adds every item to the store's backing collection. It returns null because this callable
        // has no result.
        itemStore.backing.addAll(items);
        return null;
    }

    @Override
    public final void onResponse(Response response) {
        StartPageActivity.onReviewFlowComplete((StartPageActivity) this.first, (ReviewClient) this.second, response);
    }
}
