/*
 * Builds and hosts the start page inside a pull-to-refresh container. onFinishInflate looks up the
 * child views. init then fills them from StartPageData: it loads the background and logotype
 * bitmaps from the start page directory for the current checksum, styles the top bar, and adds one
 * component view per layout part to the content container. The entries list, kept in the same
 * order as those views, drives the later calls for saving state, invalidation and teardown; each
 * entry is keyed by a 1-based prefix such as "entry_1_". init dereferences the views found in
 * onFinishInflate, so it must run after inflation.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.synenia.domain.model.StartPageData;
import se.synenia.domain.model.StartPageLayout;
import se.synenia.domain.model.startpage.StartPagePart;
import se.synenia.domain.model.startpage.StartPageTopBar;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.drawable.CustomBitmapDrawable;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.titlemanager.model.UserTitleSelection;
import se.synenia.media.reader.utils.BitmapUtils;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.StorageUtils;


public class StartPageView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeToRefresh = null;
    private LinearLayout startPageComponentsContainer = null;
    private ViewGroup topBarLayout = null;
    private ImageView topBarLogoView = null;
    private ImageView backgroundImageView = null;
    private ImageView userTitlePickerButton = null;
    /**
     * Changed only when a visible top bar is configured; while it is true, the scroll listener
     * computes the bar's alpha from scroll position instead of keeping it at 1.
     */
    private boolean backgroundRevealOnScroll = true;
    /**
     * Either the parsed top bar colour or the same colour with alpha 0; the scroll listener
     * reapplies it with a computed alpha, so it must hold the base colour.
     */
    private int topBarBackgroundColor = Color.TRANSPARENT;
    private UserTitleSelection userPreferredTitle = new UserTitleSelection.NotSelected();
    private StartPageData startPageData = null;
    /**
     * Picks the storage directory that images are loaded from, and is one of the values init
     * compares to decide whether a rebuild can be skipped.
     */
    private String startPageChecksum = null;
    private String startPageWithTitlesChecksum = null;
    /**
     * Held in the same order as the container's child views; a position plus one forms the state
     * prefix, so saving and creating must walk it identically.
     */
    private List<StartPageComponent> entries = new ArrayList<>();

    public StartPageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * The prefix lets every component store its own keys in the one shared Bundle without
     * colliding with the others.
     */
    private View addComponentView(StartPageComponent component, Bundle savedInstanceState, int i) {
        String entryPrefix = getEntryPrefix(i);
        View componentView = component.create(getContext(), startPageComponentsContainer, this, savedInstanceState, entryPrefix);
        startPageComponentsContainer.addView(componentView);
        return componentView;
    }

    private void addEntryForPart(Bundle savedInstanceState, StartPageLayout layout, StartPagePart part) {
        StartPageProgressComponent component = StartPageComponentFactory.INSTANCE.createComponentFromPart(part);
        entries.add(component);
        // The size after adding gives a 1-based index: the first part becomes "entry_1_", the same
        // prefix onSaveInstanceState gives the first entry.
        View componentView = addComponentView(component, savedInstanceState, entries.size());
        // The part is compared by identity with the last element of getParts(), so only that
        // element's view loses its bottom padding.
        if (part == layout.getParts().get(layout.getParts().size() - 1)) {
            // Remove bottom-padding of last startpage component.
            componentView.setPadding(componentView.getPaddingLeft(), componentView.getPaddingTop(), componentView.getPaddingRight(), 0);
        }
    }

    private String getEntryPrefix(int i) {
        return "entry_" + i + "_";
    }

    /**
     * Returns null when no data is set or no image name is given; the caller passes the result on
     * unchanged.
     */
    private Bitmap loadBitmap(String imageName) {
        if (startPageData == null || imageName == null) {
            return null;
        }
        // The file name is appended directly to the directory for the current checksum, and the
        // decode options are computed from that same file before it is read.
        String imagePath = StorageUtils.getStartpageDir(startPageChecksum) + imageName;
        BitmapFactory.Options opt = BitmapUtils.createGLMaxSizedOptions(imagePath);
        return BitmapFactory.decodeFile(imagePath, opt);
    }

    private void setupTopBar() {
        StartPageTopBar topBarData = startPageData.getTopBar();
        if (topBarData == null) {
            return;
        }
        // A hidden bar is only set to GONE, so the colour and reveal fields keep their current
        // values.
        if (!topBarData.isHidden()) {
            // MULTIPLY tints the picker icon with the bar's text colour, or white when none is
            // parsed.
            userTitlePickerButton.setColorFilter(ColorMapperKt.parsedTextColor(topBarData, Color.WHITE), PorterDuff.Mode.MULTIPLY);
            final int DEFAULT_TOPBAR_COLOR = Preferences.getTopbarColor();
            topBarBackgroundColor = ColorMapperKt.parsedBackgroundColor(topBarData, DEFAULT_TOPBAR_COLOR);
            backgroundRevealOnScroll = topBarData.isBackgroundRevealOnScroll();
            // In reveal mode the bar starts fully transparent and the refresh container is no
            // longer placed below it, so the content runs under the bar until scrolling raises the
            // alpha.
            if (backgroundRevealOnScroll) {
                topBarBackgroundColor = ColorUtils.setAlpha(topBarBackgroundColor, 0);
                ((RelativeLayout.LayoutParams) swipeToRefresh.getLayoutParams()).removeRule(RelativeLayout.BELOW);
            }
            topBarLayout.setBackgroundColor(topBarBackgroundColor);
        } else {
            topBarLayout.setVisibility(GONE);
        }
    }

    /**
     * Empties only the list; views already in the container stay in place.
     */
    public void clearEntries() {
        entries.clear();
    }

    /**
     * Releases the views and bitmaps first, then tells each entry; the entries themselves stay in
     * the list.
     */
    public void destroy() {
        startPageComponentsContainer.removeAllViews();
        backgroundImageView.setImageBitmap(null);
        topBarLogoView.setImageBitmap(null);
        for (StartPageComponent entry : entries) {
            entry.onDestroyView();
        }
    }

    public String getChecksum() {
        return startPageChecksum;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Moving down from the top bar goes to the no-internet holder when it is showing, so that
        // panel is reached before the normal focus order.
        if (focused != null && focused.getId() == R.id.top_bar && direction == View.FOCUS_DOWN) {
            ViewGroup noInternetHolder = (ViewGroup) findViewById(R.id.no_internet_holder);
            if (noInternetHolder != null && noInternetHolder.getVisibility() == View.VISIBLE) {
                noInternetHolder.requestFocus();
                return noInternetHolder;
            }
        }
        return super.focusSearch(focused, direction);
    }

    public List<StartPageComponent> getEntries() {
        return entries;
    }

    public void init(@Nullable final String startPageChecksum, String startPageWithTitlesChecksum,
            StartPageData startPageData, Bundle savedInstanceState) {
        UserTitleSelection currentPreferredTitle = TitleManagerImpl.getInstance().getUserTitle();
        // A rebuild is skipped only when both checksums and the user's title choice are unchanged
        // and the container still has children; after destroy empties the container, the same data
        // is built again.
        if (Objects.equals(this.startPageChecksum, startPageChecksum)
                && Objects.equals(this.startPageWithTitlesChecksum, startPageWithTitlesChecksum)
                && startPageComponentsContainer.getChildCount() > 0
                && Objects.equals(userPreferredTitle, currentPreferredTitle)) {
            return;
        }
        // The new values are stored before the loads below, because setDownloadedstartpageMedia
        // and setupTopBar read startPageData and startPageChecksum.
        userPreferredTitle = currentPreferredTitle;
        this.startPageChecksum = startPageChecksum;
        this.startPageWithTitlesChecksum = startPageWithTitlesChecksum;
        this.startPageData = startPageData;
        setDownloadedstartpageMedia();
        setupTopBar();

        backgroundImageView.setBackgroundColor(ColorMapperKt.parsedBackgroundColor(this.startPageData));

        StartPageLayout layout = this.startPageData.getLayout();
        // Only the views are removed here; entries is not emptied, so new prefixes continue from
        // its current size unless clearEntries was called first.
        startPageComponentsContainer.removeAllViews();
        for (StartPagePart part : layout.getParts()) {
            addEntryForPart(savedInstanceState, layout, part);
        }

        // A new listener is added to the scroll view's tree observer on each init that is not
        // skipped.
        addOnScrollChangedListener(findViewById(R.id.scrollView));

        EventBus.getDefault().post(new ComponentProgressEvent(null));
    }

    /**
     * Does not call super; it only forwards to each entry.
     */
    @Override
    public void invalidate() {
        for (StartPageComponent entry : entries) {
            entry.invalidate();
        }
    }

    /**
     * Does the same per-entry teardown as destroy, but leaves views and bitmaps in place.
     */
    public void onDetach() {
        for (StartPageComponent entry : entries) {
            entry.onDestroyView();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        userTitlePickerButton = findViewById(R.id.user_title_picker_button);
        swipeToRefresh = findViewById(R.id.swipe_to_refresh);
        startPageComponentsContainer = findViewById(R.id.content_layout);
        // A pull gesture calls onRefresh on this view.
        swipeToRefresh.setOnRefreshListener(this);
        topBarLayout = findViewById(R.id.top_bar);
        // An empty listener still makes the bar clickable, so taps on it are consumed instead of
        // reaching content that lies underneath in reveal mode.
        topBarLayout.setOnClickListener(v -> {
        });
        topBarLogoView = findViewById(R.id.logotype);
        backgroundImageView = findViewById(R.id.background_image);
        // At inflation time startPageData is normally still null, so this returns early until init
        // has set data.
        setDownloadedstartpageMedia();
    }

    @Override
    public void onRefresh() {
        // Only a StartPageActivity host gets a refresh request; any other context leaves the
        // spinner to be stopped by viewRefreshed.
        if (getContext() instanceof StartPageActivity) {
            ((StartPageActivity) getContext()).fetchAppConfig(true);
        }
    }

    public StartPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Starts at 1 to match the index addEntryForPart used when each component was created.
        int i = 1;
        for (StartPageComponent entry : entries) {
            entry.onSaveInstanceState(outState, getEntryPrefix(i));
            i++;
        }
    }

    public void reloadThumbnailsIfNeeded() {
        for (StartPageComponent entry : entries) {
            if (entry instanceof CarouselStartPageComponent) {
                ((CarouselStartPageComponent) entry).reloadThumbnailsIfNeeded();
            }
        }
    }

    public void setDownloadedstartpageMedia() {
        if (startPageData == null) return;

        Bitmap background = loadBitmap(startPageData.getBackgroundImage());
        backgroundImageView.setImageDrawable(CustomBitmapDrawable.create(background));

        // A missing top bar is treated as having no logotype image, as in setupTopBar.
        StartPageTopBar topBarData = startPageData.getTopBar();
        // A missing top bar counts as having no logotype, so loadBitmap gets null.
        Bitmap logotype = loadBitmap(topBarData != null ? topBarData.getImage() : null);
        topBarLogoView.setImageDrawable(CustomBitmapDrawable.create(logotype));
    }

    public void setSwipeToRefreshEnabled(boolean enable) {
        if (swipeToRefresh != null) {
            swipeToRefresh.setEnabled(enable);
        }
    }

    @MainThread
    public void showRefresh() {
        // Unlike setSwipeToRefreshEnabled and viewRefreshed, this has no null check and needs
        // onFinishInflate to have run.
        swipeToRefresh.setRefreshing(true);
    }

    public void viewRefreshed() {
        if (swipeToRefresh != null) {
            swipeToRefresh.setRefreshing(false);
        }
    }

    private void addOnScrollChangedListener(ScrollView scrollView) {
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    private void updateTopBarTransparency() {
                        // React only if the startpage has a special latest issue header
                        if (entries.get(0) instanceof LatestIssueHeaderStartPageComponent) {
                            // Stays 1 when reveal mode is off, so the bar keeps its full colour.
                            float alpha = 1f;

                            if (backgroundRevealOnScroll) {
                                // Limit scroll transition to the latest issue image
                                final View componentView = startPageComponentsContainer.getChildAt(
                                        0);
                                if (componentView == null) {
                                    return;
                                }
                                View imageContainer = componentView.findViewById(
                                        R.id.header_container);
                                if (imageContainer == null) {
                                    return;
                                }
                                // With a header 400 px high, scrollY 100 gives alpha 0.25, and
                                // scrollY 600 gives 1.5, which the clamp below cuts to 1.
                                int scrollLimit = imageContainer.getHeight();
                                alpha = (float) scrollView.getScrollY() / scrollLimit;
                            }
                            // Keeps alpha within 0 to 1, including a negative scrollY during
                            // overscroll.
                            if (alpha < 0f) {
                                alpha = 0f;
                            } else if (alpha > 1f) {
                                alpha = 1f;
                            }
                            topBarLayout.setBackgroundColor(
                                    ColorUtils.setAlpha(topBarBackgroundColor, alpha));
                        }
                    }

                    @Override
                    public void onScrollChanged() {
                        if (entries.size() > 0) {
                            updateTopBarTransparency();
                        }
                    }
                });
    }

}
