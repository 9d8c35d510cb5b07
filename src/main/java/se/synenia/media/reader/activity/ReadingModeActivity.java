/*
 * Base for reader screens that show one issue. It hands the current article id back to the caller
 * on finish and takes an article id from a child screen's result. A nested IssueContainer keeps
 * the displayed issue and its context issue, reads both lazily from SyneniaReaderApplication,
 * writes them back through setIssue and saves their title and issue ids into the instance-state
 * Bundle. On recreation, setState reads those ids and loads each issue through loadIssue, which
 * reuses the in-memory current issue when the identifier matches and otherwise reads the issue and
 * its articles from disk. putExtras writes the same keys, so a Bundle it builds can also be passed
 * to setState.
 */
package se.synenia.media.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.JsonInputException;
import se.synenia.domain.model.Page;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;

public abstract class ReadingModeActivity extends BaseFragmentActivity {
    public static final String TAG = ReadingModeActivity.class.getSimpleName();

    /**
     * Extra key that finish writes and onActivityResult reads, so article ids travel between
     * reading screens under one name.
     */
    public static final String RESULT_ARTICLE_ID = "articleId";
    public static final int REQUEST_ARTICLE_ID = 1;

    private final IssueContainer issueContainer = new IssueContainer();

    /**
     * Subclasses define what the current article is; -1 from getCurrentArticleId means none, which
     * finish turns into RESULT_CANCELED.
     */
    public abstract void setCurrentArticleId(int id);
    public abstract int getCurrentArticleId();

