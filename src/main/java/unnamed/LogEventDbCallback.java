/*
 * Migration step that rebuilds the dropped-event counter table, creates the global state table,
 * and then runs the shared initial-state SQL.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class LogEventDbCallback implements EventStoreSchema.Migration {
  public static final LogEventDbCallback INSTANCE = new LogEventDbCallback();

  @Override
  public final void upgrade(SQLiteDatabase db) {
    String initSql = EventStoreSchema.INIT_GLOBAL_STATE_SQL;
    // Dropping the table first discards any earlier counter rows before the table is recreated.
    db.execSQL("DROP TABLE IF EXISTS log_event_dropped");
    // The composite key keeps one count row per pair of log source and reason.
    db.execSQL(
        "CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL,"
            + "reason INTEGER NOT NULL,"
            + "events_dropped_count BIGINT NOT NULL,"
            + "PRIMARY KEY(log_source, reason))");
    db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
    db.execSQL(EventStoreSchema.INIT_GLOBAL_STATE_SQL);
  }
}
