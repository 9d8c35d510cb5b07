/*
 * Downloads the distinct document schema files used by an issue's articles into the shared schemas
 * directory, as one step of issue processing with injected success and fail strategies. onRun
 * collects the schema names from every article page and the direct children of those articles, and
 * turns each name into a JSON Media entry. It then builds an inner DownloadMediaJob and calls
 * run() on it directly. Each downloaded schema is recorded in the progress record and announced
 * with a MediaFetchedEvent. Afterwards the job calls the success strategy if the inner job
 * completed successfully, and doFail(-1) otherwise.
 */
package se.synenia.media.reader.job;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Page;
import se.synenia.media.reader.event.MediaFetchedEvent;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.utils.StorageUtils;

public class DownloadDocumentSchemasJob extends IssueJob {
    private final static String TAG = DownloadDocumentSchemasJob.class.getSimpleName();

    private final Issue issue;
    private final IssueProgressRecord progressRecord;
    private final SuccessStrategy<Object> successStrategy;
    private final boolean backgroundCall;

    public DownloadDocumentSchemasJob(Issue issue,
                                      IssueProgressRecord progressRecord,
                                      Runnable cancelStrategy,
                                      SuccessStrategy<Object> successStrategy,
                                      FailStrategy failStrategy,
                                      boolean backgroundCall) {

        super(issue.getIdentifier(), cancelStrategy, failStrategy);
        this.issue = issue;
        this.progressRecord = progressRecord;
        this.successStrategy = successStrategy;
        this.backgroundCall = backgroundCall;
    }

    /**
     * Null articles and null or empty schema names are skipped; the set removes duplicates.
     */
    private static void addSchema(Article article, Set<String> hashSet) {
        if (article == null) {
            return;
        }

        String cSchema = article.getDocumentSchema();
        if (cSchema != null && !cSchema.isEmpty()) {
            hashSet.add(cSchema);
        }
    }

    /**
     * For example, page 0 holds article A with schema "x", A's children B and C have schemas "x"
     * and "y", and page 1 is not an article: the result is {"x", "y"}.
     */
    public static Set<String> collectSchemas(Issue issue) {
        Map<Integer, List<Article>> childrenMap = issue.getArticleChildrenMap();
        Set<String> schemaSet = new HashSet<>();

        for (int p=0; p<issue.getPageCount();p++) {
            Page page = issue.getPageByPosition(p);

            if (page.isArticle()) {
                Article article = page.getArticle();
                addSchema(article, schemaSet);

                // Children are looked up by the parent article's id and only one level deep;
                // grandchildren are not visited.
                if (childrenMap.containsKey(article.getId())) {
                    for (Article child : childrenMap.get(article.getId())) {
                        addSchema(child, schemaSet);
                    }
                }
            }
        }
        return schemaSet;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public boolean onRun() {
        Set<String> schemas = collectSchemas(issue);

        // An issue without schemas invokes the success strategy and returns early.
        if(schemas.isEmpty()) {
            // The strategy gets null here, just as it does after a successful download.
            successStrategy.invoke(null);
            return true;
        }

        List<Media> schemaMedia = new ArrayList<>();

        for (String schema : schemas) {
            // Each schema name becomes the media id, with a JSON content type.
            schemaMedia.add(new Media(schema, "application/json", 0));
        }

        Job downloadSchemasJob = new DownloadMediaJob(schemaMedia, backgroundCall) {
            @Override
            public boolean mediaDownloaded(Media media) {
                // Progress is keyed by issue identifier and schema id; true accepts the item
                // without checking the file.
                progressRecord.setMediaFetched(issue.getIdentifier(), media.getId());
                MediaFetchedEvent.post(media, false);
                return true;
            }

            @Override
            public void mediaFailed(Media media) {
                // One failed schema fails the whole outer job through its fail strategy.
                DownloadDocumentSchemasJob.this.doFail(-1);
            }

            @Override
            public String getTargetPathForSavingMediaFile(Media media) {
                return StorageUtils.getSchemaPath(media.getId());
            }

            @Override
            public void mediaCompleted(List<MediaResult> mediaResults) {
                // Do nothing here, proceed excuting success strategy at the end of this job
            }
        };

        // The schemas directory is created before the download, because every save path from
        // getSchemaPath is meant to lie under it.
        File dir = new File(StorageUtils.getSchemasDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The inner job runs on the current thread, so its outcome can be read on the next line.
        downloadSchemasJob.run();

        if(downloadSchemasJob.completedSuccessfully()) {
            successStrategy.invoke(null);
        }
        else {
            doFail(-1);
        }

        // True is returned on both branches; the outcome reaches callers through the strategies.
        return true;
    }
}
