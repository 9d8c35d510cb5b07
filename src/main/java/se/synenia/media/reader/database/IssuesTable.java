/*
 * Defines the issues table and converts between its rows and IssueInfo objects. Each row keeps
 * title id, issue id and publication date as columns for filtering and sorting, and the whole
 * issue as JSON handled by the shared Jackson ObjectMapper. onCreate builds the schema. onUpgrade
 * drops tables older than version 33 and rebuilds a version 33 table by reading its positional
 * columns into IssueInfo objects and re-inserting them.
 */
package se.synenia.media.reader.database;

import com.google.gson.reflect.TypeToken;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssuePart;
import se.synenia.domain.model.Media;
import se.synenia.media.reader.utils.IssueInfoUtil;

import unnamed.JsonMapperProvider;

public class IssuesTable {
    private static final String TAG = IssuesTable.class.getSimpleName();
    public static final String TABLE_ISSUES = "issues";

    /**
     * Order must match the CREATE statement and the queried column list, since cursorToIssue finds
     * the JSON by ordinal; reordering constants shifts that index.
     */
    public enum Column {
        ID("_id"),
        TITLE_ID("title_id"),
        ISSUE_ID("issue_id"),
        PUBLICATION_DATE("publication_date"),
        ISSUE_JSON("issue_json");

        private final String mName;

        Column(final String name) {
            mName = name;
        }

        @Override
        public final String toString() {
            return mName;
        }
    }

    /**
     * Every column besides the key is NOT NULL, so a row with a null publication date or missing
     * JSON is rejected on insert. A duplicate title and issue pair breaks the UNIQUE clause and
     * rolls back.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE " + TABLE_ISSUES + "("
            + Column.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + Column.TITLE_ID + " INTEGER NOT NULL, "
            + Column.ISSUE_ID + " TEXT NOT NULL, "
            + Column.PUBLICATION_DATE + " TEXT NOT NULL, "
            + Column.ISSUE_JSON + " TEXT NOT NULL"
            + ", UNIQUE(" + Column.TITLE_ID + ", " + Column.ISSUE_ID + ") ON CONFLICT ROLLBACK"
            + ");";

    public static IssueInfo cursorToIssue(final Cursor cursor) {
        // Index 4 is valid only for cursors whose columns follow the enum order. Unparsable JSON
        // is printed and yields null.
        final String json = cursor.getString(Column.ISSUE_JSON.ordinal());
        try {
            return JsonMapperProvider.getObjectMapper().readValue(json, TypeFactory.defaultInstance().constructType(IssueInfo.class));
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * For upgrade purposes from version 33.
     */
    private static IssueInfo cursorVersion21ToIssue(final Cursor cursor) {
        // Reads the old layout by fixed position, so it works only on rows from select * of that
        // table. An empty or null last-read text gives no date.
        final String lastReadText = cursor.getString(7);
        final DateTime lastRead = lastReadText == null || lastReadText.isEmpty() ? null : new DateTime(lastReadText);
        final Media media = new Media(cursor.getString(12), cursor.getString(13), cursor.getInt(14));

        final String partsJson = cursor.getString(15);
        final List<IssuePart> parts = new Gson().fromJson(partsJson, new TypeToken<List<IssuePart>>() {}.getType());

        final IssueInfo issue = new IssueInfo(cursor.getInt(1));
        // A flag reads true only when its integer is exactly 1. Committing also pushes the rebuilt
        // issue into IssueInfoCache.
        IssueInfoUtil.INSTANCE.getSetter(issue)
                .setId(cursor.getString(3))
                .setName(cursor.getString(2))
                .setLastModified(new DateTime(cursor.getString(4)))
                .setPublicationDate(new LocalDate(cursor.getString(5)))
                .setDownloadedDate(new DateTime(cursor.getString(6)))
                .setLastReadDate(lastRead)
                .setTextDownloaded(cursor.getInt(8) == 1)
                .setMediaDownloaded(cursor.getInt(10) == 1)
                .setAvailableOffline(cursor.getInt(11) == 1)
                .setRead(cursor.getInt(9) == 1)
                .setParts(parts)
                .setThumbnail(media)
                .commit();
        return issue;
    }

    public static ContentValues issueToContentValues(final IssueInfo issue) {
        final ContentValues values = new ContentValues();
        values.put(Column.TITLE_ID.toString(), issue.getTitleId());
        values.put(Column.ISSUE_ID.toString(), issue.getId());

        // A null date is put as null. When serialization throws, the JSON column is left out
        // entirely.
        final String date = (issue.getPublicationDate() == null) ? null : issue.getPublicationDate().toString();
        values.put(Column.PUBLICATION_DATE.toString(), date);

        try {
            final String json = JsonMapperProvider.getObjectMapper().writeValueAsString(issue);
            values.put(Column.ISSUE_JSON.toString(), json);
        }
        catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return values;
    }

    public static void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Versions below 33 lose all rows, 33 is migrated, and newer versions leave this table
        // untouched.
        if (oldVersion < 33) {
            Log.i(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ISSUES);
            onCreate(db);
        } else if (oldVersion == 33) {
            upgradeFromVersion33(db);
        }
    }

    private static void upgradeFromVersion33(final SQLiteDatabase db) {
        // Get all data
        Cursor cursor = null;
        // noinspection TryFinallyCanBeTryWithResources
        try {
            try {
                // Every old row is read into memory before the drop below, which would otherwise
                // destroy data still to be converted.
                cursor = db.rawQuery("select * from " + TABLE_ISSUES, null);

                final ArrayList<IssueInfo> issues = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    try {
                        issues.add(IssuesTable.cursorVersion21ToIssue(cursor));
                    } catch (final NullPointerException e) {
                        // An unreadable row is left out so the others are still carried over.
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                }

                // Clean and rebuild DB
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_ISSUES);
                onCreate(db);

                // Re-insert data
                for (final IssueInfo issue : issues) {
                    db.insert(TABLE_ISSUES, null, issueToContentValues(issue));
                }

            } catch (final NullPointerException e) {
                // A NullPointerException outside the per-row handling is logged, and the migration
                // ends wherever it stopped.
                Log.e(TAG, Log.getStackTraceString(e));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void onCreate(final SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE);
    }
}
