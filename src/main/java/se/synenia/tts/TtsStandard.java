/*
 * Wraps the platform TextToSpeech engine as a Tts with a single voice. The constructor starts
 * engine setup, and a successful init installs the progress listener and sets mInitialized, which
 * speak checks. speak stores each utterance's text under its integer id and flushes the engine
 * queue before speaking. Engine progress events parse that id back, look up the text and hand it
 * to the start or end listener on a new thread; completion also removes the entry and clears
 * mSpeaking for the latest id only. toDisplayIndex maps offsets in the concatenated spoken string
 * back to offsets in the display text.
 */
package se.synenia.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.TtsText;
import unnamed.TtsTextPart;

@SuppressWarnings("deprecation")
class TtsStandard implements Tts {
    public static final String ID = "tts_standard";

    private boolean mInitialized;
    private boolean mSpeaking;
    /**
     * Written by speak and read by the progress callbacks to decide whether a completion is for
     * the latest utterance.
     */
    private volatile String mCurrentUtteranceId;
    /**
     * Reused across speak calls; only the "utteranceId" key is set, and each call overwrites it.
     */
    private final HashMap<String, String> mParams;
    private final Logger logger;
    private final TextToSpeech currentTts;
    private final Voice[] voices;
    /**
     * Maps the id passed to speak to its text; an entry is removed when its completion is reported
     * to an end listener.
     */
    private final SparseArray<String> utterances;
    private TtsTextStartListener textStartListener;
    private TtsTextEndListener textEndListener;

