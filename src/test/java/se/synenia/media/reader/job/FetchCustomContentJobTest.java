/*
 * Launches the app and waits until an English custom string is present, then checks that the
 * server's value is returned in place of the fallback passed in.
 */
package se.synenia.media.reader.job;

import static org.junit.Assert.assertEquals;
import static se.synenia.media.reader.AppRun.waitFor;
import static se.synenia.media.reader.AppStart.launch;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.utils.CustomContentCollectionUtil;

@RunWith(RobolectricTestRunner.class)
public class FetchCustomContentJobTest {

    /** The start fetches the server's custom strings; a key then reads in the locale's text, not its default. */
    @Test
    public void startLoadsLocalisedCustomStrings() throws Exception {
        launch();
        // The lookup without a fallback is polled until it yields a value, which marks the fetched
        // strings as stored.
        waitFor(() -> CustomContentCollectionUtil.INSTANCE.getString("about_name", Locale.ENGLISH) != null);

        // The second argument is the default for a missing key, so getting the server's text shows
        // the key was found for English.
        assertEquals("About us", CustomContentCollectionUtil.INSTANCE.getString("about_name", "About", Locale.ENGLISH));
    }
}
