/*
 * Keeps an active media session so hardware media buttons reach the app, and turns each button
 * release into a sticky MediaButtonEvent on the app's EventBus. Intents delivered to the service
 * are passed to the session, which calls back into onMediaButtonEvent. The session lives from
 * onCreate until onDestroy releases it.
 */
package se.synenia.media.reader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import androidx.media.session.MediaButtonReceiver;

import se.synenia.media.reader.event.MediaButtonEvent;
import se.synenia.media.reader.thread.EventBus;

public class MediaButtonService extends Service {

    private static final String TAG = "MediaButtonService";

    private MediaSessionCompat mediaSession;

    public MediaButtonService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mediaSession = new MediaSessionCompat(getApplicationContext(), TAG);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                    KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    // Only key-up is posted, so one press yields one event instead of one for down
                    // and one for up; which key was pressed is not passed on.
                    if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                        EventBus.getDefault().postSticky(new MediaButtonEvent());
                    }
                }
                // Returning true marks every media button intent as handled, so the session
                // applies no default handling of its own.
                return true;
            }
        });

        mediaSession.setActive(true);
    }

    @Override
    public void onDestroy() {
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null; // Isn't bindable
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mediaSession != null) {
            MediaButtonReceiver.handleIntent(mediaSession, intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
