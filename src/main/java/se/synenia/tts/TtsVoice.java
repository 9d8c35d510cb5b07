/*
 * An engine voice: its name, its language and the engine that offers it.
 */
package se.synenia.tts;

import java.util.Locale;

public interface TtsVoice {
    Locale getLanguage();

    String getName();

    Tts getTts();
}
