/*
 * Fills in the ShareJob template for one article. getShareLink asks the repository for a link by
 * issue id and article id, and the three message getters read article wording from string
 * resources through the inherited context: for a refused share, an exceeded quota and a general
 * failure.
 */
package se.synenia.media.reader.job;

import android.content.Context;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.utils.ParametrizedRunnable;
import se.synenia.media.reader.utils.RepositoryFactory;

/**
 * Asks the server for a sharing link to an article of an issue; the link arrives as a SharingUrlEvent.
 */
public class ShareArticleJob extends ShareJob {
    private final String issueId;
    private final int articleId;

    public ShareArticleJob(Context context, String issueId, int articleId, Runnable successAction,
                    ParametrizedRunnable<String> failureAction) {
        // The base class takes the context and both actions; this class keeps only the two ids
        // that pick the article.
        super(context, successAction, failureAction);
        this.issueId = issueId;
        this.articleId = articleId;
    }

    @Override
    public DataResult<String> getShareLink() {
        return RepositoryFactory.INSTANCE.obtainRepo().shareArticle(issueId, articleId);
    }

    @Override
    public String getMessageSharingNotAllowed() {
        return context.getString(R.string.share_article_not_allowed);
    }

    @Override
    public String getMessageQuotaExceeded() {
        return context.getString(R.string.share_article_quota_exceeded);
    }

    @Override
    public String getMessageSharingFailed() {
        return context.getString(R.string.share_article_failed);
    }
}
