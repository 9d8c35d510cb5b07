/*
 * Drives text-to-speech through a document one sentence at a time, keeping the current
 * CharacterPointer in step with a selection callback. setPos is the hub: it records the position,
 * schedules the selection update on the main thread and, while reading, speaks the whole sentence
 * containing that position and precomputes the first character of the following sentence. When the
 * speech service reports the end of the current utterance, onTextEnd advances to that precomputed
 * position or, if there is none, notifies the end-of-text listener. startReading registers for
 * speech callbacks and stopReading unregisters them.
 */
package se.synenia.media.reader.reader;

import android.content.Context;
import android.text.style.URLSpan;
import android.util.Log;

import java.util.Map;

import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.widget.ReaderTextView;
import se.synenia.tts.TtsService;
import se.synenia.tts.TtsTextEndListener;
import se.synenia.tts.TtsWordPosListener;

public class Reader implements TtsTextEndListener, TtsWordPosListener
{
    private static final String TAG = "Reader";

    private EndOfTextListener endOfTextListener;


    public interface EndOfTextListener
    {
        void onEndOfText();
    }


    public static interface TextSelectCallback
    {
        void clear();
        void select(CharacterPointer characterPointer);
    }


    private TextSelectCallback textSelectCallback;
    private CharacterPointer nextPos;
    private CharacterPointer pos;
    private String currentUtterance = "";
    private int currentUtteranceId = 0;
    private boolean isReading = false;
    private boolean inSetPos = false;

    public Reader(Context context)
    {
        // A fresh document's beginning is used, so nextPos equals pos and no advance is pending.
        pos = new Document(context).beginningOfDocument();
        nextPos = pos;

        // No-op callbacks let the other methods call them unconditionally until reset supplies
        // real ones.
        this.textSelectCallback = new TextSelectCallback()
        {
            @Override
            public void clear() {}

            @Override
            public void select(CharacterPointer characterPointer) { }
        };

        this.endOfTextListener = () -> { };
    }

    public synchronized void clearSelection()
    {
        textSelectCallback.clear();
    }

    public synchronized void goToCharacter(final int paragraphId, int characterId)
    {
        final Document document = Document.documentOf(pos);
        final FragmentPointer paragraph = document.fragmentAtIndex(paragraphId);
        final int paragraphStart = Document.positionInDocument(paragraph);
        // Clamps to the paragraph's last character, e.g. characterId 15 in a 10-character
        // paragraph becomes 9.
        if (characterId >= paragraph.length())
            characterId = paragraph.length() - 1;
        final int characterPos = paragraphStart + characterId;

        final DocumentFragment fragment = paragraph.fragment();

        if (fragment != null) {
            final Map<URLSpan, int[]> dic = fragment.getUrlSpans();
            for (URLSpan urlSpan : dic.keySet()) {
                final int[] textPos = dic.get(urlSpan);
                // Span bounds are inclusive at both ends; a hit inside a link stops speech and
                // reading, runs the link's click on the view under that position and posts an
                // event instead of moving the reading position.
                if (characterId >= textPos[0] && characterId <= textPos[1]) {
                    // click!
                    final TextViewPointer textViewPointer = document.textViewAtPositionInDocument(characterPos);
                    final ReaderTextView readerTextView = textViewPointer.textView();
                    if (readerTextView != null) {
                        TtsService.stopPlayback();
                        stopReading();
                        urlSpan.onClick(readerTextView);
                        EventBus.getDefault().post(new URLSpanClickedEvent());
                    }
                    return;
                }
            }
        }
        final CharacterPointer characterPointer = document.characterAtPositionInDocument(characterPos);
        setPos(characterPointer, false);
    }

	public class URLSpanClickedEvent {
	}

    @Override
    public void onWordPos(int startSampleInTtsPartId, int endSampleInTtsPartId) {}

    @Override
    public synchronized void onTextEnd(String str, int utteranceId, boolean isError)
    {
        // Ignores end notices for any utterance other than the one most recently started by
        // setPos.
        if (currentUtteranceId != utteranceId)
            return;

        // Advances only after a normal end while reading, and not while setPos is running; both
        // methods are synchronized, so that overlap can only come from the same thread.
        if ( ! isError && isReading && ! inSetPos)
        {
            // setPos leaves nextPos equal to pos when no following sentence exists, so equality
            // means the text is exhausted.
            if ( ! nextPos.equals(pos))
            {
                setPos(nextPos, false);
            }
            else {
                Dispatch.async.main(() -> endOfTextListener.onEndOfText());
            }
        }
    }


    public synchronized void reset(CharacterPointer initialPos, TextSelectCallback callback, EndOfTextListener notifyEndOfTextListener)
    {
        currentUtterance = "";
        // The old callback is cleared before being replaced so its selection does not linger.
        textSelectCallback.clear();
        textSelectCallback = callback;
        endOfTextListener = notifyEndOfTextListener;

        Log.d(TAG, "reset()");

        setPos(initialPos, true);
    }


    public synchronized void resetPos()
    {
        Log.d(TAG, "resetPos()");
        setPos(pos, false);
    }


    public synchronized void setPos(CharacterPointer pos, boolean loadAfterTitles)
    {
        inSetPos = true;
        try {
            this.pos = pos;
            // With loadAfterTitles set and not reading, the selection is cleared rather than
            // moved; either update runs later on the main thread.
            if (!isReading && loadAfterTitles)
                Dispatch.async.main(() -> textSelectCallback.clear());
            else Dispatch.async.main(() -> textSelectCallback.select(pos));

            if (!isReading)
                return;

            // Stops any sentence still playing before the new one is spoken.
            TtsService.stopPlayback();

            final SentencePointer sentencePointer = Document.sentenceOf(pos);
            currentUtterance = sentencePointer.textInRange(0, sentencePointer.length());

            // If the next sentence starts where this one does (Pointer.next returns itself when it
            // cannot move), nextPos falls back to pos, which onTextEnd reads as end of text.
            nextPos = Document.firstCharacterOf(sentencePointer.next());
            if (nextPos.equals(Document.firstCharacterOf(sentencePointer)))
                nextPos = pos;

            // The returned id is kept so onTextEnd can match its notice to this utterance.
            currentUtteranceId = TtsService.speak(currentUtterance, false);
        }
        finally {
            inSetPos = false;
        }
    }

    public synchronized void startReading() {
        isReading = true;
        TtsService.addTextEndListener(this);
        TtsService.addWordPosListener(this);

        setPos(pos, false);
    }

    public synchronized void stopReading() {
        isReading = false;
        TtsService.removeTextEndListener(this);
        TtsService.removeWordPosListener(this);
        currentUtterance = "";
    }

    public synchronized void startReading(int textViewId)
    {
        currentUtterance = "";
        textSelectCallback.clear();

        isReading = true;
        TtsService.addTextEndListener(this);
        TtsService.addWordPosListener(this);

        Log.d(TAG, "startReading(" + textViewId + ")");
        final Document doc = Document.documentOf(pos);
        // textViewId is passed on as a character position in the document.
        setPos(doc.characterAtPositionInDocument(textViewId), false);
    }

    public boolean isReading() {
        return isReading;
    }
}
