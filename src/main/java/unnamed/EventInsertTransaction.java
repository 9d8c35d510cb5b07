/*
 * Packs three captured objects and an int kind into one callback that serves three interfaces, and
 * each method casts the fields to the types it needs. convert builds a replica page item. apply
 * writes one event to SQLite after checking storage size. onDone routes a finished string to one
 * of two start page handlers. Only onDone reads kind, so the fields a caller supplies must match
 * the interface method it will invoke.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.ReplicaPage;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.media.reader.adapter.ReplicaAdapter;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.widget.startpage.CustomStringBuilder;
import se.synenia.media.reader.widget.startpage.IssueViewData;
import se.synenia.media.reader.widget.startpage.SingleIssueStartPageComponent;

public final class EventInsertTransaction implements EventStoreModule.JsonParserFactory, ArrayUtils.Converter, CustomStringBuilder.OnDoneListener {
    /**
     * The fields are untyped, so a mismatched object fails with ClassCastException only when the
     * method runs.
     */
    public final int kind;
    public final Object this$0;
    public final Object event;
    public final Object context;

    @Override
    public final Object convert(Object obj) {
        return ReplicaAdapter.createPageItem((ReplicaAdapter) this.this$0, (ReplicaSpread) this.event, (int[]) this.context, (ReplicaPage) obj);
    }

    @Override
    public final Object apply(Object obj) {
        EventStoreModule eventStoreModule = (EventStoreModule) this.this$0;
        EventContext eventContext = (EventContext) this.event;
        TransportContext transportContext = (TransportContext) this.context;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // Database size is page_count times page_size, e.g. 250 pages of 4096 bytes gives
        // 1,024,000 bytes. At or above maxStorageBytes the event is logged as CACHE_FULL, -1 is
        // returned, and nothing is written.
        long databaseSize = eventStoreModule.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong() * eventStoreModule.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
        EventStoreConfig eventStoreConfig = eventStoreModule.config;
        if (databaseSize >= eventStoreConfig.maxStorageBytes()) {
            eventStoreModule.logEventDropped(1L, EventDropLog.Reason.CACHE_FULL, eventContext.getTransportName());
            return Long.valueOf(-1);
        }
        // Reuses an existing transport_contexts row id when one is found. Otherwise it inserts a
        // row with next_request_ms set to 0 and any extras Base64 encoded, and the new row id
        // links the event.
        Long findTransportContextId = eventStoreModule.findTransportContextId(sQLiteDatabase, transportContext);
        long insert;
        if (findTransportContextId != null) {
            insert = findTransportContextId.longValue();
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("backend_name", transportContext.getBackendName());
            contentValues.put("priority", Integer.valueOf(PriorityMapper.toInt(transportContext.getPriority())));
            contentValues.put("next_request_ms", Integer.valueOf(0));
            if (transportContext.getExtras() != null) {
                contentValues.put("extras", Base64.encodeToString(transportContext.getExtras(), 0));
            }
            insert = sQLiteDatabase.insert("transport_contexts", (String) null, contentValues);
        }
        int maxPayloadSize = eventStoreConfig.maxPayloadBytes();
        byte[] bytes = eventContext.getPayload().bytes;
        // Payloads up to maxPayloadBytes go inline in the events row; larger ones leave an empty
        // payload column there.
        boolean z = bytes.length <= maxPayloadSize;
        ContentValues contentValues2 = new ContentValues();
        contentValues2.put("context_id", Long.valueOf(insert));
        contentValues2.put("transport_name", eventContext.getTransportName());
        contentValues2.put("timestamp_ms", Long.valueOf(eventContext.getTimestampMs()));
        contentValues2.put("uptime_ms", Long.valueOf(eventContext.getUptimeMs()));
        contentValues2.put("payload_encoding", eventContext.getPayload().encoding.name);
        contentValues2.put("code", eventContext.getCode());
        contentValues2.put("num_attempts", 0);
        contentValues2.put("inline", Boolean.valueOf(z));
        contentValues2.put("payload", z ? bytes : new byte[0]);
        long insert2 = sQLiteDatabase.insert("events", (String) null, contentValues2);
        // Payloads above the inline limit are stored as numbered chunks
        if (!z) {
            // The chunk count is ceil(length / limit). For example, 2500 bytes with a 1000 limit
            // gives 3 chunks covering 0–1000, 1000–2000 and 2000–2500, with sequence_num running
            // from 1 to 3.
            int ceil = (int) Math.ceil(((double) bytes.length) / ((double) maxPayloadSize));
            for (int i = 1; i <= ceil; i++) {
                byte[] copyOfRange = Arrays.copyOfRange(bytes, (i - 1) * maxPayloadSize, Math.min(i * maxPayloadSize, bytes.length));
                ContentValues contentValues3 = new ContentValues();
                contentValues3.put("event_id", Long.valueOf(insert2));
                contentValues3.put("sequence_num", Integer.valueOf(i));
                contentValues3.put("bytes", copyOfRange);
                sQLiteDatabase.insert("event_payloads", (String) null, contentValues3);
            }
        }
        // Each metadata entry becomes one event_metadata row keyed by the new event id.
        for (Map.Entry entry : Collections.unmodifiableMap(eventContext.getMetadata()).entrySet()) {
            ContentValues contentValues4 = new ContentValues();
            contentValues4.put("event_id", Long.valueOf(insert2));
            contentValues4.put("name", (String) entry.getKey());
            contentValues4.put("value", (String) entry.getValue());
            sQLiteDatabase.insert("event_metadata", (String) null, contentValues4);
        }
        return Long.valueOf(insert2);
    }

    @Override
    public final void onDone(String str) {
        // Kind 2 builds an issue sub-header, and every other kind value goes to the single-issue
        // header handler.
        switch (this.kind) {
            case 2:
                IssueViewData.initSubHeader((IssueViewData) this.this$0, (IssueViewData.Factory) this.event, (CustomStringBuilder) this.context, str);
                return;
            default:
                SingleIssueStartPageComponent.onHeaderTextBuilt((SingleIssueStartPageComponent) this.this$0, (IssueInfo) this.event, (IssueIdentifier) this.context, str);
                return;
        }
    }

    /**
     * Arguments are the outer object, event, context and kind, and the same slots carry different
     * types for each interface.
     */
    public EventInsertTransaction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.this$0 = obj;
        this.event = obj2;
        this.context = obj3;
    }
}
