package se.synenia.media.reader.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.StartedApp.waitFor;

import android.view.View;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.media.reader.R;
import se.synenia.media.reader.StartedApp;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.activity.StartPageTabs;

/**
 * Job 24: without a Play Store the billing library answers unpaid. The stand-in's config sells nothing, so the
 * settings offer no restore; the activity's own purchase and restore calls find and grant nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingUnpaidTest {

    @Test
    public void noPurchaseIsFoundOrStartedWithoutAStore() throws Exception {
        StartPageActivity activity = StartedApp.start();
        View settings = StartedApp.openTab(activity, StartPageTabs.SETTINGS).requireView();
        assertEquals(View.GONE, settings.findViewById(R.id.restore_purchases_button).getVisibility());

        List<List<Purchase>> restored = new ArrayList<>();
        activity.queryPurchases(restored::add);
        activity.initiatePurchaseFlow("single_issue", "inapp");
        for (int i = 0; i < 20; i++) {
            waitFor(() -> true);
            Thread.sleep(50);
        }

        assertTrue(restored.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
