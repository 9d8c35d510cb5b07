/*
 * Turns a Page into rendered HTML for one title using two LRU caches. getHtml looks up the page in
 * the HTML cache. On a miss, that cache asks the template cache for a compiled Mustache template,
 * keyed by the string getTemplateChecksum returns. The template cache uses that same string as the
 * template name when loading from disk. Load and compile failures are posted to EventBus as
 * CriticalErrorEvent and produce null, and Mustache render errors become an HTML error snippet.
 */
package se.synenia.media.reader.utils;

import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;

import se.synenia.domain.model.Page;
import se.synenia.media.reader.event.error.CriticalErrorEvent;
import se.synenia.media.reader.thread.EventBus;

import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.MustacheException;
import com.samskivert.mustache.Template;

public class TemplateCache {
    private static final String TAG = TemplateCache.class.getSimpleName();

    /**
     * Selects the title whose template directory and files are read.
     */
    private final int mTitleId;

    /**
     * Holds up to 32 rendered pages, with each entry counted as one.
     */
    private final LruCache<Page, String> mHtmlCache;
    /**
     * Holds up to 16 compiled templates, with each entry counted as one.
     */
    private final LruCache<String, Template> mTemplateCache;

    /**
     * Carried in each CriticalErrorEvent to tell a missing template file apart from an unreadable
     * or invalid one.
     */
    public enum ErrorReason {TEMPLATE_FILE_NOT_FOUND, TEMPLATE_ERROR}

    public TemplateCache(int titleId) {
        mTitleId = titleId;
        mTemplateCache = createTemplateCache();
        mHtmlCache = createHtmlCache();
    }

    private LruCache<Page, String> createHtmlCache() {
        // LruCache calls create only on a miss. A null return stores nothing, so the next get for
        // that page tries again.
        return new LruCache<Page, String>(32) {
            @Override
            public String create(Page page) {
                String templateName = page.getTemplateName();
                String templateChecksum = page.getIssue().getTemplateChecksum(templateName);
                Template template = mTemplateCache.get(templateChecksum);
                // Because null templates are not cached, each later miss for this template loads
                // it again and posts another error event.
                if (template == null) { // Template already warned about
                    return null;
                } else {
                    try {
                        return template.execute(PageDataReader.INSTANCE.getDataMap(page));
                    } catch (MustacheException e) {
                        Log.e(TAG, e.getMessage(), e);
                        // The error snippet is cached like a normal page, so the page keeps
                        // showing the message until the entry is evicted.
                        return "<pre>{{" + e.getMessage() + "}}</pre>";
                    }
                }
            }
        };
    }

    private LruCache<String, Template> createTemplateCache() {
        return new LruCache<String, Template> (16) {
            @Override
            public Template create(String templateName) {
                // Computed before loading so the partial loader below can resolve files relative
                // to it.
                String templateDir = StorageUtils.getTemplateDir(mTitleId, templateName);
                String template;
                try {
                    template = StorageUtils.loadTemplateFromDisk(mTitleId, templateName);
                } catch (FileNotFoundException e) {
                    String msg = String.format("Unknown template '%s'", templateName);
                    Log.w(TAG, msg);
                    Log.w(TAG, e.getMessage(), e);
                    EventBus.getDefault().post(new CriticalErrorEvent(TemplateCache.class, ErrorReason.TEMPLATE_FILE_NOT_FOUND, templateName, e));
                    return null;
                }
                if (template != null) {
                    // partials are resolved from the title's template directory
                    Mustache.TemplateLoader loader = (name) -> new FileReader(new File(templateDir, name + ".mustache"));
                    // The template source is read fully into memory first, then compiled with the
                    // title-local partial loader; missing values render as "".
                    Mustache.Compiler compiler = Mustache.compiler().defaultValue("").withLoader(loader);
                    try {
                        return compiler.compile(new StringReader(template));
                    } catch (MustacheException e) {
                        Log.e(TAG, e.getMessage(), e);
                        EventBus.getDefault().post(new CriticalErrorEvent(TemplateCache.class, ErrorReason.TEMPLATE_ERROR, templateName, e));
                        return null;
                    }
                } else {
                    Log.w(TAG, "Could not read template: " + templateName);
                    // A null source is reported as TEMPLATE_ERROR with a new IOException, since no
                    // real exception exists.
                    EventBus.getDefault().post(new CriticalErrorEvent(TemplateCache.class, ErrorReason.TEMPLATE_ERROR, templateName, new IOException()));
                    return null;
                }
            }
        };
    }

    /**
     * Returns null when no template could be loaded or compiled. LruCache rejects a null page with
     * NullPointerException.
     */
    public String getHtml(Page page) {
        return mHtmlCache.get(page);
    }
}
