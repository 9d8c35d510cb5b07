/*
 * Defines the two ad tables, the SQL that creates and upgrades them, and the mapping from query
 * cursors back to domain objects. The title cache table holds one row per title id with a cache
 * timestamp. The ad table holds one row per ad id and references the title row through title_id,
 * so deleting a title row while foreign keys are on also deletes its ads. The tables are created
 * parent first and dropped child first.
 */
package se.synenia.media.reader.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.media.reader.utils.ArrayUtils;


public class InterstitialAdsTable {

    private static final String TAG = "InterstitialAdsTable";

    /**
     * Both tables name their key column id, so code that imports both sets of constants must use
     * the right constant for each table.
     */
    public static final String TABLE_TITLE_ADS_CACHE = "title_interstitial_ads";
    public static final String COLUMN_TITLE_ID = "id";
    public static final String COLUMN_TITLE_CACHE_TIMESTAMP = "cache_timestamp";

    public static final String TABLE_INTERSTITIAL_ADS = "interstitial_ads";
    public static final String COLUMN_INTERSTITIAL_ID = "id";
    public static final String COLUMN_INTERSTITIAL_NAME = "name";
    public static final String COLUMN_INTERSTITIAL_PAGES = "pages";
    public static final String COLUMN_INTERSTITIAL_PARTS = "parts";
    public static final String COLUMN_INTERSTITIAL_TITLE_ID = "title_id";
    public static final String COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT = "script_portrait";
    public static final String COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE = "script_landscape";

    /**
     * The id is both the primary key and UNIQUE with ON CONFLICT REPLACE, so inserting an existing
     * title id replaces the older row instead of failing.
     */
    private static final String DATABASE_TITLE_AD_CACHE = "CREATE TABLE "
            + TABLE_TITLE_ADS_CACHE
            + "("
            + COLUMN_TITLE_ID + " INTEGER PRIMARY KEY, "
            + COLUMN_TITLE_CACHE_TIMESTAMP + " INTEGER,"
            + "UNIQUE (" + COLUMN_TITLE_ID + ") ON CONFLICT REPLACE" +
            ")";

    /**
     * Ad ids are text and unique, replaced on conflict. Name, title id, pages and parts may not be
     * null, while both scripts may be.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE "
            + TABLE_INTERSTITIAL_ADS
            + "("
            + COLUMN_INTERSTITIAL_ID + " TEXT PRIMARY KEY, "
            + COLUMN_INTERSTITIAL_NAME + " TEXT NOT NULL, "
            + COLUMN_INTERSTITIAL_TITLE_ID + " TEXT NOT NULL, "
            + COLUMN_INTERSTITIAL_PAGES + " TEXT NOT NULL, "
            + COLUMN_INTERSTITIAL_PARTS + " TEXT NOT NULL, "
            + COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT + " TEXT, "
            + COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE + " TEXT, "
            + "UNIQUE (" + COLUMN_INTERSTITIAL_ID + ") ON CONFLICT REPLACE,"
            + " CONSTRAINT fk_title_cache"
            + " FOREIGN KEY (" + COLUMN_INTERSTITIAL_TITLE_ID + ")"
            + "REFERENCES " + TABLE_TITLE_ADS_CACHE + "(" + COLUMN_TITLE_ID + ")"
            + "ON DELETE CASCADE"
            + ")";

    /**
     * Wraps the given ads with the title id read from the cursor. When several rows are present
     * the last one wins, and with no rows the id stays -1.
     */
    public static TitleInterstitialAd cursorToAds(Cursor cursor, List<InterstitialAd> ads) {
        int id = -1;
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex(COLUMN_TITLE_ID));
        }

        return new TitleInterstitialAd(id, ads);
    }

    /**
     * Builds one ad per cursor row and skips rows whose id is null. Pages and parts arrive as the
     * comma-joined text written by interstitialAdValues and are split and parsed, so "3,7,12"
     * becomes [3, 7, 12] and an empty string becomes an empty list. An element that is not an
     * integer makes Integer.valueOf throw NumberFormatException. The title id column is TEXT but
     * is read with getInt. The caller owns the cursor; this method only moves it forward from its
     * current position.
     */
    public static List<InterstitialAd> cursorToInterstitialAds(Cursor cursor) {
        List<InterstitialAd> interstitialAds = new ArrayList<>();

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_ID));
            String name = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_NAME));
            int titleId = cursor.getInt(cursor.getColumnIndex(COLUMN_INTERSTITIAL_TITLE_ID));
            String scriptPortrait = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_SCRIPT_PORTRAIT));
            String scriptLandscape = cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_SCRIPT_LANDSCAPE));
            List<Integer> pages = ArrayUtils.convert(
                    Arrays.asList(TextUtils.split(
                            cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_PAGES)),
                            ","
                    )),
                    Integer::valueOf
            );
            List<Integer> parts = ArrayUtils.convert(
                    Arrays.asList(TextUtils.split(
                            cursor.getString(cursor.getColumnIndex(COLUMN_INTERSTITIAL_PARTS)),
                            ","
                    )),
                    Integer::valueOf
            );

            if (id != null) {
                interstitialAds.add(
                        new InterstitialAd(id, name, pages, parts, titleId, scriptPortrait,
                                scriptLandscape));
            }
        }

        return interstitialAds;
    }

    /**
     * The cache table must exist before the ad table that references it.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_TITLE_AD_CACHE);
        database.execSQL(DATABASE_CREATE);
    }

    /**
     * Any database older than version 37 loses all cached ads: both tables are dropped, the ad
     * table first since it references the cache table, and then recreated empty. Databases already
     * at version 37 or later are left unchanged.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion < 37) {
            Log.i(TAG, "Upgrading database from version " + oldVersion
                    + " to " + newVersion);
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_INTERSTITIAL_ADS);
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_TITLE_ADS_CACHE);
            database.execSQL(DATABASE_TITLE_AD_CACHE);
            database.execSQL(DATABASE_CREATE);
        }
    }
}
