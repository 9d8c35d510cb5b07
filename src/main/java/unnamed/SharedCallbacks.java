/*
 * One class backs many small callbacks. Its constants differ only in their variant number, which
 * only the single-argument apply reads; every other method behaves the same for every instance.
 * Those methods forward load results to the title cache, return empty headers, filter part
 * articles, parse a binary-image description from JSON, read the installer package name, and
 * select archive filters. The single-argument apply chooses by variant. Variants 0 and 1 read a
 * TaskContext's primary or secondary result, and any variant other than 0, 1 or 2 reads a Long
 * from a cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import se.synenia.domain.model.Article;
import se.synenia.media.reader.screens.archive.ArchiveViewModel;
import se.synenia.media.reader.screens.archive.models.Filters;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.ArticleUtil;

public final class SharedCallbacks implements ResultCallback, HeaderProvider, DatabaseModule.JsonParserFactory, ResultSource.ResultListener, JsonCodec.JsonReadable, Callback, ItemFilter, ByteEncoder, AppInfo.Extractor {
    public static final SharedCallbacks VARIANT_0 = new SharedCallbacks(0);
    public static final SharedCallbacks VARIANT_1 = new SharedCallbacks(1);
    public static final SharedCallbacks VARIANT_3 = new SharedCallbacks(3);
    public static final SharedCallbacks VARIANT_4 = new SharedCallbacks(4);
    public static final SharedCallbacks VARIANT_5 = new SharedCallbacks(5);
    public static final SharedCallbacks VARIANT_6 = new SharedCallbacks(6);
    public static final SharedCallbacks VARIANT_7 = new SharedCallbacks(7);
    public static final SharedCallbacks VARIANT_8 = new SharedCallbacks(8);
    public static final SharedCallbacks VARIANT_9 = new SharedCallbacks(9);
    public static final SharedCallbacks VARIANT_10 = new SharedCallbacks(10);
    public final int variant;

    public SharedCallbacks(int i) {
        this.variant = i;
    }

    @Override
    public final void onError(Exception e) {
    }

    @Override
    public final void onResult(LoadResult result) {
        // Every load result, whatever the variant, is passed to
        // TitleManagerImpl.subscribeToTitleCache.
        TitleManagerImpl.subscribeToTitleCache(result);
    }

    @Override
    public final Map headers() {
        // A fresh empty map is returned on each call, so a caller that adds headers does not
        // affect other calls.
        return new HashMap();
    }

    @Override
    public final boolean test(Object obj) {
        // Keeps only articles that ArticleUtil counts as part articles. Input that is not an
        // Article fails with ClassCastException.
        return ArticleUtil.isPartArticle((Article) obj);
    }

    @Override
    public final Object readFileInfo(JsonReader jsonReader) throws IOException {
        JsonEncoder encoder = JsonCodec.ENCODER;
        BinaryImage.Builder builder = new BinaryImage.Builder();
        // Reads exactly one JSON object and fills the builder field by field. Key order does not
        // matter, and unknown keys are skipped with skipValue, so extra fields in the input do not
        // stop parsing.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String fieldName = jsonReader.nextName();
            switch (fieldName) {
                case "name": {
                    String name = jsonReader.nextString();
                    Objects.requireNonNull(name, "Null name");
                    builder.name = name;
                    break;
                }
                case "uuid": {
                    // The uuid arrives Base64-encoded; flag 2 is Base64.NO_WRAP. The decoded bytes
                    // are turned into a string using TextEncoding.CHARSET.
                    byte[] bytes = Base64.decode(jsonReader.nextString(), 2);
                    builder.uuid = new String(bytes, TextEncoding.CHARSET);
                    break;
                }
                case "size":
                    builder.size = jsonReader.nextLong();
                    break;
                case "baseAddress":
                    builder.baseAddress = jsonReader.nextLong();
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Keys missing from the JSON leave the matching builder fields unset when build runs.
        return builder.build();
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.variant;
        Object result = null;
        switch (i) {
            case 0:
                return ((TaskContext) obj).getPrimaryResult();
            case 1:
                return ((TaskContext) obj).getSecondaryResult();
            case 2: {
                Iterable list = (List) obj;
                String tag = ItemRegistry.TAG;
                // A null list returns null, because result starts as null and is only replaced
                // inside this branch.
                if (list != null) {
                    ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(list));
                    Iterator it = list.iterator();
                    if (it.hasNext()) {
                        Objects.requireNonNull((ItemRegistry.Entry) it.next());
                        throw null;
                    }
                    result = arrayList;
                }
                return result;
            }
            default: {
                // Any variant other than 0, 1 and 2 reaches this branch, including every constant
                // from VARIANT_3 through VARIANT_10.
                Cursor cursor = (Cursor) obj;
                StoreConfig config = DatabaseModule.CONFIG;
                // Advances the cursor by one row. If no row remains, the method returns null,
                // since result is still null here. Otherwise it returns column 0 of that row; for
                // example, a next row holding 42 yields Long 42.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : result;
            }
        }
    }

    @Override
    public final String installerName(Object obj) {
        Context context = (Context) obj;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // An app with no recorded installer yields the empty string rather than null. Otherwise
        // the installer name is passed through FirebaseCommonRegistrar.b.
        return installerPackageName != null ? FirebaseCommonRegistrar.b(installerPackageName) : "";
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Ignores the variant and hands the first value and the Filters to
        // ArchiveViewModel.selectFilters.
        return ArchiveViewModel.selectFilters(obj, (Filters) obj2);
    }
}
