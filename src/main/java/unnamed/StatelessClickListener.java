/*
 * Dispatches each click to a static handler chosen by the type code alone and passes it only the
 * clicked view. The two constants cover type 0 and type 1.
 */
package unnamed;

import android.view.View;

import se.synenia.media.reader.screens.articlereader.ArticleList;
import se.synenia.media.reader.widget.startpage.StartPageView;

/**
 * Click listener whose type 0 forwards to the article heading handler and any other value to the
 * start page top bar.
 */
public final class StatelessClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Holds no per-view state, so one shared instance per type is reused.
     */
    public static final StatelessClickListener ARTICLE_CLICK = new StatelessClickListener(0);
    /**
     * Any type other than 0 acts like 1, so new StatelessClickListener(5) behaves as
     * START_PAGE_CLICK.
     */
    public static final StatelessClickListener START_PAGE_CLICK = new StatelessClickListener(1);

    public StatelessClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ArticleList.onHeadingClick(view);
                return;
            default:
                StartPageView.onTopBarClick(view);
        }
    }
}
