/*
 * Renders one article in the reader. `init` stores the issue, article and reader, builds the view
 * tree and applies the saved reader settings. The main article's fragment views go into
 * fragment_container, followed by the share/replica button bar. Each child article's fragments
 * come after that, each set preceded by a separator view. Cards for displayable child articles go
 * into child_article_container. Attaching rebuilds or restores the views on the main thread;
 * detaching recycles them and clears both containers. `queryLayoutRect` runs a vertical stacking
 * pass over fragment_container and child_article_layout to find where a view would sit in this
 * layout's coordinates.
 */
package se.synenia.media.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.ReadingMode;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.FragmentContainer;
import se.synenia.media.reader.model.articlereader.FragmentMediaContainer;
import se.synenia.media.reader.model.articlereader.Presentation;
import se.synenia.media.reader.model.articlereader.RecyclableFragment;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ArticleUtil;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.DeviceUtils;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.media.reader.utils.analytics.Analytics;


public class ReaderPageLayout extends LinearLayout implements Iterable<View> {

    private Context context;
    /**
     * Cached once inflated, so later populates re-add the same bar instead of inflating and wiring
     * the buttons again.
     */
    private View bottomButtons = null;
    /**
     * Identifier of the issue the reader was opened from; it is passed on to the replica screen
     * alongside the article's own issue identifier.
     */
    private IssueIdentifier contextIssueIdentifier = null;
    private Issue issue = null;
    private Article article = null;
    private Reader reader = null;
    public boolean ttsEnabled = true;
    /**
     * Set by the first full `populate` and reset in `onDetachedFromWindow`, so the next `populate`
     * after a detach rebuilds everything instead of only restoring.
     */
    private boolean populated = false;
    /**
     * Single rectangle reused by every `makeLayoutRect` call; callers must read it before the next
     * call overwrites it, as `doLayout` does.
     */
    private Rect rect = new Rect();
    /**
     * Running cursor shared by the steps of one `doLayout` pass; its fields are reset at the start
     * of each pass.
     */
    private LayoutContext layoutContext = new LayoutContext();
    /**
     * Separators added for the current child articles, kept so `applyValues` can tint them;
     * cleared each time child fragments are re-added.
     */
    private List<View> separatorViews = new ArrayList<>();

