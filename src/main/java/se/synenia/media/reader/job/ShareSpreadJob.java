/*
 * Fills in the ShareJob template for one spread. getShareLink asks the repository for a link by
 * spread id alone, and the three message getters read spread wording from string resources through
 * the inherited context, one each for a refused share, an exceeded quota and a general failure.
 */
package se.synenia.media.reader.job;

import android.content.Context;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.utils.ParametrizedRunnable;
import se.synenia.media.reader.utils.RepositoryFactory;

/**
 * Asks the server for a sharing link to a page spread; the link arrives as a SharingUrlEvent.
 */
public class ShareSpreadJob extends ShareJob {
    private final int spreadId;

    public ShareSpreadJob(Context context, int spreadId, Runnable successAction,
                    ParametrizedRunnable<String> failureAction) {
        // The context and both actions go to the base class; only the spread id stays here.
        super(context, successAction, failureAction);
        this.spreadId = spreadId;
    }

    @Override
    public DataResult<String> getShareLink() {
        return RepositoryFactory.INSTANCE.obtainRepo().shareSpread(spreadId);
    }

    @Override
    public String getMessageSharingNotAllowed() {
        return context.getString(R.string.share_spread_not_allowed);
    }

    @Override
    public String getMessageQuotaExceeded() {
        return context.getString(R.string.share_spread_quota_exceeded);
    }

    @Override
    public String getMessageSharingFailed() {
        return context.getString(R.string.share_spread_failed);
    }
}
