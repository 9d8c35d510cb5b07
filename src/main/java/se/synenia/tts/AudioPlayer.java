/*
 * Only one MediaPlayer is live at a time. finish is the single place a clip ends: it releases the
 * player and calls that clip's listener once.
 */
package se.synenia.tts;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one sound resource at a time, such as the prefix sound of a TtsToast.
 */
public class AudioPlayer {
    public interface ClipEndListener {
        void onClipEnd(boolean completedPlayback);
    }

    private final Context context;
    private MediaPlayer player;
    private ClipEndListener listener;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * Stops any clip still playing; the listener hears onClipEnd(true) when this clip has played
     * to its end, or onClipEnd(false) when it could not be played or was stopped.
     */
    public synchronized void play(int soundResourceId, ClipEndListener clipEndListener) {
        // Stopping first means the previous listener hears false before the new clip starts.
        stop();
        MediaPlayer mediaPlayer = MediaPlayer.create(context, soundResourceId);
        // MediaPlayer.create returns null when the resource can't be prepared; the listener hears
        // false at once and no state changes.
        if (mediaPlayer == null) {
            clipEndListener.onClipEnd(false);
            return;
        }
        player = mediaPlayer;
        listener = clipEndListener;
        mediaPlayer.setOnCompletionListener(mp -> finish(mp, true));
        mediaPlayer.start();
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            finish(player, false);
        }
    }

    private synchronized void finish(MediaPlayer mediaPlayer, boolean completedPlayback) {
        // Ignores a completion from a player that was already stopped or replaced, so no listener
        // is called twice.
        if (mediaPlayer != player) {
            return;
        }
        // Fields are cleared before the listener runs, so the callback may start another clip; the
        // lock is reentrant.
        ClipEndListener clipEndListener = listener;
        mediaPlayer.release();
        player = null;
        listener = null;
        clipEndListener.onClipEnd(completedPlayback);
    }
}
