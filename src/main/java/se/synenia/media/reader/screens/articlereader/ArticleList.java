/*
 * Slide-in article list panel: a RecyclerView of articles inside a container that opens and closes
 * by moving its horizontal translation between 0 (fully shown) and minus its width (fully
 * off-screen to the left). Every move goes through one AnimatedValue, whose per-frame and end
 * callbacks feed setArticleListTranslation, which also fades a touch guard and switches
 * visibility. The views exist only after onFinishInflate fills the binding, so every other method
 * must run after inflation. Callers push list contents through listState and colours through
 * setColorsForReaderSettings, and the close button and touch guard both start the delayed close.
 */
package se.synenia.media.reader.screens.articlereader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.activity.ArticleListAdapter;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.databinding.ViewArticleListBinding;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.utils.AnimatedValue;


public final class ArticleList extends ConstraintLayout {

    /**
     * Set in onFinishInflate and read through getBinding, which throws while it is still null.
     */
    public ViewArticleListBinding binding;
    /**
     * Shared by the RecyclerView and by listState and setColorsForReaderSettings, which update it
     * in place.
     */
    @NotNull
    private final ArticleListAdapter articlesListAdapter;
    /**
     * Single animator for every open and close; each move starts from the current translationX, so
     * a move begun mid-animation continues from wherever the panel is.
     */
    @NotNull
    private final AnimatedValue articleListAnimator;

    public ArticleList(@NotNull Context context) {
        this(context, null);
    }

    public ArticleList(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        articlesListAdapter = new ArticleListAdapter(context);
        // Per-frame updates pass false so the panel is made visible while it moves; the final
        // value passes true so a mostly closed panel ends up hidden.
        articleListAnimator = new AnimatedValue() {
            @Override
            public void onEnd(float value) {
                setArticleListTranslation(value, true);
            }

            @Override
            public void onValueUpdated(float value) {
                setArticleListTranslation(value, false);
            }
        };
    }

    /**
     * Both the close button and the touch guard land here, so closing by either route keeps the
     * same pause before the slide.
     */
    private void animateClosingListWithTheDelay() {
        double from = getBinding().articleListContainer.getTranslationX();
        double to = -getBinding().articleListContainer.getWidth();
        // hold the current position for the delay, then slide out
        articleListAnimator.from(from).to(from, 0.3).to(to, 0.3).animate();
    }

