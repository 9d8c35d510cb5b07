/*
 * Packs many small callbacks into one class that implements eleven interfaces. The type given at
 * construction only matters in applyValue and convert; every other method behaves the same for
 * each instance. The static constants are shared instances of types 1 to 13. Most methods just
 * cast their argument and pass it to a static method elsewhere in the app. The JSON decoder builds
 * a FrameGroup from an object, and toDeviceType maps device features to a short label.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;

import java.io.IOException;
import java.util.Objects;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.job.FetchCompleteIssueJob;
import se.synenia.media.reader.job.SuccessStrategy;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.screens.replicaoverview.ReplicaOverviewViewModel;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.ArticleUtil;
import se.synenia.media.reader.utils.IndefiniteAnimator;
import se.synenia.media.reader.widget.ZoomView;

final public class DispatchFunction implements ResultCallback, CursorQueries.CursorConsumer, LibraryVersions.FilterCallback, JsonParsing.JsonReadable, Action, ArrayUtils.Converter, SuccessStrategy, JsonDecoder, BiFunction, Transform, Predicate {
    /**
     * Shared instances holding no state besides their type.
     */
    public static final DispatchFunction CURSOR_FIRST_LONG = new DispatchFunction(1);
    public static final DispatchFunction KIND_2 = new DispatchFunction(2);
    public static final DispatchFunction KIND_3 = new DispatchFunction(3);
    public static final DispatchFunction KIND_4 = new DispatchFunction(4);
    public static final DispatchFunction KIND_5 = new DispatchFunction(5);
    public static final DispatchFunction ISSUE_IDENTIFIER_MAPPER = new DispatchFunction(6);
    public static final DispatchFunction KIND_7 = new DispatchFunction(7);
    public static final DispatchFunction KIND_8 = new DispatchFunction(8);
    public static final DispatchFunction KIND_9 = new DispatchFunction(9);
    public static final DispatchFunction KIND_10 = new DispatchFunction(10);
    public static final DispatchFunction KIND_11 = new DispatchFunction(11);
    public static final DispatchFunction KIND_12 = new DispatchFunction(12);
    public static final DispatchFunction KIND_13 = new DispatchFunction(13);
    public final int type;

    public DispatchFunction(int value) {
        this.type = value;
    }

    @Override
    public final Object applyValue(Object object) {
        // Type 0 unwraps a ValueHolder. Type 1 reads the first column of the next cursor row as a
        // Long, or 0 when no row remains. Any other type advances the cursor and returns, as a
        // Boolean, whether a row was there.
        switch (this.type) {
            case 0:
                return ((ValueHolder)object).getValue();
            case 1:
                Cursor cursor = (Cursor)object;
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
        }
        return ((Cursor)object).moveToNext();
    }

    @Override
    public final Object decode(JsonReader reader) throws IOException {
        FrameGroup.Builder builder = new FrameGroup.Builder();
        reader.beginObject();
        // Reads fields in any order into the builder; keys other than frames, name and importance
        // are skipped, so extra JSON fields do not break parsing. A field absent from the JSON
        // leaves that builder field unset.
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "frames":
                    builder.frames = JsonParsing.parseArray(reader, JsonDecoders.FRAME_DECODER);
                    continue;
                case "name": {
                    String name = reader.nextString();
                    Objects.requireNonNull(name, "Null name");
                    builder.name = name;
                    continue;
                }
                case "importance":
                    builder.importance = reader.nextInt();
                    continue;
                default:
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
        return builder.build();
    }

    @Override
    public final String toDeviceType(Object object) {
        object = (Context)object;
        // Features are checked in order and the first match wins. The automotive check only runs
        // from API 23 and the embedded check from API 26. A television and a device matching none
        // of the features both yield an empty string.
        int n = Build.VERSION.SDK_INT;
        if (((Context)object).getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "";
        }
        if (((Context)object).getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (n >= 23 && ((Context)object).getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        if (n >= 26 && ((Context)object).getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }
        return "";
    }

    @Override
    public final Object compute(Input object) {
        // Returns -1 for every input.
        return -1;
    }

    @Override
    public final Object apply(Object object, Object object2) {
        return ArchiveFragment.shouldShowClearButton((Boolean)object, (CharSequence)object2);
    }

    @Override
    public final boolean apply(Object object) {
        return ZoomView.getCurrentNestedScrollingChild((IndefiniteAnimator.Value)object);
    }

    @Override
    public final Object convert(Object object) {
        // Type 6 (ISSUE_IDENTIFIER_MAPPER) maps an IssueInfo to its identifier. Every other type
        // treats the input as an InsertIssue and builds attachment issue data from it.
        switch (this.type) {
            case 6:
                return ((IssueInfo)object).getIdentifier();
        }
        return ReplicaOverviewViewModel.createAttachmentIssueData((InsertIssue)object);
    }

    @Override
    public final void accept(Emitter emitter) {
        TitleManagerImpl.subscribeToTitleCache(emitter);
    }

    @Override
    public final void invoke(Object object) {
        object = (Void)object;
        FetchCompleteIssueJob.onArticlesFetched((Void)object);
    }

    @Override
    public final boolean test(Object object) {
        return ArticleUtil.isShortArticle((Article)object);
    }
}