    @Override
    public void finish() {
        int articleId = getCurrentArticleId();
        // The result is set before super.finish so the caller receives it; e.g. article 42 gives
        // RESULT_OK with extra articleId=42, while -1 gives RESULT_CANCELED and no data.
        if (articleId == -1) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(RESULT_ARTICLE_ID, articleId);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ARTICLE_ID:
                // Only a successful result with data moves the article; if the extra is absent,
                // getIntExtra falls back to -1 and that -1 is still passed to setCurrentArticleId.
                if (resultCode == RESULT_OK && data != null) {
                    int articleId = data.getIntExtra(RESULT_ARTICLE_ID, -1);
                    setCurrentArticleId(articleId);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the downloaded-titles preference is reset to -1 each time this
        // screen comes to the foreground.
        clearDownloadedTitles();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds the context and current issue ids under the IssueContainer keys so setState can
        // reload them after recreation.
        issueContainer.onSaveInstanceState(outState);
    }

    private void clearDownloadedTitles() {
        Preferences.setDownloadedTitles(-1);
    }

    public Issue getContextIssue() {
        return issueContainer.getContextIssue();
    }

    public IssueIdentifier getContextIssueIdentifier() {
        return issueContainer.getContextIssueIdentifier();
    }

    public Page getPageByPosition(int position) {
        return getIssue().getPageByPosition(position);
    }

    public Issue getIssue() {
        return issueContainer.getIssue();
    }

    /**
     * @return true if articles and pages should offer sharing
     */
    public boolean isSharingAllowed() {
        return Preferences.isSharingEnabled();
    }

    public Issue loadIssue(int titleId, String issueId) {
        return issueContainer.loadIssue(titleId, issueId);
    }

    public void setIssue(Issue mContextIssue, Issue issue) {
        issueContainer.setIssue(mContextIssue, issue);
    }

    public void setState(Bundle savedInstanceState) {
        issueContainer.setState(savedInstanceState);
    }


    /**
     * Holds the context issue and the displayed issue for one activity; both start null and are
     * filled lazily from the application or explicitly by setIssue and setState.
     */
    public static class IssueContainer {
        public static final String STATE_CONTEXT_TITLE_ID = "context_title_id";
        public static final String STATE_CONTEXT_ISSUE_ID = "context_issue_id";
        public static final String STATE_TITLE_ID = "title_id";
        public static final String STATE_ISSUE_ID = "issue_id";

        private Issue contextIssue = null;
        private Issue mIssue = null;

        public Issue getContextIssue() {
            // Lazy lookup: a non-null issue is cached and kept, while a null result is asked for
            // again on the next call.
            if (contextIssue == null) {
                contextIssue = SyneniaReaderApplication.getContextIssue();
            }
            return contextIssue;
        }

        public IssueIdentifier getContextIssueIdentifier() {
            Issue contextIssue = getContextIssue();
            if (contextIssue != null) {
                return contextIssue.getIdentifier();
            }
            return null;
        }

        public Issue getIssue() {
            if (mIssue == null) {
                mIssue = SyneniaReaderApplication.getCurrentIssue();
            }
            return mIssue;
        }

        /**
         * Returns the in-memory current issue when its identifier equals the requested one,
         * avoiding a disk read; otherwise loads the issue and attaches its articles. Null is
         * returned if nothing is on disk or a JSON or I/O error occurs, which is only logged.
         */
        public Issue loadIssue(int titleId, String issueId) {
            IssueIdentifier identifier = new IssueIdentifier(titleId, issueId);
            try {
                Issue currentIssue = getIssue();
                if (currentIssue != null && currentIssue.getIdentifier().equals(identifier)) {
                    return currentIssue;
                }
                Issue issue = StorageUtils.loadIssueFromDisk(identifier);
                if (issue != null) {
                    issue.putArticles(StorageUtils.getArticlesFromDisk(identifier));
                    // createPages runs only after putArticles has attached the articles read from
                    // disk.
                    issue.createPages();
                    return issue;
                }
            } catch (JsonInputException | IOException e) {
                Log.w(TAG, Log.getStackTraceString(e));
            }
            return null;
        }

        public static void putExtras(Bundle args, int contextTitleId, String contextIssueId,
                                     int titleId, String issueId) {
            args.putInt(STATE_CONTEXT_TITLE_ID, contextTitleId);
            args.putString(STATE_CONTEXT_ISSUE_ID, contextIssueId);
            args.putInt(STATE_TITLE_ID, titleId);
            args.putString(STATE_ISSUE_ID, issueId);
        }

        public static void putExtras(Bundle args, IssueIdentifier contextIssueIdentifier, IssueIdentifier issueIdentifier) {
            // Without a context identifier only the issue keys are written; setState then finds no
            // context keys and leaves the context issue null.
            if (contextIssueIdentifier == null) {
                args.putInt(STATE_TITLE_ID, issueIdentifier.getTitleId());
                args.putString(STATE_ISSUE_ID, issueIdentifier.getIssueId());
            } else {
                putExtras(args, contextIssueIdentifier.getTitleId(), contextIssueIdentifier.getIssueId(),
                        issueIdentifier.getTitleId(), issueIdentifier.getIssueId());
            }
        }

        public void onSaveInstanceState(Bundle outState) {
            Issue contextIssue = getContextIssue();
            if (contextIssue != null) {
                outState.putInt(STATE_CONTEXT_TITLE_ID, contextIssue.getTitleId());
                outState.putString(STATE_CONTEXT_ISSUE_ID, contextIssue.getId());
            }
            // The current issue keys are written unconditionally, unlike the context keys above.
            outState.putInt(STATE_TITLE_ID, getIssue().getTitleId());
            outState.putString(STATE_ISSUE_ID, getIssue().getId());
        }

        public void setIssue(Issue contextIssue, Issue mIssue) {
            this.contextIssue = contextIssue;
            this.mIssue = mIssue;
            // Also passed to SyneniaReaderApplication.setCurrentIssue, the store that getIssue and
            // getContextIssue read from when their fields are null.
            SyneniaReaderApplication.setCurrentIssue(contextIssue, mIssue);
        }

        public void setState(Bundle savedInstanceState) {
            if (savedInstanceState == null) {
                return;
            }

            // The context issue is loaded first but only installed together with the current
            // issue: if the current issue cannot be loaded nothing changes, and a context issue
            // that fails to load is installed as null.
            Issue contextIssue = null;
            if (savedInstanceState.containsKey(STATE_CONTEXT_TITLE_ID)
                    && savedInstanceState.containsKey(STATE_CONTEXT_ISSUE_ID)) {
                int contextTitleId = savedInstanceState.getInt(STATE_CONTEXT_TITLE_ID);
                String contextIssueId = savedInstanceState.getString(STATE_CONTEXT_ISSUE_ID);
                contextIssue = loadIssue(contextTitleId, contextIssueId);
            }
            if (savedInstanceState.containsKey(STATE_TITLE_ID)
                    && savedInstanceState.containsKey(STATE_ISSUE_ID)) {
                int titleId = savedInstanceState.getInt(STATE_TITLE_ID);
                String issueId = savedInstanceState.getString(STATE_ISSUE_ID);
                Issue issue = loadIssue(titleId, issueId);
                if (issue != null) {
                    setIssue(contextIssue, issue);
                }
            }
        }
    }
}
