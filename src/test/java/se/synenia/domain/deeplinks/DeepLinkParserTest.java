/*
 * Tests DeepLinkParser on its own: each link is parsed to a Destination and compared with equals,
 * so the model types must compare by value. Well-formed links map to home, settings, title,
 * article or replica destinations, and malformed ones map to Unknown.
 */
package se.synenia.domain.deeplinks;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.Destination;
import se.synenia.domain.model.IssueIdentifier;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkParserTest {

    private final DeepLinkParser parser = new DeepLinkParser();

    private Destination parse(String link) {
        return parser.parse(Uri.parse(link));
    }

    @Test
    public void routesEachLinkToItsDestination() {
        assertEquals(Destination.Home.INSTANCE, parse("https://reader.example/"));
        assertEquals(Destination.Settings.INSTANCE, parse("https://reader.example/settings"));
        // The slug daily is not matched, and only the trailing number becomes the title id.
        assertEquals(new Destination.Title(7), parse("https://reader.example/title/daily/7"));
        // After p come the title and issue slugs, the kind a and a slug, and then title 7, issue
        // x1 and article 42.
        assertEquals(new Destination.Article(new IssueIdentifier(7, "x1"), 42),
                parse("https://reader.example/p/daily/monday/a/story/7/x1/42"));
        // only the first page of a range is kept
        assertEquals(new Destination.ReplicaSpread(new IssueIdentifier(7, "x1"), 3, 2),
                parse("https://reader.example/p/daily/monday/r/3/2-3/7/x1"));
    }

    @Test
    public void malformedLinksAreUnknown() {
        // A non-numeric id, or an extra segment after settings, yields Unknown rather than an
        // exception.
        assertEquals(Destination.Unknown.INSTANCE, parse("https://reader.example/title/daily/seven"));
        assertEquals(Destination.Unknown.INSTANCE, parse("https://reader.example/p/daily/monday/s/sport/7/x1/nine"));
        assertEquals(Destination.Unknown.INSTANCE, parse("https://reader.example/settings/extra"));
    }
}
