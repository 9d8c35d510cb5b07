/*
 * Wraps the activity_reader layout, exposing its PercentRelativeLayout root and 24 child views as
 * typed, non-null fields. The children include two ReaderPagers, an ArticleList with its open
 * button, rewind, play, pause and forward ImageButtons, a SeekBar with a speed TextView and two
 * rate images, and top, navigation and slider bars with dividers. Both inflate overloads inflate
 * the layout without attaching and pass its root to bind. bind resolves each child ID in field
 * order and, at the first null result, jumps to a NullPointerException naming that ID. Only when
 * all are found does it build the object.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;

import se.synenia.media.reader.R;
import se.synenia.media.reader.avg.AvgImageView;
import se.synenia.media.reader.screens.articlereader.ArticleList;
import se.synenia.media.reader.widget.AutoResizeTextView;
import se.synenia.media.reader.widget.DotIndicator;
import se.synenia.media.reader.widget.ReaderPager;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class ActivityReaderBinding implements HasRootView {
    /**
     * Held privately and exposed through getRoot(), which returns the PercentRelativeLayout type
     * rather than a plain View.
     */
    @NonNull private final PercentRelativeLayout rootView;

    /**
     * bind casts the view found under article_list to this class from the app's articlereader
     * package.
     */
    @NonNull public final ArticleList articleList;

    @NonNull public final AvgImageView articleListOpenButton;

    /**
     * Obtained as a plain View with no cast, like sliderBarDivider and topBarDivider, so any view
     * type under that ID is accepted.
     */
    @NonNull public final View bottomBarDivider;

    @NonNull public final RelativeLayout centerButtonLayout;

    /**
     * Typed AvgImageView here, though the browser layout's close_button is an ImageButton; each
     * binding casts to the type used in its own layout.
     */
    @NonNull public final AvgImageView closeButton;

    @NonNull public final DotIndicator dotIndicator;

    @NonNull public final AvgImageView fontSettings;

    @NonNull public final ImageButton forwardButton;

    /**
     * Not a child: bind assigns the root view here, so it is the same object getRoot() returns.
     */
    @NonNull public final PercentRelativeLayout fragmentReaderLayout;

    @NonNull public final ImageView iconPaper;

    @NonNull public final RelativeLayout navigationBar;

    @NonNull public final ImageButton pauseButton;

    @NonNull public final ImageButton playButton;

    @NonNull public final AvgImageView rateImageMaximum;

    @NonNull public final AvgImageView rateImageMinimum;

    @NonNull public final ImageButton rewindButton;

    /**
     * secondaryViewPager and viewPager are both ReaderPagers, found by different IDs,
     * secondary_view_pager and view_pager.
     */
    @NonNull public final ReaderPager secondaryViewPager;

    @NonNull public final AutoResizeTextView sectionNameLabel;

    @NonNull public final RelativeLayout sliderBar;

    @NonNull public final View sliderBarDivider;

    @NonNull public final SeekBar speedBar;

    /**
     * A RelativeLayout here, whereas the browser layout's top_bar is a Toolbar. The ID name is
     * shared, but the cast follows this layout.
     */
    @NonNull public final RelativeLayout topBar;

    @NonNull public final View topBarDivider;

    @NonNull public final TextView ttsSpeedIndicator;

    @NonNull public final ReaderPager viewPager;

    /**
     * Takes 26 arguments in the exact order bind passes them. Several neighbours share a type:
     * play and pause, the two rate images, the two pagers, and the three plain Views. A reordering
     * therefore compiles but assigns views to the wrong fields.
     */
    private ActivityReaderBinding(@NonNull PercentRelativeLayout rootView, @NonNull ArticleList articleList,
                                  @NonNull AvgImageView articleListOpenButton, @NonNull View bottomBarDivider,
                                  @NonNull RelativeLayout centerButtonLayout, @NonNull AvgImageView closeButton,
                                  @NonNull DotIndicator dotIndicator, @NonNull AvgImageView fontSettings,
                                  @NonNull ImageButton forwardButton,
                                  @NonNull PercentRelativeLayout fragmentReaderLayout, @NonNull ImageView iconPaper,
                                  @NonNull RelativeLayout navigationBar, @NonNull ImageButton pauseButton,
                                  @NonNull ImageButton playButton, @NonNull AvgImageView rateImageMaximum,
                                  @NonNull AvgImageView rateImageMinimum, @NonNull ImageButton rewindButton,
                                  @NonNull ReaderPager secondaryViewPager, @NonNull AutoResizeTextView sectionNameLabel,
                                  @NonNull RelativeLayout sliderBar, @NonNull View sliderBarDivider,
                                  @NonNull SeekBar speedBar, @NonNull RelativeLayout topBar,
                                  @NonNull View topBarDivider, @NonNull TextView ttsSpeedIndicator,
                                  @NonNull ReaderPager viewPager) {
        this.rootView = rootView;
        this.articleList = articleList;
        this.articleListOpenButton = articleListOpenButton;
        this.bottomBarDivider = bottomBarDivider;
        this.centerButtonLayout = centerButtonLayout;
        this.closeButton = closeButton;
        this.dotIndicator = dotIndicator;
        this.fontSettings = fontSettings;
        this.forwardButton = forwardButton;
        this.fragmentReaderLayout = fragmentReaderLayout;
        this.iconPaper = iconPaper;
        this.navigationBar = navigationBar;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.rateImageMaximum = rateImageMaximum;
        this.rateImageMinimum = rateImageMinimum;
        this.rewindButton = rewindButton;
        this.secondaryViewPager = secondaryViewPager;
        this.sectionNameLabel = sectionNameLabel;
        this.sliderBar = sliderBar;
        this.sliderBarDivider = sliderBarDivider;
        this.speedBar = speedBar;
        this.topBar = topBar;
        this.topBarDivider = topBarDivider;
        this.ttsSpeedIndicator = ttsSpeedIndicator;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public PercentRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflated with attachToRoot false so the return value is the layout root that bind
        // expects. parent, when given, only provides layout parameters at this point.
        View root = inflater.inflate(R.layout.activity_reader, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReaderBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, and the throw after the block reads it. Every
        // lookup must assign it first. Success returns from inside the block, so the throw is
        // reachable only through a break.
        int id;
        missingId: {
            // Lookups run alphabetically by field, matching the constructor. When several views
            // are missing, only the first in this order is reported, for example article_list
            // ahead of view_pager.
            id = R.id.article_list;
            ArticleList articleList = (ArticleList) ColorParser.findChildViewById(rootView, id);
            if (articleList == null) {
                break missingId;
            }

            id = R.id.article_list_open_button;
            AvgImageView articleListOpenButton = (AvgImageView) ColorParser.findChildViewById(rootView, id);
            if (articleListOpenButton == null) {
                break missingId;
            }

            id = R.id.bottom_bar_divider;
            // No cast, so this lookup can only fail by returning null.
            View bottomBarDivider = ColorParser.findChildViewById(rootView, id);
            if (bottomBarDivider == null) {
                break missingId;
            }

            id = R.id.center_button_layout;
            RelativeLayout centerButtonLayout = (RelativeLayout) ColorParser.findChildViewById(rootView, id);
            if (centerButtonLayout == null) {
                break missingId;
            }

            id = R.id.close_button;
            AvgImageView closeButton = (AvgImageView) ColorParser.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.dot_indicator;
            DotIndicator dotIndicator = (DotIndicator) ColorParser.findChildViewById(rootView, id);
            if (dotIndicator == null) {
                break missingId;
            }

            id = R.id.font_settings;
            AvgImageView fontSettings = (AvgImageView) ColorParser.findChildViewById(rootView, id);
            if (fontSettings == null) {
                break missingId;
            }

            id = R.id.forward_button;
            ImageButton forwardButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }

            // The root needs no lookup, so id is left at forward_button here. That is harmless
            // because the next step reassigns id before any break can occur.
            PercentRelativeLayout fragmentReaderLayout = (PercentRelativeLayout) rootView;

            id = R.id.icon_paper;
            ImageView iconPaper = (ImageView) ColorParser.findChildViewById(rootView, id);
            if (iconPaper == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            RelativeLayout navigationBar = (RelativeLayout) ColorParser.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.pause_button;
            ImageButton pauseButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
            if (pauseButton == null) {
                break missingId;
            }

            id = R.id.play_button;
            ImageButton playButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.rate_image_maximum;
            AvgImageView rateImageMaximum = (AvgImageView) ColorParser.findChildViewById(rootView, id);
            if (rateImageMaximum == null) {
                break missingId;
            }

            id = R.id.rate_image_minimum;
            AvgImageView rateImageMinimum = (AvgImageView) ColorParser.findChildViewById(rootView, id);
            if (rateImageMinimum == null) {
                break missingId;
            }

            id = R.id.rewind_button;
            ImageButton rewindButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
            if (rewindButton == null) {
                break missingId;
            }

            id = R.id.secondary_view_pager;
            // A ClassCastException at this or any other cast means a view exists under the ID but
            // has another type. That path bypasses the missing-view message.
            ReaderPager secondaryViewPager = (ReaderPager) ColorParser.findChildViewById(rootView, id);
            if (secondaryViewPager == null) {
                break missingId;
            }

            id = R.id.section_name_label;
            // Cast to AutoResizeTextView from the app's widget package, so a plain TextView under
            // section_name_label would fail this cast.
            AutoResizeTextView sectionNameLabel = (AutoResizeTextView) ColorParser.findChildViewById(rootView, id);
            if (sectionNameLabel == null) {
                break missingId;
            }

            id = R.id.slider_bar;
            RelativeLayout sliderBar = (RelativeLayout) ColorParser.findChildViewById(rootView, id);
            if (sliderBar == null) {
                break missingId;
            }

            id = R.id.slider_bar_divider;
            View sliderBarDivider = ColorParser.findChildViewById(rootView, id);
            if (sliderBarDivider == null) {
                break missingId;
            }

            id = R.id.speed_bar;
            SeekBar speedBar = (SeekBar) ColorParser.findChildViewById(rootView, id);
            if (speedBar == null) {
                break missingId;
            }

            id = R.id.top_bar;
            RelativeLayout topBar = (RelativeLayout) ColorParser.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.top_bar_divider;
            View topBarDivider = ColorParser.findChildViewById(rootView, id);
            if (topBarDivider == null) {
                break missingId;
            }

            id = R.id.tts_speed_indicator;
            TextView ttsSpeedIndicator = (TextView) ColorParser.findChildViewById(rootView, id);
            if (ttsSpeedIndicator == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // Last lookup; reaching the return below means all 24 children were non-null.
            ReaderPager viewPager = (ReaderPager) ColorParser.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast a second time here. Both casts are of the same object, so
            // fragmentReaderLayout and rootView end up identical.
            return new ActivityReaderBinding((PercentRelativeLayout) rootView, articleList, articleListOpenButton,
                    bottomBarDivider, centerButtonLayout, closeButton, dotIndicator, fontSettings, forwardButton,
                    fragmentReaderLayout, iconPaper, navigationBar, pauseButton, playButton, rateImageMaximum,
                    rateImageMinimum, rewindButton, secondaryViewPager, sectionNameLabel, sliderBar, sliderBarDivider,
                    speedBar, topBar, topBarDivider, ttsSpeedIndicator, viewPager);
        }
        // getResourceName gives a name such as package:id/view_pager, which is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
