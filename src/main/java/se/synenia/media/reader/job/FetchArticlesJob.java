/*
 * Fills an issue with its articles, reusing copies on disk that are not older than the issue's
 * article info and requesting the rest from the repository. onRun drives the work: offline it uses
 * whatever is on disk; online it splits the article info into reusable disk articles and ones to
 * request, requestArticles fetches those in a document-format batch and an other-format batch, and
 * interleave puts the two results back in article-info order. The issue's full article list is
 * then serialized and written to disk on the main dispatch queue. The articlesFailed field is
 * reset and set by requestArticles and read afterwards by onRun.
 */
package se.synenia.media.reader.job;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.ArticleInfo;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.database.IssueInfoCache;
import se.synenia.media.reader.database.IssueInfoWriter;
import se.synenia.media.reader.model.IssueProgressRecord;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ArticleInfoUtil;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.IssueInfoUtil;
import se.synenia.media.reader.utils.RepositoryFactory;
import se.synenia.media.reader.utils.StorageUtils;

import unnamed.JsonMapperProvider;

public class FetchArticlesJob extends IssueJob {

    private Issue issue;
    private IssueProgressRecord progressRecord;
    private SuccessStrategy<Void> successStrategy;
    private boolean backgroundCall;
    private boolean articlesFailed;

    public FetchArticlesJob(
        Issue issue,
        IssueProgressRecord progressRecord,
        Runnable job,
        SuccessStrategy<Void> successStrategy,
        FailStrategy failStrategy,
        boolean backgroundCall
    ) {
        super(issue.getIdentifier(), job, failStrategy);
        this.issue = issue;
        this.progressRecord = progressRecord;
        this.successStrategy = successStrategy;
        this.backgroundCall = backgroundCall;
    }

    /**
     * Linear search that returns the first article with the given id, or null when none matches.
     */
    private Article getArticleById(Collection<Article> articles ,int id) {
        for (Article a : articles) {
            if (a.getId() ==id) return a;
        }
        return null;
    }

    /**
     * Rebuilds article-info order from two lists that each keep their own request order: for each
     * info slot it takes the next document article if that info has the document page format and
     * one remains, otherwise the next other article. Example: formats [document, other, document]
     * with documents [d1, d2] and others [o1] gives [d1, o1, d2]. A slot can add nothing, such as
     * an other-format slot once others are exhausted; after the info slots run out, leftovers are
     * appended, documents first.
     */
    private List<Article> interleave(
        List<ArticleInfo> articlesInfo,
        List<Article> articlesDocument,
        List<Article> articlesOther
    ) {
        List<Article> resultList = new ArrayList<>();

        Iterator<Article> iteratorDocuments = articlesDocument.iterator();
        Iterator<Article> iteratorOther = articlesOther.iterator();

        int idx = 0;
        int size = articlesInfo.size();
        // The loop ends only when both iterators are drained, so no fetched article is dropped
        // even if the lists and the info disagree in length.
        while (iteratorDocuments.hasNext() || iteratorOther.hasNext()) {
            if (idx < size) {
                ArticleInfo articleInfo = articlesInfo.get(idx);
                ArticleInfo.PageFormatType format = ArticleInfoUtil.INSTANCE.determinePageFormatType(articleInfo);

                boolean isDocument = format == ArticleInfo.PageFormatType.PRENLY_DOCUMENT;
                if (isDocument && iteratorDocuments.hasNext()) {
                    resultList.add(iteratorDocuments.next());
                } else if (iteratorOther.hasNext()) {
                    resultList.add(iteratorOther.next());
                }
            } else if (iteratorDocuments.hasNext()) {
                resultList.add(iteratorDocuments.next());
            } else if (iteratorOther.hasNext()) {
                resultList.add(iteratorOther.next());
            }
            idx++;
        }
        return resultList;
    }

