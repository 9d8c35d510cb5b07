/*
 * Holds migrations as callbacks on an open database, plus one insert statement.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * The event store's schema: its migrations and the row that starts the global log event state.
 */
public final class EventStoreSchema {
    /**
     * The timestamp is fixed once when the class loads, not when the statement runs.
     */
    public static final String INIT_GLOBAL_STATE_SQL =
            "INSERT INTO global_log_event_state VALUES (" + System.currentTimeMillis() + ")";

    private EventStoreSchema() {
    }

    public interface Migration {
        void upgrade(SQLiteDatabase db);
    }
}