    /**
     * Without a LinearLayoutManager nothing happens. middle is half the span from the first fully
     * visible row to the last visible one, so the target row lands about halfway down the list.
     */
    private void makeItemAtPositionVisibleInTheMiddleOfTheRV(final int position) {
        ViewArticleListBinding binding = getBinding();
        final RecyclerView.LayoutManager layoutManager = binding.list.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // scroll to item
            int middle = (linearLayoutManager.findLastVisibleItemPosition() -
                    linearLayoutManager.findFirstCompletelyVisibleItemPosition()) / 2;
            // Offset 0 puts row position - middle at the top edge: with first fully visible 10 and
            // last visible 19, middle is 4, and for position 30 row 26 goes to the top, leaving
            // row 30 near the centre.
            linearLayoutManager.scrollToPositionWithOffset(position - middle, 0);
        }
    }

    /**
     * Opens by animating translationX from its current value to 0; an already open panel gets a
     * zero-distance animation.
     */
    public void displayList() {
        ViewArticleListBinding binding = getBinding();
        articleListAnimator.from(binding.articleListContainer.getTranslationX()).to(0, 0.3).animate();
    }

    /**
     * Closes at once, without the pause the buttons use, ending at minus the width, where the end
     * callback hides the views.
     */
    public void hideArticleList() {
        ViewArticleListBinding binding = getBinding();
        articleListAnimator.from(binding.articleListContainer.getTranslationX())
                .to(-binding.articleListContainer.getWidth(), 0.2d)
                .animate();
    }

    /**
     * Counts as open when at least half of the container is on screen: with width 400, a
     * translationX of -150 leaves 250 visible, which passes the 200 threshold, while -250 leaves
     * 150 and fails.
     */
    public boolean isOpen() {
        float visibleWidth = (getBinding().articleListContainer.getTranslationX() + getBinding().articleListContainer.getWidth());
        return visibleWidth >= getBinding().articleListContainer.getWidth() * 0.5f;
    }

    public final void listState(
            @NotNull
                    ArticleReaderViewModel.ArticleListState articleListState) {
        Intrinsics.checkNotNullParameter(articleListState, "articleListState");
        // The selection update below indexes into the list set here.
        articlesListAdapter.setItems(articleListState.getItems(), true);

        int newSelectedIndex = articleListState.getNewSelectedIndex();
        // A -1 on either index leaves the adapter's selection and the scroll position untouched.
        if (articleListState.getPreviouslySelectedIndex() > -1 && newSelectedIndex > -1) {
            articlesListAdapter.setSelectedItemIndex(newSelectedIndex,
                    articleListState.getPreviouslySelectedIndex());
            // Make adjustments if the previoulsy selected item has changed
            if (articleListState.getPreviouslySelectedIndex() != newSelectedIndex) {
                makeItemAtPositionVisibleInTheMiddleOfTheRV(newSelectedIndex);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the layout with this view as parent, so the panel's children are added here;
        // nothing in the binding exists before this point.
        ViewArticleListBinding binding = ViewArticleListBinding.inflate(LayoutInflater.from(getContext()), this);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context), this)");
        setBinding(binding);

        // makeItemAtPositionVisibleInTheMiddleOfTheRV only works with a LinearLayoutManager, and
        // does nothing otherwise.
        getBinding().list.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinding().list.setAdapter(articlesListAdapter);

        getBinding().articleListCloseButton.setOnClickListener(
                v -> onCloseButtonClick(this, v));
        getBinding().articleListTouchGuard.setOnClickListener(
                v -> onTouchGuardClick(this, v));
        getBinding().articleListHeading.setOnClickListener(
                ArticleList::onHeadingClick);

        // Whenever the container's width changes, including its first layout since prevWidth
        // starts at 0, the panel snaps fully closed at minus the new width, because the old
        // translation no longer fits the new size.
        getBinding().articleListContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            private int prevWidth;

            @Override
            public void onLayoutChange(@NotNull View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Intrinsics.checkNotNullParameter(v, "v");
                int newWidth = right - left;
                if (newWidth != prevWidth) {
                    // With animationEnded true the alpha here is 0, so setArticleListTranslation
                    // hides the container and the touch guard.
                    setArticleListTranslation(-newWidth, true);
                    prevWidth = newWidth;
                }
            }
        });

        Typeface latoRegular = Font.LATO.getTypeface(getContext(), FontWeight.REGULAR);
        getBinding().articleListHeader.setText(R.string.article_list_header);
        getBinding().articleListHeader.setTypeface(latoRegular);
    }

    /**
     * Alpha is the open fraction: translation 0 gives 1, minus the width gives 0, and with width
     * 400 a translation of -100 gives 1 - 0.25 = 0.75. The touch guard's alpha follows it.
     */
    public final void setArticleListTranslation(float translation, boolean animationEnded) {
        getBinding().articleListContainer.setTranslationX(translation);
        float alpha = 1.0f - translation / -getBinding().articleListContainer.getWidth();
        if (animationEnded) {
            // At the end of a move, a panel less than half open is hidden entirely so it stops
            // taking touches.
            if (alpha < 0.5f) {
                getBinding().articleListTouchGuard.setVisibility(View.GONE);
                getBinding().articleListContainer.setVisibility(View.GONE);
            }
        } else { // Animation in progress
            // During a move both views become visible as soon as any part is open; checking the
            // guard's visibility skips repeating these calls on every frame.
            if (alpha > 0 && getBinding().articleListTouchGuard.getVisibility() != View.VISIBLE) {
                getBinding().articleListTouchGuard.setVisibility(View.VISIBLE);
                getBinding().articleListContainer.setVisibility(View.VISIBLE);
            }
        }
        getBinding().articleListTouchGuard.setAlpha(alpha);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setColorsForReaderSettings(@NotNull ReaderSettingsValues values) {
        Intrinsics.checkNotNullParameter(values, "values");
        articlesListAdapter.setRenderSettingsValues(values);
        // Every row is rebound so rows already on screen pick up the new settings, not only rows
        // bound later.
        articlesListAdapter.notifyDataSetChanged();

        getBinding().articleListHeading.setBackgroundColor(
                values.getDisplayMode().getColor(DisplayMode.ColorType.barBackgroundColor, getContext()));
        // Header text and close button share the foreground colour.
        int color = values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, getContext());
        getBinding().articleListHeader.setTextColor(color);
        getBinding().articleListCloseButton.setColor(color);
        getBinding().articleListContainer.setBackgroundColor(
                values.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, getContext()));
    }

    /**
     * These static entry points are what the listeners set in onFinishInflate call; they forward
     * to the private handlers.
     */
    public static void onTouchGuardClick(ArticleList articleList, View view) {
        handleTouchGuardClick(articleList, view);
    }

    public static void onHeadingClick(View view) {
        handleHeadingClick(view);
    }

    public static void onCloseButtonClick(ArticleList articleList, View view) {
        handleCloseButtonClick(articleList, view);
    }

    private static void handleCloseButtonClick(ArticleList articleList, View view) {
        articleList.animateClosingListWithTheDelay();
    }

    private static void handleTouchGuardClick(ArticleList articleList, View view) {
        articleList.animateClosingListWithTheDelay();
    }

    private static void handleHeadingClick(View view) {
        // no-op; the listener only makes the heading consume clicks
    }

    @NotNull
    public final ViewArticleListBinding getBinding() {
        // Null until onFinishInflate; reading earlier throws UninitializedPropertyAccessException
        // instead of returning null.
        ViewArticleListBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    public final void setBinding(@NotNull ViewArticleListBinding viewArticleListBinding) {
        Intrinsics.checkNotNullParameter(viewArticleListBinding, "<set-?>");
        this.binding = viewArticleListBinding;
    }
}
