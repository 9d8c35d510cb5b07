/*
 * Checks two routes of the push feature. The Settings notification switch flips the stored
 * preference as pushes are unregistered and registered again. A received FCM message must appear
 * as a system notification with its title and body. The first test starts the app straight on
 * Settings through an intent extra; the second creates only the listener service and hands it a
 * message built from a data bundle.
 */
package se.synenia.media.reader.pushmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.synenia.media.reader.AppRun.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.media.reader.AppStart;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.utils.Preferences;

/** News pushes are shown as notifications, and the Settings switch turns them off and on at the server. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    @Test
    public void settingsSwitchUnregistersAndRegistersPushes() throws Exception {
        AppStart.mountStorage();
        // The extra asks StartPageActivity to open on the SETTINGS tab instead of its default one.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), StartPageActivity.class)
                .putExtra(StartPageActivity.ARG_OPEN_TAB, "SETTINGS");
        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        // The switch sits in a tab that is built after start-up, so both its presence and its
        // visibility are polled.
        assertTrue(waitFor(() -> root.findViewById(R.id.notification_switch) != null
                && root.findViewById(R.id.notification_switch).isShown()));
        // Pushes start out activated, so the first click turns them off and the second turns them
        // back on.
        assertTrue(Preferences.notificationsActivated());

        root.findViewById(R.id.notification_switch).performClick();
        // The preference is polled after each click, since the change is not expected at once.
        assertTrue(waitFor(() -> !Preferences.notificationsActivated()));
        root.findViewById(R.id.notification_switch).performClick();
        assertTrue(waitFor(Preferences::notificationsActivated));
    }

    @Test
    public void messageWithTitleAndBodyShowsANotification() {
        Bundle data = new Bundle();
        data.putString("title", "Breaking news");
        data.putString("body", "The bridge is open.");
        // The RemoteMessage is built from a bare bundle whose title and body entries become the
        // message data.
        Robolectric.buildService(ReaderFcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so a message that was dropped or posted twice both
        // fail.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Breaking news", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The bridge is open.", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