    private List<Article> requestArticles(
        List<ArticleInfo> articlesInfo,
        String id
    ) {
        // A null issue id returns an empty list without any request and without touching
        // articlesFailed.
        if (id == null) {
            return new ArrayList<>();
        }
        articlesFailed = false;
        List<Integer> articleIdsDocument = new ArrayList<>();
        List<Integer> articleIdsOther = new ArrayList<>();
        for (ArticleInfo articleInfo : articlesInfo) {
            ArticleInfo.PageFormatType format = ArticleInfoUtil.INSTANCE.determinePageFormatType(articleInfo);
            boolean isDocument = format == ArticleInfo.PageFormatType.PRENLY_DOCUMENT;
            if (isDocument) {
                articleIdsDocument.add(articleInfo.getId());
            } else {
                articleIdsOther.add(articleInfo.getId());
            }
        }

        List<Article> articlesDocument = new ArrayList<>();
        if (!articleIdsDocument.isEmpty()) {
            DataResult result = RepositoryFactory.INSTANCE
                .obtainRepo()
                .requestArticleWithDocument(
                    id,
                    articleIdsDocument,
                    backgroundCall
                );
            if (result.indicatesSuccess()) {
                // The document result is a raw DataResult, so its data is cast to a list; null
                // data counts as an empty list.
                List<Article> tmp = (List<Article>) result.getData();
                articlesDocument = tmp != null ? tmp : new ArrayList<>();
            } else {
                // A failed batch is reported through handleError, contributes no articles, and
                // does not stop the other batch from being requested.
                articlesFailed = true;
                handleError(result.error);
            }
        }

        List<Article> articlesOther = new ArrayList<>();
        if (!articleIdsOther.isEmpty()) {
            DataResult<List<Article>> result = RepositoryFactory
                .INSTANCE
                .obtainRepo()
                .requestArticle(id, articleIdsOther, backgroundCall);
            if (result.indicatesSuccess()) {
                List<Article> tmp = result.getData();
                articlesOther = tmp != null ? tmp : new ArrayList<>();
            } else {
                articlesFailed = true;
                handleError(result.getError());
            }
        }
        List<Article> all = interleave(articlesInfo, articlesDocument, articlesOther);
        return all;
    }

    @Override
    public boolean onRun() throws Throwable {
        List<Article> articlesOnDisk = StorageUtils.getArticlesFromDisk(mIssueIdentifier);
        boolean connected = ConnectivityUtils.isConnectedToInternet();
        // Offline, the job succeeds with the disk articles alone and never touches the issue info
        // writer.
        if (!connected) {
            issue.putArticles(articlesOnDisk);
            issue.createPages();
            progressRecord.setArticlesFetched(mIssueIdentifier);

            successStrategy.invoke(null);
            return true;
        }

        boolean changed = false;
        List<ArticleInfo> articlesInfo = new ArrayList<>();
        for (ArticleInfo ai : issue.getArticlesInfo()) {
            Article a = getArticleById(articlesOnDisk, ai.getId());
            // A disk article is reused when the info is not newer than its last-modified value; a
            // missing or outdated one is queued for request.
            if (a != null && !ai.isNewerThan(a.getLastModified())) {
                issue.putArticle(a);
                changed = true;
            } else {
                articlesInfo.add(ai);
            }
        }
        // Without cached issue info the job fails here, after reused disk articles were already
        // put into the issue but before any request.
        IssueInfo issueInfo = IssueInfoCache.get(mIssueIdentifier);
        if (issueInfo == null) {
            return false;
        }
        IssueInfoWriter infoWriter = IssueInfoUtil.INSTANCE.getWriter(issueInfo);
        if (!articlesInfo.isEmpty()) {
            // Media is marked not downloaded before new text is requested; the writer's changes
            // are committed only on the success path below.
            infoWriter.setMediaDownloaded(false);
            List<Article> result = requestArticles(articlesInfo, issue.getId());

            issue.putArticles(result);
            changed = true;
        }

        if (changed) {
            issue.createPages();
        }

        // The JSON is built here on the current thread, so the write posted to the main queue
        // saves this snapshot rather than any later state of the issue.
        String jsonText = JsonMapperProvider.getMapper().writeValueAsString(this.issue.getArticles());
        Dispatch.async.main(() -> saveArticlesToDisk(jsonText));
        // The save is posted before this check, so articles from a partly failed run are still
        // written to disk, but text is not marked downloaded and success is not reported.
        if (articlesFailed) {
            return false;
        }
        infoWriter.setTextDownloaded(true);
        infoWriter.commit();

        progressRecord.setArticlesFetched(mIssueIdentifier);
        successStrategy.invoke(null);
        return true;
    }

    private void saveArticlesToDisk(String json) {
        StorageUtils.saveArticlesToDisk(mIssueIdentifier, json);
    }

    @Override
    public String getTag() {
        return "FetchArticlesJob";
    }

    @Override
    public String toString() {
        return getTag() + ": " + issue.getIdentifier();
    }
}
