/*
 * Opens the replica reader with the intent the start page fires and checks its pages. One test
 * uses native graphics and draws the first page view into a bitmap to see that image tiles were
 * painted. The other uses legacy graphics, delivers a second issue as a new intent and checks the
 * pager's adapter. The helpers find the first ReplicaPageView in the view tree and sample its
 * drawn pixels.
 */
package se.synenia.media.reader.replica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static se.synenia.media.reader.AppRun.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.ContentServerListener;
import se.synenia.media.reader.adapter.ReplicaPagerAdapter;

/** The issue opened from the start page is shown as replica pages rendered from the page images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplicaActivityTest {

    @Test
    public void firstPageIsRendered() throws Exception {
        // mp-0 is granted so that the start page opens a reader; the intent it fires is then used
        // to build the activity directly.
        ContentServerListener.grant("mp-0");
        ReplicaActivity activity = Robolectric.buildActivity(ReplicaActivity.class,
                OpenIssueTest.openFromStartPage()).setup().get();
        View root = activity.getWindow().getDecorView();
        ReplicaPageView[] page = new ReplicaPageView[1];
        // Loading and drawing happen later than setup, so the view is polled until a page exists
        // and draws at least one pixel that is not white.
        waitFor(() -> (page[0] = pageView(root)) != null && printed(page[0]));
        assertNotNull("no page shown", page[0]);
        assertTrue("page image not drawn", printed(page[0]));
    }

    /**
     * A new intent for another issue (mp-1, two pages) makes the open reader show that issue's pages. Nothing is
     * drawn here: legacy graphics, so that no thumbnail decoding on a job thread starts the native runtime.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void newIntentShowsTheOtherIssue() throws Exception {
        ContentServerListener.grant("mp-0");
        ActivityController<ReplicaActivity> replica = Robolectric.buildActivity(ReplicaActivity.class,
                OpenIssueTest.openFromStartPage()).setup();
        // mp-1 is granted before the linked open so that it is not refused.
        ContentServerListener.grant("mp-1");
        // The intent that openLinked captures is handed to the running reader, as a link opened
        // while the reader is shown would be.
        replica.newIntent(OpenIssueTest.openLinked(new IssueIdentifier(1, "mp-1")));
        ViewPager pager = replica.get().getViewPager();
        ReplicaPagerAdapter adapter = (ReplicaPagerAdapter) pager.getAdapter();
        // The current page's source issue must now be mp-1, and the adapter must hold that issue's
        // two pages.
        assertEquals("mp-1", adapter.getItem(pager.getCurrentItem()).getSourceIssue().getId());
        assertEquals(2, adapter.getCount());
    }

    /** Whether the page view draws anything but its white background (the tiles of the page image). */
    static boolean printed(View view) {
        // A view that has not been laid out has no size, and a bitmap cannot be created with a
        // zero width or height.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Every second pixel on every second row is sampled, a quarter of all pixels; example: a
        // 1080 by 1920 view gives 540 by 960 sample points.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                // The mask drops alpha, so any pixel whose colour is not FFFFFF counts as drawn,
                // whatever its transparency.
                if ((bitmap.getPixel(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Searches depth-first in child order and returns the first ReplicaPageView or null; unlike
     * find, it does not check visibility.
     */
    static ReplicaPageView pageView(View view) {
        if (view instanceof ReplicaPageView) {
            return (ReplicaPageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ReplicaPageView found = pageView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
