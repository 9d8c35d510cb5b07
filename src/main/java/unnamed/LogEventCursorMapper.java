/*
 * Shared callback object whose behaviour depends on its mode and on which interface method is
 * called, with the three Object fields cast to different types for each use. In mode 0, apply
 * turns an event cursor into LogEvent records appended to a caller's list, reassembling payloads
 * from inline blobs or from chunk rows. In any other mode, apply turns a dropped-event cursor into
 * LogMetrics, adding the last upload time and the storage size read from the database. The other
 * three methods forward to static helpers, passing the fields in order. Each mode and method must
 * be paired with fields of matching types, or the casts fail.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import se.synenia.media.reader.dialog.AuthorizationHostActivity;
import se.synenia.media.reader.dialog.PurchaseModalDialog;
import se.synenia.media.reader.screens.archive.ArchiveViewModel;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.rxpreferences.Preference;
import se.synenia.media.reader.utils.rxpreferences.datafetcher.DataFetcher;

public final class LogEventCursorMapper implements EventStore.CursorFunction, SkuDetailsListener, ArrayUtils.Converter, PreferenceChangeListener {
    /**
     * First bound argument: the EventStore for apply, and the receiver object passed first by the
     * forwarding methods.
     */
    public final Object target;
    /**
     * Second bound argument: the output list in mode 0, and the per-source dropped map in the
     * other mode.
     */
    public final Object collection;
    /**
     * Third bound argument: the shared Request in mode 0, and the LogMetrics builder in the other
     * mode.
     */
    public final Object context;
    /**
     * Selects the apply branch: 0 maps events, and any other value builds metrics.
     */
    public final int mode;

    @Override
    public final Object apply(Object input) {
        switch (this.mode) {
            case 0: {
                final Request request = (Request) this.context;
                final List events = (List) this.collection;
                final EventStore eventStore = (EventStore) this.target;
                Cursor cursor = (Cursor) input;
                Objects.requireNonNull(eventStore);
                // Reads all remaining rows. The cursor is not closed here, so closing it stays
                // with the caller.
                while (cursor.moveToNext()) {
                    final long id = cursor.getLong(0);
                    boolean inlinePayload = true;
                    if (cursor.getInt(7) == 0) {
                        inlinePayload = false;
                    }
                    final RequestContext.Builder builder = RequestContext.builder();
                    builder.setTransportName(cursor.getString(1));
                    builder.setEventMillis(cursor.getLong(2));
                    builder.setUptimeMillis(cursor.getLong(3));
                    String encodingName = cursor.getString(4);
                    // A null encoding name falls back to the store's default encoding.
                    Encoding encoding = encodingName == null ? EventStore.DEFAULT_ENCODING : new Encoding(encodingName);
                    // A zero in column 7 means the payload lives in chunk rows rather than in the
                    // column 5 blob.
                    if (inlinePayload) {
                        ((RequestContextImpl.Builder) builder).payload = new Payload(encoding, cursor.getBlob(5));
                    }
                    else {
                        // Payloads that are not stored inline are read in chunks from event_payloads
                        ((RequestContextImpl.Builder) builder).payload = new Payload(encoding, readAllChunks(eventStore.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, null, null, "sequence_num")));
                    }

                    // Column 6 is optional: the code is set only when the value is not SQL NULL,
                    // and is left unset otherwise.
                    if (!cursor.isNull(6)) {
                        ((RequestContextImpl.Builder) builder).code = Integer.valueOf(cursor.getInt(6));
                    }

                    final RequestContext requestContext = builder.build();
                    // Every event keeps its own row id together with the single Request passed in.
                    events.add(new LogEvent(id, request, requestContext));
                }

                return null;
            }
            default: {
                final EventStore eventStore = (EventStore) this.target;
                final Map droppedByLogSource = (Map) this.collection;
                LogMetrics.Builder metricsBuilder = (LogMetrics.Builder) this.context;
                Cursor cursor = (Cursor) input;
                Objects.requireNonNull(eventStore);
                while (cursor.moveToNext()) {
                    String logSource = cursor.getString(0);
                    int reasonNumber = cursor.getInt(1);
                    LogEventDropped.Reason reason;
                    // Maps the stored number back to the enum by comparing it with each constant's
                    // number. An unmatched number logs a warning and counts as REASON_UNKNOWN.
                    if (reasonNumber == LogEventDropped.Reason.REASON_UNKNOWN.getNumber()) {
                        reason = LogEventDropped.Reason.REASON_UNKNOWN;
                    } else if (reasonNumber == LogEventDropped.Reason.MESSAGE_TOO_OLD.getNumber()) {
                        reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                    } else if (reasonNumber == LogEventDropped.Reason.CACHE_FULL.getNumber()) {
                        reason = LogEventDropped.Reason.CACHE_FULL;
                    } else if (reasonNumber == LogEventDropped.Reason.PAYLOAD_TOO_BIG.getNumber()) {
                        reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                    } else if (reasonNumber == LogEventDropped.Reason.MAX_RETRIES_REACHED.getNumber()) {
                        reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                    } else if (reasonNumber == LogEventDropped.Reason.INVALID_PAYLOD.getNumber()) {
                        reason = LogEventDropped.Reason.INVALID_PAYLOD;
                    } else if (reasonNumber == LogEventDropped.Reason.SERVER_ERROR.getNumber()) {
                        reason = LogEventDropped.Reason.SERVER_ERROR;
                    } else {
                        CollectionUtilsKt.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonNumber);
                        reason = LogEventDropped.Reason.REASON_UNKNOWN;
                    }

                    // Groups rows by log source: rows sharing a source append to one list, in
                    // cursor order.
                    long count = cursor.getLong(2);
                    if (!droppedByLogSource.containsKey(logSource)) {
                        droppedByLogSource.put(logSource, new ArrayList());
                    }

                    ((List) droppedByLogSource.get(logSource)).add(new LogEventDropped(count, reason));
                }

                // Each source becomes one DroppedEventCount holding a read-only view of its list,
                // appended after any entries the builder already holds.
                for (Object entryObject : droppedByLogSource.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObject;
                    final DroppedEventCount droppedEventCount = new DroppedEventCount(((String) entry.getKey()), Collections.unmodifiableList(((List) entry.getValue())));
                    metricsBuilder.droppedEvents.add(droppedEventCount);
                }

                // The clock is read before the transaction, and the reading goes to
                // LastUploadMapper together with the state-table query.
                long now = eventStore.clock.now();
                final SQLiteDatabase database = eventStore.getDatabase();
                // endTransaction in the finally block closes the transaction even if the query
                // throws, and success is marked only after the query returns.
                database.beginTransaction();
                LastUpload lastUpload;
                try {
                    lastUpload = ((LastUpload) EventStore.firstOrNull(database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new LastUploadMapper(now)));
                    database.setTransactionSuccessful();
                }
                finally {
                    database.endTransaction();
                }
                metricsBuilder.lastMetricsUpload = lastUpload;
                long pageCount = eventStore.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = eventStore.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                long maxStorageBytes = SizeLimits.DEFAULT.maxStorageBytes;
                // Used bytes are page count times page size; e.g. 10 pages of 4096 bytes gives
                // 40960 bytes, paired with the default storage limit.
                SizeInfo sizeInfo = new SizeInfo(pageSize * pageCount, maxStorageBytes);
                metricsBuilder.storageSize = new StorageSize(sizeInfo);
                metricsBuilder.extra = eventStore.extraSupplier.get();
                // The dropped list is wrapped read-only when the metrics object is built.
                return new LogMetrics(metricsBuilder.lastMetricsUpload, Collections.unmodifiableList(metricsBuilder.droppedEvents), metricsBuilder.storageSize, metricsBuilder.extra);
            }
        }
    }

    public LogEventCursorMapper(Object target, Object collection, Object context, int mode) {
        this.mode = mode;
        this.target = target;
        this.collection = collection;
        this.context = context;
    }

    /**
     * Concatenates every column 0 blob in cursor order, so the query's sequence_num ordering
     * decides the byte order; e.g. chunks of 3 and 2 bytes give a 5-byte array. An empty cursor
     * yields an empty array, and the cursor is closed even when reading fails.
     */
    private static byte[] readAllChunks(Cursor chunks) {
        try {
            List<byte[]> parts = new ArrayList<>();
            int total = 0;
            while (chunks.moveToNext()) {
                byte[] part = chunks.getBlob(0);
                parts.add(part);
                total += part.length;
            }
            // Sized from the first pass, so the copy loop fills the array exactly, with no
            // resizing.
            byte[] joined = new byte[total];
            int offset = 0;
            for (byte[] part : parts) {
                System.arraycopy(part, 0, joined, offset, part.length);
                offset += part.length;
            }
            return joined;
        } finally {
            chunks.close();
        }
    }

    @Override
    public final void onPurchaseModal(SkuDetailsResult result, List products) {
        // Casts the fields to dialog, view and activity and forwards them along with the query
        // result and product list.
        PurchaseModalDialog.postSubscriptionButtons(((PurchaseModalDialog) this.target), ((View) this.collection), ((AuthorizationHostActivity) this.context), result, products);
    }

    @Override
    public final Object convert(Object input) {
        // The input is the item being converted; the fields supply the view model, a set and a
        // map.
        return ArchiveViewModel.convertSearchItem(((ArchiveViewModel) this.target), ((Set) this.collection), ((Map) this.context), ((SearchSourceItem) input));
    }

    @Override
    public final void onPreferenceChanged(PreferenceChange change) {
        // Casts the fields to preference, fetcher and key and forwards them along with the change.
        Preference.subscribe(((Preference) this.target), ((DataFetcher) this.collection), ((String) this.context), change);
    }
}
