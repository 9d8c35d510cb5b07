/*
 * Gathers many single-method interface implementations into one class, and most of them just cast
 * their argument and delegate to a static helper elsewhere. The mode field is set at construction
 * and is read only by test and transform, where it picks which behaviour runs. The shared
 * constants ZERO_MODE to ELEVEN_MODE give one ready instance per mode from 0 to 11. A caller must
 * use the instance whose mode fits the value type it passes, because a mismatch fails at a cast.
 */
package unnamed;

import android.content.Context;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.screens.mycontent.downloaded.DownloadedIssueInfoSorter;
import se.synenia.media.reader.thread.JobComparator;
import se.synenia.media.reader.thread.WorkerThread;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.IndefiniteAnimator;
import se.synenia.media.reader.utils.TwoArgFunction;
import se.synenia.media.reader.utils.ZoomTracker;

public final class MultiFunction implements
        DatabaseModule.JsonParserFactory,
        ResultSource.ResultListener,
        JsonCodec.JsonReadable,
        ObjectMapper,
        ByteEncoder,
        TwoArgFunction,
        Converter,
        ArrayUtils.Converter,
        JobComparator,
        ChangeListener {
    /**
     * Only test and transform switch on this value. Every other method behaves the same for all
     * modes.
     */
    public final int mode;

    /**
     * Shared instances, one per mode. Any mode that no switch names explicitly falls into that
     * switch's default branch.
     */
    public static final MultiFunction ZERO_MODE = new MultiFunction(0);
    public static final MultiFunction ONE_MODE = new MultiFunction(1);
    public static final MultiFunction TWO_MODE = new MultiFunction(2);
    public static final MultiFunction THREE_MODE = new MultiFunction(3);
    public static final MultiFunction FOUR_MODE = new MultiFunction(4);
    public static final MultiFunction FIVE_MODE = new MultiFunction(5);
    public static final MultiFunction SIX_MODE = new MultiFunction(6);
    public static final MultiFunction SEVEN_MODE = new MultiFunction(7);
    public static final MultiFunction EIGHT_MODE = new MultiFunction(8);
    public static final MultiFunction NINE_MODE = new MultiFunction(9);
    public static final MultiFunction TEN_MODE = new MultiFunction(10);
    public static final MultiFunction ELEVEN_MODE = new MultiFunction(11);

    public MultiFunction(final int mode0) {
        super();

        this.mode = mode0;
    }

    @Override
    public final Object readValue(final JsonReader reader) {
        return JsonCodec.parse(reader);
    }

    @Override
    public final void apply(final Object object, final Object object2) {
        StartPageActivity.onEmptyListResult((List) object, (List) object2);
    }

    @Override
    public final boolean apply(final Object value) {
        return ZoomTracker.matches((IndefiniteAnimator.Value) value);
    }

    @Override
    public final String toPackageName(final Object context) {
        return FirebaseCommonRegistrar.a((Context) context);
    }

    @Override
    public final Object convert(final Object insertIssue) {
        return DownloadedIssueInfoSorter.toIssueIdentifier((InsertIssue) insertIssue);
    }

    @Override
    public final boolean equals(final Runnable runnable, final Runnable runnable2) {
        // This overload takes two Runnables for JobComparator, so it does not override
        // Object.equals. Whether two runnables are the same job is decided by
        // WorkerThread.isSameJob.
        return WorkerThread.isSameJob(runnable, runnable2);
    }

    @Override
    public final boolean test(final Object object) {
        // Mode 5 expects an Integer and mode 7 expects an Article. Every other mode, for example 0
        // or 3, casts the value to DataResult and reports whether PrenlyIssueManager finds data in
        // it.
        switch (this.mode) {
            default:
                return PrenlyIssueManager.hasData((DataResult) object);

            case 5:
                return StartPageActivity.isNotInstructionsContainer((Integer) object);

            case 7:
                return ((Article) object).isShortArticle();
        }
    }

    @Override
    public final Object transform(final Object object) {
        StringBuilder messageBuilder;
        // Mode 0 never returns and always throws. Mode 3 drops out of the switch to the text
        // encoding below. Every other mode serializes a ContentRecord to JSON bytes.
        switch (this.mode) {
            default: {
                final ContentRecord contentRecord = (ContentRecord) object;
                Objects.requireNonNull(contentRecord);
                final JsonWriter jsonWriter = JsonWriterHolder.WRITER;
                Objects.requireNonNull(jsonWriter);
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // An IOException from the writer is ignored, so the caller receives whatever bytes
                // were written before the failure, possibly an empty array.
                try {
                    jsonWriter.write(contentRecord, byteArrayOutputStream);
                } catch (IOException ignored) {}
                return byteArrayOutputStream.toByteArray();
            }

            case 0: {
                // The incoming Throwable becomes the cause of a DatabaseException that reports a
                // timeout while opening the db.
                final Throwable cause = (Throwable) object;
                final StoreEncoding encoding = DatabaseModule.ENCODING;
                messageBuilder = new StringBuilder();
                messageBuilder.append("Timed out while trying to open db.");
                throw new DatabaseException(messageBuilder.toString(), cause);
            }

            // This case has no statements of its own, so control continues to the return after the
            // switch.
            case 3:
        }
        // Only mode 3 reaches this line. It encodes the PageContent as text and returns the result
        // as UTF-8 bytes.
        return TextCodec.ENCODER.encode((PageContent) object).getBytes(Charset.forName("UTF-8"));
    }
}
