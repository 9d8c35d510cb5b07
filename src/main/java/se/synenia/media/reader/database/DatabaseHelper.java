/*
 * Opens the app's SQLite database through SQLiteOpenHelper at schema version 37 and hands table
 * creation and upgrades to the issue, template info and interstitial ad table classes, in that
 * order. Android calls onCreate for a new file and onUpgrade when the stored version is lower than
 * this one.
 */
package se.synenia.media.reader.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "reader.db";
    /**
     * Raising this makes Android call onUpgrade on existing files with their old number, and each
     * table class decides from that number what to rebuild.
     */
    private static final int DATABASE_VERSION = 37;

    public DatabaseHelper() {
        this(DATABASE_NAME);
    }

    public DatabaseHelper(String database) {
        super(SyneniaReaderApplication.getContext(), database, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase database) {

        IssuesTable.onCreate(database);
        TemplateInfoTable.onCreate(database);
        InterstitialAdsTable.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        IssuesTable.onUpgrade(database, oldVersion, newVersion);
        TemplateInfoTable.onUpgrade(database, oldVersion, newVersion);
        InterstitialAdsTable.onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public void finalize() {
        // Closes the helper's open database when the garbage collector finalizes the helper.
        close();
    }

}