    public ReaderPageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderPageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Only margin-aware params are accepted, so anything else is converted through
     * `generateLayoutParams(p)`. `makeLayoutRect` can then read margins from every child.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams;
    }

    /**
     * Every event is passed to this layout's own `onTouchEvent` while the method returns false, so
     * the gesture is observed here but never taken away from the children.
     */
    @SuppressLint("WrongCall")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        onTouchEvent(ev);
        return false;
    }

    /**
     * The restore branch runs when `populate` is called again while still attached. For example,
     * `init` builds the views, and the attach callback posted to the main thread then calls
     * `populate` a second time.
     */
    private void populate() {
        if (!populated) {
            populateFragmentContainer();
            populateChildArticleContainer();

            populated = true;
        } else {
            for (RecyclableFragment recyclable : getRecyclableFragments())
                recyclable.restore();
        }
    }

    /**
     * Returns an empty list when no article is set. Otherwise it collects the recyclable fragments
     * from the article and all of its child articles.
     */
    private List<RecyclableFragment> getRecyclableFragments() {
        ArrayList<RecyclableFragment> recyclableFragments = new ArrayList<>();

        if (article == null) {
            return recyclableFragments;
        }

        List<DocumentFragment> fragmentsWithChildArticles = ArticleUtil.INSTANCE.getFragmentsWithChildArticles(article, issue);
        for (DocumentFragment fragment : fragmentsWithChildArticles) {
            if (fragment instanceof RecyclableFragment) {
                recyclableFragments.add((RecyclableFragment) fragment);
            }
        }

        return recyclableFragments;
    }

    /**
     * No extra spacing before the first fragment, and a byline always gets it. A heading gets it
     * only once the lead has been passed and the previous fragment was neither a heading nor a
     * vignette. For example, a paragraph followed by a heading, with showsLead false, returns
     * true.
     */
    private boolean shouldAddLargeSpacing(DocumentFragment fragment, DocumentFragment lastFragment, boolean showsLead) {
        if (lastFragment == null) { return false; }

        if (fragment.isByline()) { return true; }

        if (fragment.isHeading()) {
            if (showsLead) { return false; }

            if (!lastFragment.isHeading() && !lastFragment.isVignette()) { return true; }
        }

        return false;
    }

    /**
     * Inline display is used only for media containers presented INLINE, and never on devices with
     * small screens.
     */
    private boolean shouldDisplayFragmentInline(Context context, DocumentFragment fragment) {
        return !DeviceUtils.deviceHasSmallScreen(context) && isInlineMediaContainer(fragment);
    }

    private boolean isInlineMediaContainer(DocumentFragment fragment) {
        return (fragment instanceof FragmentMediaContainer) &&
                (((FragmentMediaContainer) fragment).getPresentation() == Presentation.INLINE);
    }

    /**
     * A card is built only for children that pass `isChildArticleDisplayable`; with none, the
     * whole child article section is hidden. Each card is inflated without attaching, added to the
     * container, and only then initialised. When cards are present, the padding on the button bar
     * is removed.
     */
    private void populateChildArticleContainer() {
        List<Article> displayableChildArticles = issue.getChildArticles(article.getId(), ReaderPageLayout::isChildArticleDisplayable);

        if (displayableChildArticles.isEmpty()) {
            findViewById(R.id.child_article_layout).setVisibility(GONE);
        } else {
            findViewById(R.id.child_article_layout).setVisibility(VISIBLE);

            LayoutInflater inflater = LayoutInflater.from(context);

            IssueIdentifier currentIssueIdentifier = issue.getIdentifier();
            ((LinearLayout) findViewById(R.id.child_article_container)).removeAllViews();

            for (Article child : displayableChildArticles) {
                ReaderChildArticleView card = (ReaderChildArticleView) inflater.inflate(
                        R.layout.fragment_reader_childarticle_card,
                        findViewById(R.id.child_article_container),
                        false);
                ((LinearLayout) findViewById(R.id.child_article_container)).addView(card);

                card.init(currentIssueIdentifier, issue, child);
            }
            if (bottomButtons != null) {
                bottomButtons.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * The order fixes the vertical sequence: main article fragments, then the button bar, then
     * every child article's fragments. Clearing the container first also detaches the cached bar,
     * so it can be added again without already having a parent.
     */
    private void populateFragmentContainer() {
        ((LinearLayout) findViewById(R.id.fragment_container)).removeAllViews();

        boolean showsLarge = true;
        int fragmentsTotalCount = addFragmentsToContainer(article, showsLarge, 0);

        if (bottomButtons == null) {
            addBottomButtons();
        } else {
            ((LinearLayout) findViewById(R.id.fragment_container)).addView(bottomButtons);
        }

        addChildArticleFragmentsToContainer(fragmentsTotalCount);
    }

    /**
     * Teaser, part and short child articles get no card, although
     * `addChildArticleFragmentsToContainer` still shows their fragments inline.
     */
    private static boolean isChildArticleDisplayable(Article childArticle) {
        return !"teaser".equals(childArticle.getType()) &&
                !"part".equals(childArticle.getType()) &&
                !childArticle.isShortArticle();
    }

    /**
     * Returns the number of fragments added, or 0 for a null article. fragmentsCount offsets each
     * paragraph index so numbering continues across articles. For example, after a main article of
     * 12 fragments, a child's fragment with original index 0 becomes paragraph 12.
     */
    private int addFragmentsToContainer(Article article, boolean showsLarge, int fragmentsCount) {
        if (article == null) {
            return 0;
        }

        List<DocumentFragment> fragments = ArticleUtil.INSTANCE.getFragments(article, issue);
        DocumentFragment lastFragment = null;
        for (DocumentFragment fragment : fragments) {
            fragment.setParagraphIndex(fragment.getOriginalParagraphIndex() + fragmentsCount);
            View fragmentView = fragment.getView(context);

            // A fragment can hand back a view that is still inside fragment_container from an
            // earlier build. It is detached first because adding a view that still has a parent
            // throws.
            if (fragmentView.getParent() != null && ((View) fragmentView.getParent()).getId() == R.id.fragment_container) {
                ((ViewGroup)fragmentView.getParent()).removeView(fragmentView);
            }

            ((LinearLayout) findViewById(R.id.fragment_container)).addView(fragmentView);

            // Text views are initialised only after the fragment view is in the container.
            fragment.initTextViews(context, reader);
            int defaultParagraphSpacing = getResources().getDimensionPixelSize(R.dimen.default_paragraph_spacing);
            // Large spacing uses 10dp and 15dp. A first fragment that is not a container, or is an
            // inline media container, gets the default spacing on both sides. Everything else gets
            // 0 and the default.
            if (shouldAddLargeSpacing(fragment, lastFragment, showsLarge)) {
                fragment.setParagraphSpacing(context, ViewUtils.dpToPx(10), ViewUtils.dpToPx(15));
            } else if (lastFragment == null && (!(fragment instanceof FragmentContainer) || shouldDisplayFragmentInline(context, fragment)))  {
                fragment.setParagraphSpacing(context, defaultParagraphSpacing, defaultParagraphSpacing);
            } else {
                fragment.setParagraphSpacing(context, 0, defaultParagraphSpacing);
            }

            // Once a heading is seen, showsLarge stays false for the rest of this article, so
            // later headings can get large spacing.
            showsLarge = fragment.isHeading() ? false : showsLarge;
            lastFragment = fragment;
        }

        return fragments.size();
    }

    private void addBottomButtons() {
        initializeBottomButtons();
        ((LinearLayout) findViewById(R.id.fragment_container)).addView(bottomButtons);
    }

    /**
     * Share is hidden when the host activity disallows sharing. Replica is hidden when the issue
     * is already read as a replica or has none. The whole bar is hidden only when both buttons
     * are.
     */
    private void initializeBottomButtons() {
        Typeface regularFont = Font.LATO.getTypeface(context, FontWeight.REGULAR);
        bottomButtons = LayoutInflater.from(context).inflate(R.layout.reader_article_bottom_buttons, null);

        Button shareButton = bottomButtons.findViewById(R.id.share_button);
        shareButton.setTypeface(regularFont);
        shareButton.setOnClickListener(view -> shareArticle());

        boolean shareDisabled = !isSharingAllowed();

        if (shareDisabled) {
            shareButton.setVisibility(GONE);
        }

        Button replicaButton = bottomButtons.findViewById(R.id.replica_button);
        replicaButton.setTypeface(regularFont);
        replicaButton.setOnClickListener((View view) -> openReplicaFromButton(view));

        boolean hideReplica = IssueUtil.INSTANCE.getReadingMode(issue) == ReadingMode.REPLICA || !issue.hasReplica();

        if (hideReplica) {
            replicaButton.setVisibility(GONE);
        }

        bottomButtons.setVisibility(shareDisabled && hideReplica ? View.GONE : View.VISIBLE);
    }

    /**
     * The context must be an `ArticleReaderActivity`; any other host makes this cast throw.
     */
    private boolean isSharingAllowed() {
        return ((ArticleReaderActivity)context).isSharingAllowed();
    }

    private void shareArticle()
    {
        ((ArticleReaderActivity)context).shareArticle(article);
    }

    /**
     * Logs the replica open to analytics, then starts the replica screen at the spread that
     * contains this article. The context must be a `BaseFragmentActivity`.
     */
    private void openReplicaFromButton(View view) {
        Analytics.sendIssueReplicaOpen(context, issue, article);
        int spreadId = this.issue.getReplicaSpreadIdByArticlId(article.getId());
        ReplicaActivity.startActivity((BaseFragmentActivity) this.context, contextIssueIdentifier, this.issue.getIdentifier(), spreadId);
    }

    /**
     * Lists children with an accept-all filter, so every child article is shown. The running total
     * keeps paragraph indices continuous: with a main article of 12 fragments and a first child of
     * 5, the second child starts at 17.
     */
    private void addChildArticleFragmentsToContainer(int fragmentsTotalCount) {
        separatorViews.clear();

        if (issue == null || article == null) { return; }

        for (Article childArticle : issue.getChildArticles(article.getId(), a -> true)) {
            addSeparatorView();

            boolean showsLarge = false;
            fragmentsTotalCount += addFragmentsToContainer(childArticle, showsLarge, fragmentsTotalCount);
        }
    }

    /**
     * Each separator is 10dp tall and full width, with a 40dp bottom margin; its colour is set
     * later by `applyValues`.
     */
    private void addSeparatorView() {
        View separatorView = new View(context);

        int dividerSpacing = ViewUtils.dpToPx(40);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(10));
        lp.bottomMargin = dividerSpacing;
        separatorView.setLayoutParams(lp);

        separatorViews.add(separatorView);
        ((LinearLayout) findViewById(R.id.fragment_container)).addView(separatorView);
    }

    /**
     * The work is posted to the main thread, so it runs after attaching finishes. Without an
     * article only the settings are applied.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Dispatch.async.main(() -> {
            applyValuesAndPopulate();
        });
    }

    /**
     * Fragments are recycled before their views are removed. Resetting populated makes the next
     * attach rebuild the containers from scratch.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        for (RecyclableFragment recyclableFragment : getRecyclableFragments())
            recyclableFragment.recycle();

        ((LinearLayout) findViewById(R.id.fragment_container)).removeAllViews();
        ((LinearLayout) findViewById(R.id.child_article_container)).removeAllViews();

        populated = false;
    }

    /**
     * childTop is the y position where the next child starts. heightMod is extra height, possibly
     * negative, given to the next visible child only.
     */
    public class LayoutContext {
        public int childTop = 0;
        public int heightMod = 0;

        private LayoutContext() {}
    }

    /**
     * Stacks fragment_container, then child_article_layout, from the top padding down, with widths
     * bounded by the horizontal padding. heightMod applies to the first child, or passes on if
     * that child is gone.
     */
    private void doLayout(ChildLayoutCallback childLayoutCallback, int heightMod, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = (r - l) - getPaddingRight();

        layoutContext.childTop = top;
        layoutContext.heightMod = heightMod;

        Rect childRect = makeLayoutRect(findViewById(R.id.fragment_container), layoutContext, left, right);
        if (childRect != null) childLayoutCallback.doLayout(findViewById(R.id.fragment_container), childRect.left, childRect.top, childRect.right, childRect.bottom);

        childRect = makeLayoutRect(findViewById(R.id.child_article_layout), layoutContext, left, right);
        if (childRect != null) childLayoutCallback.doLayout(findViewById(R.id.child_article_layout), childRect.left, childRect.top, childRect.right, childRect.bottom);
    }

    /**
     * Records only fragment_container's bounds and ignores every other child.
     */
    private void collectFragmentRect(Rect holder, View child, int l, int t, int r, int b) {
        if (child == findViewById(R.id.fragment_container)) {
            holder.set(l, t, r, b);
        }
    }

    /**
     * target's bounds are relative to its parent, so the result is in this layout's coordinates
     * when that parent is fragment_container. For example, with top padding 8 and target.getTop()
     * 50, the returned top is 58. heightMod changes only the container's height, not the
     * container's top.
     */
    public Rect queryLayoutRect(View target, int heightMod) {
        Rect holder = new Rect();

        doLayout((child, l, t, r, b) -> collectFragmentRect(holder, child, l, t, r, b), heightMod, getLeft(), getTop(), getRight(), getBottom());

        return new Rect(holder.left + target.getLeft(),
                holder.top + target.getTop(),
                holder.left + target.getRight(),
                holder.top + target.getBottom()
        );
    }

    /**
     * Returns null for a GONE child, and its heightMod shifts the cursor for the next child
     * instead. The height is the measured height plus heightMod minus the bottom margin. The width
     * is clamped to the measured width, inside the margins.
     */
    private Rect makeLayoutRect(View child, LayoutContext layoutContext, int left, int right) {
        if (child.getVisibility() == GONE) {
            layoutContext.childTop += layoutContext.heightMod;
            layoutContext.heightMod = 0;
            return null;
        }

        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();

        int childLeft = left;
        int childTop = layoutContext.childTop;
        int childRight = right;
        int childHeight = height + layoutContext.heightMod;

        ViewGroup.LayoutParams lp = child.getLayoutParams();

        if (lp instanceof MarginLayoutParams) {

            childLeft = left + ((MarginLayoutParams) lp).leftMargin;
            childTop += ((MarginLayoutParams) lp).topMargin;

            childRight = right - ((MarginLayoutParams) lp).rightMargin;
            childHeight -= ((MarginLayoutParams) lp).bottomMargin;
        }

        // A negative height moves the child up instead
        if (childHeight < 0) {
            // Example: measured height 100 with heightMod -150 gives -50, so the child moves up 50
            // and gets zero height.
            childTop += childHeight;
            childHeight = 0;
        }

        int childBottom = childTop + childHeight;

        childRight = Math.min(childLeft + width, childRight);

        rect.set(childLeft, childTop, childRight, childBottom);

        layoutContext.childTop = childBottom;
        layoutContext.heightMod = 0;

        return rect;
    }

    @Override
    public Iterator<View> iterator() {
        return new ChildIterator(this);
    }

    /**
     * Applies given settings to this layout.
     *
     * @param values Values to apply.
     */
    public void applyValues(ReaderSettingsValues values) {
        // Each side margin is half the width left over by the line width. For example, a width of
        // 1080 with a line width of 0.8 gives 108 px. Before the first layout, the width is 0, so
        // the margin is 0.
        int mainContainerBackgroundColor =
                values.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, context);
        setBackgroundColor(mainContainerBackgroundColor);

        boolean ttsEnabled = values.isTtsEnabled();

        int textViewMargin = getTextViewMargin(values);

        List<DocumentFragment> fragmentsWithChildArticles =
                ArticleUtil.INSTANCE.getFragmentsWithChildArticles(article, issue);
        for (DocumentFragment fragment : fragmentsWithChildArticles) {
            fragment.applyValues(context, values);
            // With TTS off, any text selection in the fragment is cleared.
            if (!ttsEnabled) {
                fragment.clearSelection(context);
            }
            fragment.forEachMarginView(context, (index, fragmentOrMarginView) -> {
                updateMargins(fragmentOrMarginView, textViewMargin);
            });
        }

        // Update child article views
        ViewGroup childArticleContainer = findViewById(R.id.child_article_container);
        for (int i = 0; i < childArticleContainer.getChildCount(); i++) {
            View view = childArticleContainer.getChildAt(i);
            if (view instanceof ReaderChildArticleView) {
                ((ReaderChildArticleView)view).applyValues(values);
            }
        }

        // Update margin for the read article bottom button container
        updateMargins(bottomButtons, textViewMargin);

        // Update other article colors
        int foregroundColor = values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, getContext());
        // The tint is the foreground colour at an alpha derived from foreground and background
        // with these two factors. It is shared by the child article section, the divider and every
        // separator.
        double alphaMultiplier = 1.4;
        double percentTransparent = 0.06;
        float currentAlpha =
                ColorUtils.calculateGammaCorrectAlpha(foregroundColor, mainContainerBackgroundColor,
                        percentTransparent, alphaMultiplier);

        findViewById(R.id.child_article_layout)
                .setBackgroundColor(ColorUtils.setAlpha(foregroundColor, currentAlpha));
        findViewById(R.id.divider)
                .setBackgroundColor(ColorUtils.setAlpha(foregroundColor, currentAlpha));
        for (View divider : separatorViews) {
            divider.setBackgroundColor(ColorUtils.setAlpha(foregroundColor, currentAlpha));
        }

        updatePartArticlesText(values);
    }

    private void updatePartArticlesText(ReaderSettingsValues values) {
        TextView textView = findViewById(R.id.part_articles);
        int textColor = values.getDisplayMode()
                .getColor(DisplayMode.ColorType.foregroundColor, getContext());
        textView.setTextColor(textColor);
        textView.setTypeface(values.getTypeface(), Typeface.NORMAL);
    }

    public boolean isTtsEnabled() {
        return ttsEnabled;
    }

    /**
     * The params are replaced only when a side margin differs, which avoids a relayout when
     * nothing changed; top and bottom margins are kept.
     */
    private void updateMargins(View view, int textViewMargin) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        if (params.leftMargin != textViewMargin || params.rightMargin != textViewMargin) {
            params.setMargins(textViewMargin,
                    params.topMargin,
                    textViewMargin,
                    params.bottomMargin);
            view.setLayoutParams(params);
        }
    }

    private int getTextViewMargin(ReaderSettingsValues values) {
        float parentWidth = this.getWidth();
        return (int) ((1 - values.getLineWidth()) * parentWidth / 2);
    }

    /**
     * Must be called with an issue and article before the views can be built. Settings come from
     * the values stored for the reader settings dialog.
     */
    public void init(IssueIdentifier issueIdentifier, Issue issue, Article article, Reader reader) {
        this.contextIssueIdentifier = issueIdentifier;
        this.issue = issue;
        this.article = article;
        this.reader = reader;

        populate();

        ReaderSettingsValues settings = ReaderSettingsDialog.getValues(context);
        applyValues(settings);
    }

    private void applyValuesAndPopulate() {
        if (this.article != null) {
            populate();
        }
        applyValues(ReaderSettingsDialog.getValues(context));
    }

    /**
     * Scrolls the nested text scroll view vertically only; x stays 0.
     */
    public void smoothScrollTo(int offset) {
        ((ScrollView) findViewById(R.id.text_scroll_view)).smoothScrollTo(0, offset);
    }
}
