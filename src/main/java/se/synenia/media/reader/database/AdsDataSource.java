/*
 * Caches interstitial ads per title in two SQLite tables: one row per title holding the time it
 * was cached, and one row per ad that points at its title. saveAds writes the title row and then
 * its ads. getAds returns the ads of a title only when that title's row has a timestamp inside a
 * given window, and clearEntriesRange deletes title rows by timestamp. Every public read and write
 * is synchronized on the instance. The constructor opens a writable database and turns on foreign
 * keys, which the ad table's reference to the title row and its cascade depend on.
 */
package se.synenia.media.reader.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.List;

import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.TitleInterstitialAd;

import static se.synenia.media.reader.database.InterstitialAdsTable.*;

public class AdsDataSource {

    /**
     * Opened once in the constructor and shared by every method; nothing in this class closes it.
     */
    private final SQLiteDatabase database;
    private final DatabaseHelper dbHelper;

    public AdsDataSource() {
        this(new DatabaseHelper());
    }

    public AdsDataSource(DatabaseHelper helper) {
        dbHelper = helper;
        database = dbHelper.getWritableDatabase();
        // Foreign keys are off by default in SQLite, so without this an ad row would not need an
        // existing title row, and would not be removed with it when clearEntriesRange deletes that
        // row.
        database.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * Deletes title rows whose timestamp is at or below timestampFrom or at or above timestampTo,
     * keeping only those strictly between. With from 100 and to 200, rows stamped 50, 100 and 250
     * go and 150 stays. Returns the number of title rows removed; their ads go through the ON
     * DELETE CASCADE.
     */
    public synchronized int clearEntriesRange(long timestampFrom, long timestampTo) {
        return database.delete(TABLE_TITLE_ADS_CACHE,
                COLUMN_TITLE_CACHE_TIMESTAMP + " <= ? OR " +
                        COLUMN_TITLE_CACHE_TIMESTAMP + " >= ?",
                new String[]{Long.toString(timestampFrom), Long.toString(timestampTo)});
    }

    /**
     * Looks up one ad by its text id and returns it, or null when no row matches; the id is the
     * primary key, so at most one row comes back.
     */
    public synchronized InterstitialAd getInterstitialAd(String id) {
        InterstitialAd interstitialAd = null;
        Cursor cursor = null;

        try {
            String[] whereArgs = new String[]{String.valueOf(id)};
            String[] projection = {
                    COLUMN_INTERSTITIAL_ID,
                    COLUMN_INTERSTITIAL_NAME,
                    COLUMN_INTERSTITIAL_TITLE_ID,
                    COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT,
                    COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE,
                    COLUMN_INTERSTITIAL_PAGES,
                    COLUMN_INTERSTITIAL_PARTS
            };

            cursor = database.query(
                    TABLE_INTERSTITIAL_ADS,
                    projection,
                    COLUMN_INTERSTITIAL_ID + " = ? ",
                    whereArgs,
                    null,
                    null,
                    null
            );

            List<InterstitialAd> interstitialAds = cursorToInterstitialAds(cursor);
            if (!interstitialAds.isEmpty()) {
                interstitialAd = interstitialAds.get(0);
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return interstitialAd;
    }

    /**
     * Reads every ad stored for a title, whatever the timestamp of its title row; the title id is
     * bound as a string and compared with the TEXT title_id column.
     */
    private synchronized List<InterstitialAd> getInterstitialAds(int titleId) {
        Cursor cursor = null;

        try {
            String[] whereArgs = new String[]{String.valueOf(titleId)};
            String[] projection = {
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_ID,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_NAME,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_TITLE_ID,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_PAGES,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_PARTS
            };

            cursor = database.query(
                    TABLE_INTERSTITIAL_ADS,
                    projection,
                    InterstitialAdsTable.COLUMN_INTERSTITIAL_TITLE_ID + " = ? ",
                    whereArgs,
                    null,
                    null,
                    null
            );

            return InterstitialAdsTable.cursorToInterstitialAds(cursor);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the title with its ads only when exactly one title row has this id and a timestamp
     * in the closed range [timestampFrom, timestampTo], otherwise null, so a missing or
     * out-of-window title row hides ads that may still be stored. A row stamped 150 is found for
     * the range 100 to 200 but not for 160 to 200.
     */
    public synchronized TitleInterstitialAd getAds(int titleId, long timestampFrom, long timestampTo) {
        TitleInterstitialAd ads = null;
        Cursor cursor = null;

        try {
            // The ads are read before the title row is checked and are passed through as they are,
            // even when the list is empty.
            List<InterstitialAd> entries = getInterstitialAds(titleId);

            String[] whereArgs = new String[]{
                    String.valueOf(titleId),
                    String.valueOf(timestampFrom),
                    String.valueOf(timestampTo)
            };
            String[] projection = {COLUMN_TITLE_ID};

            cursor = database.query(
                    TABLE_TITLE_ADS_CACHE,
                    projection,
                    COLUMN_TITLE_ID + " = ? AND " +
                            COLUMN_TITLE_CACHE_TIMESTAMP + " >= ? AND " +
                            COLUMN_TITLE_CACHE_TIMESTAMP + " <= ?",
                    whereArgs,
                    null,
                    null,
                    null
            );

            // The title id is the primary key, so the count here is 0 or 1.
            if (cursor.getCount() == 1) {
                ads = cursorToAds(cursor, entries);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ads;
    }

    /**
     * Stores a title with its ads under the given timestamp, replacing any earlier row that has
     * the same title id or ad id. The title row is written first because, with foreign keys on, an
     * ad row must reference a title row that already exists.
     */
    public synchronized void saveAds(TitleInterstitialAd ads, long timestamp) {
        ContentValues values = titleAdsValues(ads, timestamp);
        database.insertWithOnConflict(TABLE_TITLE_ADS_CACHE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);

        for (InterstitialAd ad : ads.getInterstitialAds()) {
            ContentValues adValues = interstitialAdValues(ad);
            database.insertWithOnConflict(TABLE_INTERSTITIAL_ADS, null, adValues,
                    SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Turns one ad into a row for the ad table. Pages and parts become comma-joined text, so [3,
     * 7, 12] is stored as "3,7,12" and an empty list as an empty string; cursorToInterstitialAds
     * splits this text back into lists.
     */
    public static ContentValues interstitialAdValues(InterstitialAd interstitialAd) {
        String pagesList = TextUtils.join(",", interstitialAd.getPages());
        String partsList = TextUtils.join(",", interstitialAd.getParts());

        ContentValues values = new ContentValues();
        values.put(COLUMN_INTERSTITIAL_ID, interstitialAd.getId());
        values.put(COLUMN_INTERSTITIAL_NAME, interstitialAd.getName());
        values.put(COLUMN_INTERSTITIAL_PAGES, pagesList);
        values.put(COLUMN_INTERSTITIAL_PARTS, partsList);
        values.put(COLUMN_INTERSTITIAL_TITLE_ID, interstitialAd.getTitleId());
        values.put(COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT, interstitialAd.getScriptPortrait());
        values.put(COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE, interstitialAd.getScriptLandscape());

        return values;
    }

    /**
     * Builds the title row from the title id and the caller's timestamp, which must use the same
     * units as the values later passed to getAds and clearEntriesRange.
     */
    public static ContentValues titleAdsValues(TitleInterstitialAd ads, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TITLE_ID, ads.getTitleId());
        values.put(COLUMN_TITLE_CACHE_TIMESTAMP, timestamp);

        return values;
    }
}
