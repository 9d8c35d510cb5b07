/*
 * Bundles many single-method callbacks into one class: each instance carries a kind number, and
 * the methods that take an argument switch on it to choose what to do. Kind 3 turns a JSON report
 * object into a ReportFile. The converters map issue, column, media and filter objects to derived
 * values, and the predicate checks whether an issue needs downloading or whether an archive event
 * is a search action. Apply returns null, unwraps a value, or queries transport contexts from a
 * database. The remaining callbacks ignore the kind and delegate straight to static helpers, so
 * the immutable kind is the only state.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import io.didomi.sdk.functionalinterfaces.DidomiCallable;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMedia;
import se.synenia.domain.model.startpage.IssueFilter;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.activity.articlereader.OnArticlePageChangeListener;
import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.consentmanagement.DidomiCmpModule;
import se.synenia.media.reader.database.IssuesTable;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.job.DownloadIssueBundleJob;
import se.synenia.media.reader.job.FetchCompleteIssueJob;
import se.synenia.media.reader.job.SuccessStrategy;
import se.synenia.media.reader.screens.archive.ArchiveFragment;
import se.synenia.media.reader.thread.WorkerThread;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.media.reader.widget.PrenlyScrollView;
import se.synenia.media.reader.widget.startpage.CarouselStartPageComponent;

public final class ReaderFragmentFlags implements fg0, DatabaseModule.JsonParserFactory, JsonCodec.JsonReadable, WorkerThread.OnJobRemovedListener, ReaderPagerAdapter.FragmentPromise, DidomiCallable, ArrayUtils.Converter, ArrayUtils.Predicate, SuccessStrategy, Converter, PrenlyScrollView.MeasureAdapter {
    /**
     * Eighteen shared, stateless instances, one for each kind from 0 to 17; callers pick the
     * instance whose kind selects the branch they need.
     */
    public static final ReaderFragmentFlags VARIANT_0 = new ReaderFragmentFlags(0);
    public static final ReaderFragmentFlags VARIANT_1 = new ReaderFragmentFlags(1);
    public static final ReaderFragmentFlags VARIANT_2 = new ReaderFragmentFlags(2);
    public static final ReaderFragmentFlags VARIANT_3 = new ReaderFragmentFlags(3);
    public static final ReaderFragmentFlags VARIANT_4 = new ReaderFragmentFlags(4);
    public static final ReaderFragmentFlags VARIANT_5 = new ReaderFragmentFlags(5);
    public static final ReaderFragmentFlags VARIANT_6 = new ReaderFragmentFlags(6);
    public static final ReaderFragmentFlags VARIANT_7 = new ReaderFragmentFlags(7);
    public static final ReaderFragmentFlags VARIANT_8 = new ReaderFragmentFlags(8);
    public static final ReaderFragmentFlags VARIANT_9 = new ReaderFragmentFlags(9);
    public static final ReaderFragmentFlags VARIANT_10 = new ReaderFragmentFlags(10);
    public static final ReaderFragmentFlags VARIANT_11 = new ReaderFragmentFlags(11);
    public static final ReaderFragmentFlags VARIANT_12 = new ReaderFragmentFlags(12);
    public static final ReaderFragmentFlags VARIANT_13 = new ReaderFragmentFlags(13);
    public static final ReaderFragmentFlags VARIANT_14 = new ReaderFragmentFlags(14);
    public static final ReaderFragmentFlags VARIANT_15 = new ReaderFragmentFlags(15);
    public static final ReaderFragmentFlags VARIANT_16 = new ReaderFragmentFlags(16);
    public static final ReaderFragmentFlags VARIANT_17 = new ReaderFragmentFlags(17);
    /**
     * Chooses the branch in each switch and is fixed at construction.
     */
    public final int kind;

    public ReaderFragmentFlags(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.JsonCodec.JsonReadable
    public final Object readFromJson(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 3: {
                ReportEncoder encoder = JsonCodec.REPORT_ENCODER;
                ReportFile.Builder builder = new ReportFile.Builder();
                // beginObject throws IllegalStateException unless the next token starts a JSON
                // object, so the reader must be positioned on the report object.
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    Objects.requireNonNull(name);
                    // Names other than filename and contents are skipped together with their whole
                    // value, so extra keys never fail the parse; a repeated key calls the setter
                    // again.
                    if (!name.equals("filename")) {
                        if (!name.equals("contents")) {
                            jsonReader.skipValue();
                            continue;
                        }
                        // The contents string is Base64 text decoded to raw bytes before it is
                        // stored; malformed Base64 makes decode throw IllegalArgumentException.
                        builder.setContents(Base64.decode(jsonReader.nextString(), 2));
                        continue;
                    }
                    builder.setFilename(jsonReader.nextString());
                }
                // endObject consumes the closing brace, which leaves the caller's reader just
                // after this object.
                jsonReader.endObject();
                return builder.build();
            }
            default:
                return JsonCodec.reset(jsonReader);
        }
    }

    @Override // se.synenia.media.reader.thread.WorkerThread.OnJobRemovedListener
    public final void onJobRemoved(Runnable runnable) {
        // Ignores kind, as do onFragment, call, invoke and measureChild; each forwards its
        // arguments unchanged to one static helper.
        BaseFragmentActivity.ActivityThread.cancelTileJob(runnable);
    }

    @Override // se.synenia.media.reader.adapter.ReaderPagerAdapter.FragmentPromise
    public final void onFragment(int position, BaseFragment baseFragment) {
        OnArticlePageChangeListener.markFragmentVisible(position, baseFragment);
    }

    @Override // io.didomi.sdk.functionalinterfaces.DidomiCallable
    public final void call() {
        DidomiCmpModule.reportInitError();
    }

    @Override // se.synenia.media.reader.utils.ArrayUtils.Converter
    public final Object convert(Object obj) {
        // Kinds 8, 9, 12, 14 and 16 have their own casts; every other kind treats the input as
        // IssueInfo, so a wrong input type fails with ClassCastException.
        switch (this.kind) {
            case 8:
                // Parses decimal text, so "42" gives 42; non-numeric or null input throws
                // NumberFormatException.
                return Integer.valueOf((String) obj);
            case 9:
                return ((IssuesTable.Column) obj).toString();
            case 12:
                return FetchCompleteIssueJob.extractMedia((IssueMedia) obj);
            case 14:
                return ((InsertIssue) obj).getIssueIdentifier();
            case 16:
                return CarouselStartPageComponent.toYearDuration((IssueFilter) obj);
            default:
                return ((IssueInfo) obj).getIdentifier();
        }
    }

    @Override // se.synenia.media.reader.job.SuccessStrategy
    public final void invoke(Object obj) {
        FetchCompleteIssueJob.onSchemasFetched(obj);
    }

    @Override // se.synenia.media.reader.widget.PrenlyScrollView.MeasureAdapter
    public final void measureChild(PrenlyScrollView prenlyScrollView, View view, int widthMeasureSpec, int heightMeasureSpec, ViewUtils.Size size) {
        PrenlyScrollView.measureChildWithPadding(prenlyScrollView, view, widthMeasureSpec, heightMeasureSpec, size);
    }

    @Override // se.synenia.media.reader.utils.ArrayUtils.Predicate
    public final boolean test(Object obj) {
        // Only kind 10 tests issue identifiers; every other kind casts the input to ArchiveEvent.
        switch (this.kind) {
            case 10:
                return DownloadIssueBundleJob.needsDownload((IssueIdentifier) obj);
            default:
                return ArchiveFragment.isSearchActionEvent((ArchiveEvent) obj);
        }
    }

    @Override // unnamed.DatabaseModule.JsonParserFactory
    public final Object apply(Object obj) {
        // Kind 0 accepts a Signal and yields null, kind 1 unwraps a ValueHolder, and every other
        // kind expects an open SQLiteDatabase.
        switch (this.kind) {
            case 0: {
                Signal signal = (Signal) obj;
                return null;
            }
            case 1:
                ValueHolder valueHolder = (ValueHolder) obj;
                return valueHolder.getValue();
            default: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                EventEncoding encoding = DatabaseModule.DEFAULT_ENCODING;
                // The join on events keeps only transport contexts that at least one event
                // references, and distinct collapses the repeats that several events in one
                // context would produce, so two events in one context return one row.
                return (List) DatabaseModule.readCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]), CursorMappers.TRANSPORT_CONTEXT_LIST);
            }
        }
    }
}