    public TtsStandard(Context ctx, final TextToSpeech.OnInitListener onInitListener, Logger logger) {
        mParams = new HashMap<>();
        utterances = new SparseArray<>();
        mInitialized = false;
        mSpeaking = false;
        textEndListener = null;
        textStartListener = null;
        this.logger = logger;

        currentTts = new TextToSpeech(ctx, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.

                if (status != TextToSpeech.SUCCESS) {
                    // Guards the case where this callback runs before the constructor has stored
                    // currentTts.
                    if (currentTts != null) {
                        currentTts.shutdown();
                    }
                    onInitListener.onInit(status);
                    return;
                }

                // Installed only on success; mInitialized is set after it, so speak does nothing
                // until the listener is in place.
                currentTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                        onUtteranceStarted(utteranceId);
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        onUtteranceCompleted(utteranceId);
                    }

                    // Stop and both error forms count as completion, so end listeners and
                    // mSpeaking are settled for every outcome.
                    @Override
                    public void onStop(String utteranceId, boolean interrupted) {
                        onUtteranceCompleted(utteranceId);
                    }

                    @Override
                    public void onError(String utteranceId) {
                        Log.e("TTS", "Error! " + utteranceId);
                        onUtteranceCompleted(utteranceId);
                    }

                    @Override
                    public void onError(String utteranceId, int errorCode) {
                        Log.e("TTS", "Error " + errorCode + ": " + utteranceId);
                        onUtteranceCompleted(utteranceId);
                    }
                });

                mInitialized = true;
                onInitListener.onInit(status);
            }
        });
        voices = new Voice[1];
        voices[0] = new Voice(this, currentTts);
    }

    private void onUtteranceCompleted(final String utteranceId) {
        logger.log("Utterance completed: " + utteranceId);
        final Runnable callback;
        final TtsTextEndListener listener = textEndListener;

        if (listener != null) {
            // Ids reach the engine as String.valueOf of an int in speak, so parsing returns the
            // same SparseArray key.
            final int intId = Integer.valueOf(utteranceId);
            final String utterance = utterances.get(intId, "");

            // Removed before the listener runs, so a second completion event for the same id finds
            // nothing and reports "" with the empty flag true.
            utterances.remove(intId);

            callback = new Runnable() {
                @Override
                public void run() {
                    listener.onTextEnd(utterance, intId, utterance.isEmpty());
                }
            };

            // Runs the listener on its own thread so the engine callback is not held up; start and
            // end threads have no ordering guarantee.
            Thread thread = new Thread(callback);
            thread.start();
        }

        // Only the completion of the most recently spoken utterance clears the flag.
        if (utteranceId.equals(mCurrentUtteranceId)) {
            mSpeaking = false;
        }
    }

    private void onUtteranceStarted(String utteranceId) {
        logger.log("Utterance started: " + utteranceId);
        final Runnable callback;
        final TtsTextStartListener listener = textStartListener;

        if (listener != null) {
            final int intId = Integer.valueOf(utteranceId);
            // The entry is left in place here so the completion event can still find the text.
            final String utterance = utterances.get(intId, "");

            callback = new Runnable() {
                @Override
                public void run() {
                    listener.onTextStart(utterance, intId);
                }
            };

            Thread thread = new Thread(callback);
            thread.start();
        }
    }

    @Override
    public String getTtsString(TtsText ttsText) {
        StringBuilder sb = new StringBuilder();
        for (TtsTextPart part : ttsText.parts) {
            String str = part.getSpokenText();
            sb.append(str);
        }
        return sb.toString();
    }

    @Override
    public void shutdown() {
        // Stopping is skipped when init never succeeded; mSpeaking is cleared either way.
        if (mInitialized) {
            try {
                currentTts.stop();
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), Log.getStackTraceString(e));
            }
        }
        mSpeaking = false;
    }

    @Override
    public synchronized void speak(String utterance, int utteranceId) {
        logger.log("Speak " + utteranceId + ": " + utterance);
        if (!mInitialized) {
            logger.log("ERR. Not initialized.");
            return;
        }

        // Set before the engine call so isSpeaking is true at once, before the start event
        // arrives.
        mSpeaking = true;
        mCurrentUtteranceId = String.valueOf(utteranceId);
        mParams.put("utteranceId", String.valueOf(utteranceId));

        try {
            utterances.put(utteranceId, utterance);
            currentTts.stop();
            currentTts.speak(utterance, TextToSpeech.QUEUE_FLUSH, mParams);
        } catch (Exception e) {
            logger.log(Log.getStackTraceString(e));
            Log.e(getClass().getSimpleName(), Log.getStackTraceString(e));
        }
    }

    @Override
    public int toDisplayIndex(TtsText ttsText, int ttsStringIndex) {
        int ttsIndexOfPartsStart = 0;
        int displayIndexOfPartsStart = 0;
        int displayIndexOfPartsEnd = 0;
        for (TtsTextPart part : ttsText.parts) {
            int ttsLen = part.getSpokenText().length();
            int ttsLenAfterPart = ttsIndexOfPartsStart + ttsLen;

            if (ttsStringIndex >= ttsIndexOfPartsStart && ttsStringIndex < ttsLenAfterPart) {
                // Index is inside this part
                int ttsAdjusted = ttsStringIndex - ttsIndexOfPartsStart;
                return ttsAdjusted + displayIndexOfPartsStart;
            }

            // Spoken and display positions advance by their own lengths, so the two stay aligned
            // at each part boundary even when a part's spoken and display text differ in length.
            int dis = part.getDisplayText().length();
            displayIndexOfPartsEnd = displayIndexOfPartsStart + dis;
            displayIndexOfPartsStart = displayIndexOfPartsEnd;
            ttsIndexOfPartsStart = ttsLenAfterPart;
        }

        // Strange index, not within the parts of the ttsText
        return Math.min(Math.max(0, ttsStringIndex), displayIndexOfPartsEnd);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public TtsVoice[] getVoices() {
        // Returns the shared array itself, holding the single voice made in the constructor.
        return voices;
    }

    @Override
    public boolean isSpeaking() {
        return mSpeaking;
    }

    @Override
    public void setLanguage(Locale loc) {
        currentTts.setLanguage(loc);
    }

    @Override
    public void setPitch(float pitch) {
        currentTts.setPitch(pitch);
    }

    @Override
    public void setSpeechRate(float speechRate) {
        currentTts.setSpeechRate(speechRate);
    }

    @Override
    public void setTextEndListener(TtsTextEndListener textEndListener) {
        this.textEndListener = textEndListener;
    }

    @Override
    public void setTextStartListener(TtsTextStartListener textStartListener) {
        this.textStartListener = textStartListener;
    }

    @Override
    public void setVoice(String voice, boolean buttonPress) {
        // Standard TTS only supports one voice.
        if (buttonPress) {
            TtsToast.post(R.string.notification_standard_voice_chosen);
        }
    }

    @Override
    public void setWordPosListener(TtsWordPosListener wordPosListener) {}


    /**
     * The one voice of this engine, named after the installed engine's label; equality and hashing
     * use that name alone.
     */
    public static class Voice implements TtsVoice {
        private final TextToSpeech mTts;
        private final TtsStandard mTtsWrapper;
        private final String mName;

        public Voice(TtsStandard ttsWrapper, TextToSpeech tts) {
            mTtsWrapper = ttsWrapper;
            mTts = tts;
            mName = queryName();
        }

        /**
         * Matches the default engine's package name against the installed engines and returns its
         * label, or "Standard" when none matches.
         */
        private String queryName() {
            String currentEngine = mTts.getDefaultEngine();
            List<TextToSpeech.EngineInfo> engines = mTts.getEngines();
            for (TextToSpeech.EngineInfo info : engines) {
                if (info.name.equals(currentEngine)) {
                    return info.label;
                }
            }
            return "Standard";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Voice)) {
                return false;
            }
            Voice v = (Voice) other;
            return this.getName().equals(v.getName());
        }

        @Override
        public Locale getLanguage() {
            return mTts.getLanguage();
        }

        @Override
        public String getName() {
            return mName;
        }

        @Override
        public Tts getTts() {
            return mTtsWrapper;
        }

        @Override
        public int hashCode() {
            return this.getName().hashCode();
        }

        @Override
        public String toString() {
            // Returns the engine's package name, not the label returned by getName.
            return mTts.getDefaultEngine();
        }
    }
}
