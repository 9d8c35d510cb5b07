/*
 * Checks that a row written straight into an empty database can be turned back into a domain
 * object by the table's cursor reader. The comma-separated page and part strings come back as
 * integer lists. The table set is created first, then a title row is stored, and only then the ad
 * row that points at it by title id.
 */
package se.synenia.media.reader.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.InterstitialAd;

/** An ad row in the reader.db ads table is read back with its page and part lists as numbers. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTableTest {

    @Test
    public void storedAdIsReadBackWithItsPagesAndParts() {
        // A null path gives an in-memory database, so each run starts empty and leaves no file
        // behind.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        InterstitialAdsTable.onCreate(db);
        ContentValues title = new ContentValues();
        title.put(InterstitialAdsTable.COLUMN_TITLE_ID, 7);
        // The title row with id 7 goes in before the ad, so the ad's title id has a row to match.
        db.insert(InterstitialAdsTable.TABLE_TITLE_ADS_CACHE, null, title);
        ContentValues ad = new ContentValues();
        ad.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_ID, "ad1");
        ad.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_NAME, "Spring sale");
        ad.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_TITLE_ID, 7);
        ad.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_PAGES, "2,10");
        ad.put(InterstitialAdsTable.COLUMN_INTERSTITIAL_PARTS, "1,3");
        db.insert(InterstitialAdsTable.TABLE_INTERSTITIAL_ADS, null, ad);

        // Null columns and selection read every column of every row; try-with-resources closes the
        // cursor once the reader has consumed it.
        try (Cursor cursor = db.query(InterstitialAdsTable.TABLE_INTERSTITIAL_ADS, null, null, null, null, null, null)) {
            List<InterstitialAd> ads = InterstitialAdsTable.cursorToInterstitialAds(cursor);
            assertEquals(1, ads.size());
            assertEquals("Spring sale", ads.get(0).getName());
            // Example: "2,10" must come back as [2, 10] and not as 2, 1, 0, which shows the string
            // is split on commas rather than per character.
            assertEquals(Arrays.asList(2, 10), ads.get(0).getPages());
            assertEquals(Arrays.asList(1, 3), ads.get(0).getParts());
        }
    }
}
