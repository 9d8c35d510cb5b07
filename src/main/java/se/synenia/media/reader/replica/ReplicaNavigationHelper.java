/*
 * Routes a request to open an issue either to the article reader, for issues whose reading mode is
 * HTML, or to the replica viewer. When a part id is given and that part has valid id links, the
 * request is redirected to the part's first article or first spread. Each path falls back to the
 * other when the part has nothing of its own kind. A value of -1 marks an unset part, article,
 * page or spread.
 */
package se.synenia.media.reader.replica;

import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssuePart;
import se.synenia.domain.model.ReadingMode;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.utils.IssueUtil;

import unnamed.AppLogger;

/**
 * Shared through INSTANCE; both openIssue overloads are synchronized on it, so only one navigation
 * request runs at a time.
 */
public final class ReplicaNavigationHelper {

	@NotNull
	public static final ReplicaNavigationHelper INSTANCE;

	public final synchronized void openIssue(@NotNull IssueIdentifier contextIssueIdentifier, @NotNull Issue issue,
		int partId, int articleId, int pageIndex, @NotNull FragmentActivity callingContext) {
		// Delegates to the overload below without search boxes.
		this.openIssue(contextIssueIdentifier, issue, partId, articleId, pageIndex, null, callingContext);
	}

	public final synchronized void openIssue(@NotNull IssueIdentifier contextIssueIdentifier, @NotNull Issue issue, int partId, int articleId, int pageIndex, @Nullable ReplicaSearchBoxes searchBoxes, @NotNull FragmentActivity callingContext) {
		try {
			if (IssueUtil.INSTANCE.getReadingMode(issue) == ReadingMode.HTML) {
				this.startArticleActivity(contextIssueIdentifier, issue, partId, articleId, callingContext);
			} else {
				this.startReplicaActivity(contextIssueIdentifier, issue, partId, articleId, pageIndex, -1, searchBoxes, callingContext);
			}
		} catch (Exception x) {
			// Any exception is logged and the navigation is dropped.
			AppLogger.Companion.error(x, "On OpenIssueEvent. " + x.getMessage());
		}
	}

	/**
	 * Example: partId 5, whose part has links and first article 12, opens article 12; if that
	 * first article is -1, the replica opens at the part's first spread instead.
	 */
	private final void startArticleActivity(IssueIdentifier contextIssueIdentifier, Issue issue, int partId, int articleId, FragmentActivity callingContext) {
		int targetArticleId = articleId;
		if (partId != -1) {
			IssuePart part = issue.getIssuePartById(partId);
			if (part.hasNoValidIdLinks() == false) {
				targetArticleId = part.getFirstArticleId();
				if (targetArticleId == -1) {
					// Passes no article and no part, only the part's first spread, so startReplicaActivity
					// opens that spread and does not fall back here again.
					this.startReplicaActivity(contextIssueIdentifier, issue, -1, -1, -1, part.getFirstSpreadId(), null, callingContext);
					return;
				}
			}
		}
		ArticleReaderActivity.startActivity(callingContext, contextIssueIdentifier, issue, targetArticleId);
	}

	/**
	 * Without a usable part, currentSpreadId picks the spread; openIssue always passes -1 here.
	 */
	private final void startReplicaActivity(IssueIdentifier contextIssueIdentifier, Issue issue, int partId, int articleId, int pageIndex, int currentSpreadId, ReplicaSearchBoxes searchBoxes, FragmentActivity callingContext) {
		int targetSpreadId = currentSpreadId;
		if (partId != -1) {
			IssuePart part = issue.getIssuePartById(partId);
			if (part.hasNoValidIdLinks() == false) {
				targetSpreadId = part.getFirstSpreadId();
				if (targetSpreadId == -1) {
					// The part has no spread, so the article reader is tried; it can only come
					// back here with partId -1, which ends the chain.
					this.startArticleActivity(contextIssueIdentifier, issue, partId, articleId, callingContext);
					return;
				}
			}
		}
		// An article id takes precedence over spread and page, opening the replica at that
		// article.
		if (articleId != -1) {
			ReplicaActivity.startArticleActivity(callingContext, contextIssueIdentifier, issue.getIdentifier(), articleId);
		} else {
			ReplicaActivity.startActivity(callingContext, contextIssueIdentifier, issue.getIdentifier(), targetSpreadId, pageIndex, searchBoxes);
		}
	}

	private ReplicaNavigationHelper() {
	}

	static {
		INSTANCE = new ReplicaNavigationHelper();
	}
}
