/*
 * Click handler bound to an ArticleReaderActivity that passes each click, with the clicked view,
 * to one of two static activity handlers chosen by the actionType fixed at construction.
 */
package unnamed;

import android.view.View;

import se.synenia.media.reader.activity.ArticleReaderActivity;

public final class ArticleClickListener implements View.OnClickListener {
    public final int actionType;
    public final ArticleReaderActivity activity;

    public ArticleClickListener(ArticleReaderActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 takes the article list path; every other value, not just 1, runs the rewind
        // handler.
        switch (actionType) {
            case 0: ArticleReaderActivity.onArticleListClick(activity, view); return;
            default: ArticleReaderActivity.onRewindClick(activity, view); return;
        }
    }
}
