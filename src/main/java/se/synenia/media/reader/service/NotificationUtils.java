/*
 * Builds and shows the app's two notifications, each under a fixed id so a newer one replaces the
 * older: a push message that opens StartPageActivity when tapped, and a download notification
 * whose builder the caller supplies. On Android O and later each needs its channel registered
 * first. createNotificationsChannelIfNecessary does this for the push channel, while
 * showDownloadNotification registers its own channel every time it runs. The app icon is drawn
 * into a bitmap to serve as the push notification's large icon.
 */
package se.synenia.media.reader.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.utils.Preferences;

import unnamed.AppLogger;

public class NotificationUtils {

    public static final String INTENT_IDENTIFIER_FCM = "push_intent";

    public static final String SHOW_PUSH_NOTIFICATION_CHANNEL_ID = "my_channel_id_01";
    public static final String DOWNLOAD_CHANNEL_ID = "from_silent_push";

    private static final int PUSH_NOTIFICATION_ID = 1;
    private static final int DOWNLOAD_NOTIFICATION_ID = 2;

    public static void showPushNotification(Context context, String title, String body) {
        // Stores when the last push was shown, as a readable timestamp string, in Preferences.
        Preferences.setPushReceived("Notification " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));

        Intent intent = new Intent(context, StartPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The extra lets StartPageActivity recognise a launch from this notification; with
        // CLEAR_TOP and SINGLE_TOP an instance already in the task receives the intent instead of
        // a new one being started.
        intent.putExtra(INTENT_IDENTIFIER_FCM, INTENT_IDENTIFIER_FCM);

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, hence the split; ONE_SHOT lets the pending
        // intent fire a single time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0 , intent, PendingIntent.FLAG_ONE_SHOT);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, SHOW_PUSH_NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(se.synenia.media.reader.R.drawable.ic_notification);
        try {
            // A failure here only loses the large icon; the notification is still built and shown.
            notificationBuilder.setLargeIcon(new NotificationUtils().getNotificationBitmap(context));
        } catch (Exception e) {
            AppLogger.instance.e(e, "Failed to create large notification icon", new Object[0]);
        }

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setAutoCancel(true);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        notificationBuilder.setStyle(style);

        Uri defaultSoundUri = Settings.System.DEFAULT_NOTIFICATION_URI;
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
        // Fixed id 1, so a new push replaces one that is still showing instead of stacking.
        notificationHelper.notify(PUSH_NOTIFICATION_ID, notificationBuilder.build());
    }

    private static void registerPushNotificationChannel(Context context) {
        CharSequence channelName = context.getString(R.string.notification_channel_name);
        String channelDecription = context.getString(R.string.notification_channel_decription);

        NotificationChannel notificationChannel = new NotificationChannel(
                SHOW_PUSH_NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(channelDecription);

        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Can run at every start: creating a channel that already exists keeps the user's settings and
     * only updates its name and description.
     */
    public static void createNotificationsChannelIfNecessary(Context context) {
        // Notification channels exist from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerPushNotificationChannel(context);
        }
    }

    public static void registerAutomaticDownloadNotificationChannel(Context context) {
        CharSequence channelName = context.getString(R.string.settings_automatic_downloads);

        NotificationChannel notificationChannel = new NotificationChannel(
                DOWNLOAD_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        Uri uri = null;
        // A null sound makes the channel play nothing.
        notificationChannel.setSound(uri, null);
        // A pattern holding only a zero delay has no vibrate span, so even with vibration enabled
        // the channel does not buzz.
        notificationChannel.setVibrationPattern(new long[]{ 0 });
        notificationChannel.enableVibration(true);

        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper.createNotificationChannel(notificationChannel);
        }
    }

    public static void showDownloadNotification(Context context, NotificationCompat.Builder notificationBuilder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering on each show makes sure the channel exists before posting, and the
            // builder's channel id is overwritten with the download channel.
            registerAutomaticDownloadNotificationChannel(context);
            notificationBuilder.setChannelId(DOWNLOAD_CHANNEL_ID);
        }
        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
        notificationHelper.notify(DOWNLOAD_NOTIFICATION_ID, notificationBuilder.build());
    }

    public static void cancelDownloadNotification(Context context) {
        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
        // Removes the download notification, if one is showing, by its fixed id 2.
        notificationHelper.cancel(DOWNLOAD_NOTIFICATION_ID);
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        // Uses the drawable's own size; a drawable without an intrinsic size reports -1,
        // createBitmap then throws, and showPushNotification catches that.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Bounds must be set before draw or the drawable paints nothing; filling the whole canvas
        // scales it to the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Throws NameNotFoundException if the package cannot be found, which the caller handles like
     * any other icon failure.
     */
    public Bitmap getNotificationBitmap(Context context) throws PackageManager.NameNotFoundException {
        return getBitmapFromDrawable(context.getPackageManager().getApplicationIcon(context.getPackageName()));
    }
}
