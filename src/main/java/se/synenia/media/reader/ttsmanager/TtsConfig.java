/*
 * Whether the voice select page shows is fixed per build by a build flag.
 */
package se.synenia.media.reader.ttsmanager;

import se.synenia.media.reader.app.BuildConfig;

public final class TtsConfig {
    public static boolean isVoiceSelectPageEnabled() {
        return BuildConfig.SHOW_VOICE_SELECT_PAGE;
    }
}
