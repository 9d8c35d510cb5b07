/*
 * Shows its child fragments as a swipeable image pager, with a page indicator in the top-right
 * corner. It opens a full slideshow when the pager is tapped, or when an OpenSlideshowEvent names
 * any fragment nested inside it. getView builds the layout once and also stores the context that
 * the event handler and the tap need. applyValues and setParagraphSpacing use the pager and
 * indicator, so getView must run before them. The instance is registered on the event bus from
 * construction until recycle, and getView registers it again.
 */
package se.synenia.media.reader.model.articlereader;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.ArticleReaderActivity;
import se.synenia.media.reader.activity.SlideshowActivity;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.DeviceUtils;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.media.reader.widget.SlideshowPageIndicator;

public class FragmentMediaContainer extends FragmentContainer {

    /**
     * Root layout holding the pager and, added after it, the indicator; null until getView.
     */
    private RelativeLayout view = null;
    private ViewPager articleImagePager = null;
    private SlideshowPageIndicator indicator = null;
    private Presentation presentation;
    /**
     * Tracks bus registration so that register and unregister run once each per cycle.
     */
    private boolean registered = false;

    public FragmentMediaContainer(Issue issue, Article article, int paragraphIndex, Presentation presentation) {
        super(issue, article, paragraphIndex);
        // Registered on creation so OpenSlideshowEvent reaches this instance; recycle undoes it and
        // getView registers it again.
        EventBus.getDefault().register(this);
        registered = true;
        this.presentation = presentation;
    }

    private void initializeIndicator(Context context) {
        SlideshowPageIndicator indicator = new SlideshowPageIndicator(context);
        int count = fragments.size();
        indicator.setTotalItemCount(count);
        // Hidden only when there is exactly one page.
        indicator.setVisibility(count == 1 ? View.GONE : View.VISIBLE);
        view.addView(indicator);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Keeps the indicator 10 dp in from the top-right corner.
        layoutParams.setMargins(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10));
        indicator.setLayoutParams(layoutParams);

        this.indicator = indicator;
    }

    private void initializeViewPager(final Context context) {
        SlideshowViewPager viewPager = new SlideshowViewPager(context);
        viewPager.setId(generateId());
        // Keeps up to five pages built on each side of the current one, so nearby fragment views
        // survive swiping.
        viewPager.setOffscreenPageLimit(5);
        // The adapter shares this container's fragments list, so pages follow that list's order.
        viewPager.setAdapter(new ContainerSlideShowAdapter(context, fragments));
        // consumeEvents is false, so the pager still receives every touch and swiping keeps
        // working.
        viewPager.setOnTouchListener(imageTouchListener(context, issue, article, false));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // Empty block
            }

            @Override
            public void onPageSelected(int i) {
                // Pages count from 0 and the indicator counts from 1, so page 0 shows as item 1.
                indicator.setCurrentItem(i + 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Empty block
            }
        });

        view.addView(viewPager);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.reader_article_image_height));
        // Leaves 50 dp below the pager inside the root layout.
        layoutParams.setMargins(0, 0, 0, ViewUtils.dpToPx(50));
        viewPager.setLayoutParams(layoutParams);
        articleImagePager = viewPager;
    }

    private void openSlideshow(Context context, Issue issue, Article article) {
        // The context must be an ArticleReaderActivity; any other context throws a
        // ClassCastException here.
        ArticleReaderActivity articleReaderActivity = (ArticleReaderActivity) context;
        // Starts the slideshow at the page the pager is showing, then stops the activity's
        // playback.
        SlideshowActivity.startActivity(context, issue, article, fragments, articleReaderActivity.isReading(), articleImagePager.getCurrentItem());
        articleReaderActivity.stopPlayback();
    }

    @Override
    public void applyValues(Context context, final ReaderSettingsValues values) {
        // The inherited text pass reaches no views, since containers report no text views; the
        // work here is coloring the pager and indicator.
        super.applyValues(context, values);
        int backgroundColor = values.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, context);
        int foregroundColor = values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, context);
        // The pager background is the foreground color with an alpha computed from both colors, so
        // the tint follows the display mode.
        float alpha = ColorUtils.calculateGammaCorrectAlpha(foregroundColor, backgroundColor, 0.06, 1.4);
        articleImagePager.setBackgroundColor(ColorUtils.setAlpha(foregroundColor, alpha));
        indicator.setDisplayMode(context, values.getDisplayMode());
    }

    @Override
    public void forEachMarginView(Context context, OnMarginViewCallback textViewCallback) {
        super.forEachMarginView(context, textViewCallback);
        // Reports the whole layout as margin view 0 only for inline presentation on screens that
        // are not small; otherwise nothing is reported.
        if (presentation == Presentation.INLINE && !DeviceUtils.deviceHasSmallScreen(context)) {
            textViewCallback.onView(0, view);
        }
    }

    @Override
    public View getView(Context context) {
        // Stored for the event handler, which ignores events until a context is set.
        this.context = context;
        // Registers again after a recycle, so events reach this instance once more.
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
        if (view == null) {
            view = new RelativeLayout(context);
            initializeViewPager(context);
            initializeIndicator(context);
        }
        return view;
    }

    public synchronized void onEventMainThread(OpenSlideshowEvent event) {
        // Events that arrive before the first getView are dropped, because there is no context to
        // start the activity.
        if (context == null) {
            return;
        }
        // Matches the event's fragment anywhere among the nested children, not only the direct
        // ones.
        if (containsFragment(event.getDocumentFragment())) {
            openSlideshow(context, issue, article);
        }
    }

    @Override
    public void recycle() {
        // Children are recycled first; then the instance leaves the bus so it no longer opens
        // slideshows.
        super.recycle();
        // Unregisters only when this instance is registered, avoiding unregistering an instance
        // that is not registered.
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    @Override
    public void setParagraphSpacing(Context context, int marginBefore, int marginAfter) {
        super.setParagraphSpacing(context, marginBefore, marginAfter);
        // initializeViewPager set RelativeLayout params, so the cast holds; only the top margin
        // changes, and the 50 dp bottom margin stays.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) articleImagePager.getLayoutParams();
        marginLayoutParams.topMargin = marginBefore;
        articleImagePager.setLayoutParams(marginLayoutParams);
    }

    private int generateId() {
        return View.generateViewId();
    }

    private View.OnTouchListener imageTouchListener(final Context context, final Issue issue, final Article article, final boolean consumeEvents) {
        return new View.OnTouchListener() {
            private ViewUtils.Point touchPosition = null;
            // 5 dp in pixels; at density 2 it is 10 px.
            private double MOVEMENT_THRESHOLD = 5 * context.getResources().getDisplayMetrics().density;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new press starts a possible tap.
                        touchPosition = new ViewUtils.Point(motionEvent.getX(), motionEvent.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        if (touchPosition != null) {
                            // Opens only if the finger never moved past the threshold after the
                            // press.
                            openSlideshow(context, issue, article);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touchPosition != null) {
                            double deltaX = Math.abs(motionEvent.getX() - touchPosition.x);
                            double deltaY = Math.abs(motionEvent.getY() - touchPosition.y);
                            // One axis alone is enough to cancel. At density 2, moving 12 px
                            // sideways with no vertical movement clears the press, and the lift
                            // then opens nothing.
                            if (deltaX > MOVEMENT_THRESHOLD || deltaY > MOVEMENT_THRESHOLD) {
                                touchPosition = null;
                            }
                        }
                        break;
                }
                return consumeEvents;
            }
        };
    }

    public Presentation getPresentation() {
        return presentation;
    }
}
