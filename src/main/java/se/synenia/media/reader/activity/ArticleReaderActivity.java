/*
 * Runs an article reading screen for one issue: a primary pager of the issue's pages, a secondary
 * pager that shows a single article, an article list, bars tinted from the reader settings, and
 * text-to-speech controls. onCreate takes state from the saved bundle or else the intent extras,
 * builds the view model, title manager and Reader, attaches template info and creates the issue's
 * pages, and only then calls setUpViews, because setUpViews reads those pages. The fields
 * currentItem, articleId and currentlySelectedArticleIndex carry the reading position across
 * pause, state saving, new intents and the view model's list updates. Playback state is held by
 * which of the play and pause buttons is visible. The public static one-line methods are the
 * targets of the listener and subscription lambdas.
 */
package se.synenia.media.reader.activity;

import autodispose2.AutoDispose;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.media.session.MediaButtonReceiver;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Issue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.PageInfo;
import se.synenia.domain.model.ReadingMode;
import se.synenia.domain.model.Section;
import se.synenia.domain.model.TemplateInfo;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.articlereader.AnimateBetweenPagers;
import se.synenia.media.reader.activity.articlereader.OnArticlePageChangeListener;
import se.synenia.media.reader.adapter.ReaderPagerAdapter;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.database.TemplateInfoDataSource;
import se.synenia.media.reader.databinding.ActivityReaderBinding;
import se.synenia.media.reader.dialog.ReaderSettingsDialog;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.event.MediaButtonEvent;
import se.synenia.media.reader.event.ReaderTextSettingsChangedEvent;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.fragment.HtmlViewPageFragment;
import se.synenia.media.reader.fragment.ReaderPageFragment;
import se.synenia.media.reader.job.ShareArticleJob;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;
import se.synenia.media.reader.net.apiRequestHandle.ApiRequestHandler;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.replica.ReplicaActivity;
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.titlemanager.TitleManager;
import se.synenia.media.reader.titlemanager.TitleManagerImpl;
import se.synenia.media.reader.utils.AnimatedValue;
import se.synenia.media.reader.utils.ColorMapperKt;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.IssueTitleFinder;
import se.synenia.media.reader.utils.IssueUtil;
import se.synenia.media.reader.utils.ParametrizedRunnable;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.SnackBarHelper;
import se.synenia.media.reader.utils.analytics.Analytics;
import se.synenia.media.reader.widget.DotIndicator;
import se.synenia.media.reader.widget.ReaderPager;
import se.synenia.tts.TtsService;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import unnamed.AppLogger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.ViewModelProvider;

public class ArticleReaderActivity extends TemplateReadingModeActivity implements View.OnKeyListener {

    private static final String TAG = ArticleReaderActivity.class.getSimpleName();

    /**
     * Bundle keys for saved state; STATE_ARTICLE_ID is also the intent extra written by
     * startActivity, so setState reads a launch and a restore the same way.
     */
    private static final String STATE_TITLE_ID = "title_id";
    private static final String STATE_ISSUE_ID = "issue_id";
    private static final String STATE_ARTICLE_ID = "article_id";
    private static final String STATE_CURRENT_ITEM = "current_item";
    /**
     * Typeface for the speech rate label, resolved when the activity instance is constructed.
     */
    public final Typeface regularFont = Font.LATO.getTypeface(this, FontWeight.REGULAR);
    /**
     * Animator that switches between the primary and secondary pager, built in setUpViews; 0 is
     * the article pager and 1 is the single-article pager.
     */
    private AnimatedValue pagerAnimator;
    /**
     * Lifecycle scope for every AutoDispose subscription made here, so the streams stop with the
     * activity.
     */
    public AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);
    /**
     * Stays null until setUpViews or syncPagerAdapter creates it; methods that read it are meant
     * to run after that.
     */
    private ReaderPagerAdapter adapter = null;

    /**
     * Package-private so that SpeedBarTouchListener can reach the speed bar and the rate images.
     */
    ActivityReaderBinding binding;
    /**
     * Package-private so that SpeedBarTouchListener can reset the reading position after a rate
     * change.
     */
    Reader reader = null;
    private TitleManager titleManager;
    /**
     * Set in onDestroy; showSingleArticle checks it and does nothing once the activity is gone.
     */
    private boolean destroyed = false;
    private AudioManager mAudioManager;
    private ComponentName mReceiverComponent;
    /**
     * -1 means there is no pending lookup; onCreate sets it to the issue's title, and
     * onTitleListFetched clears it after setting the TTS language once.
     */
    private int titleId = -1;
    /**
     * -1 means the article is unknown; setUpViews then derives it from the current item or from
     * the first displayable page.
     */
    private int articleId = -1;
    /**
     * -1 means no position is known; updateCurrentViewPagerItem treats it as page 0.
     */
    private int currentItem = -1;
    private Issue issue;
    private int currentlySelectedArticleIndex = 0;
    private ArticleReaderViewModel articleReaderViewModel;

    /**
     * Tints the bars, dividers, buttons, speed controls and article list from the display mode's
     * colors, and shows or hides the TTS bar. It calls isShowingHtmlPage, which reads the adapter,
     * so it can only run after setUpViews.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void applyReaderThemeAttributes(final ReaderSettingsValues values) {
        final int foregroundColor = values.getDisplayMode().getColor(DisplayMode.ColorType.foregroundColor, this);

        // Dividers use the foreground color at 20% alpha, so they stay faint in every display
        // mode.
        findViewById(R.id.bottom_bar_divider).setBackgroundColor(ColorUtils.setAlpha(foregroundColor, 0.2f));
        findViewById(R.id.slider_bar_divider).setBackgroundColor(ColorUtils.setAlpha(foregroundColor, 0.2f));

        final int barBackgroundColor = values.getDisplayMode().getColor(DisplayMode.ColorType.barBackgroundColor, this);
        binding.topBar.setBackgroundColor(barBackgroundColor);
        binding.navigationBar.setBackgroundColor(barBackgroundColor);
        binding.sliderBar.setBackgroundColor(values.getDisplayMode().getColor(DisplayMode.ColorType.backgroundColor, this));
        binding.closeButton.setColor(foregroundColor);
        binding.articleListOpenButton.setColor(foregroundColor);
        binding.fontSettings.setColor(foregroundColor);
        binding.playButton.setColorFilter(foregroundColor);
        binding.pauseButton.setColorFilter(foregroundColor);
        binding.forwardButton.setColorFilter(foregroundColor);
        binding.rewindButton.setColorFilter(foregroundColor);
        binding.ttsSpeedIndicator.setTextColor(foregroundColor);
        binding.sectionNameLabel.setTextColor(foregroundColor);
        binding.dotIndicator.setDefaultColor(foregroundColor);
        binding.topBarDivider.setBackgroundColor(ColorUtils.setAlpha(foregroundColor, 0.2f));

        // MULTIPLY tints the seek bar track and thumb toward the foreground color while keeping
        // their shading.
        binding.speedBar.getProgressDrawable().setColorFilter(foregroundColor, PorterDuff.Mode.MULTIPLY);
        binding.speedBar.getThumb().setColorFilter(foregroundColor, PorterDuff.Mode.MULTIPLY);
        binding.rateImageMinimum.setColor(foregroundColor);
        binding.rateImageMaximum.setColor(foregroundColor);

        // The TTS bar is shown only when TTS is on and the current page is not an HTML page, the
        // same rule onHtmlPageDisplayed applies.
        boolean isTtsEnabled = values.isTtsEnabled() && !isShowingHtmlPage();
        setNavbarVisible(isTtsEnabled);

        binding.articleList.setColorsForReaderSettings(values);
    }

    /**
     * Triggers a title load and observes the result on the main thread. Only an error is acted on;
     * the titles themselves reach onTitleListFetched through the observeTitles subscription made
     * in onCreate.
     */
    private void fetchTitles() {
        titleManager.loadTitles()
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(result -> onTitlesResult(this, result));
    }

    /**
     * An access-denied HTTP error becomes an AccessDeniedEvent on the event bus, and an
     * IOException is logged; any other throwable produces no action.
     */
    private void handleError(final Throwable throwable) {
        if (throwable instanceof HttpError.AccessDeniedError) {
            EventBus.getDefault()
                    .post(new AccessDeniedEvent(null,
                            throwable.getMessage(),
                            null));
        } else if (throwable instanceof IOException) {
            AppLogger.INSTANCE.error(throwable,
                    "Error writing to file");
        }
    }

    /**
     * Restores the list button and dot indicator, then animates the pagers back from 1 to 0, the
     * reverse of showSingleArticleViews.
     */
    private void hideSingleArticleViews() {
        binding.articleListOpenButton.setVisibility(View.VISIBLE);
        binding.dotIndicator.setVisibility(View.VISIBLE);
        pagerAnimator.from(1).to(0, 0.6).animate();
    }

    /**
     * Reads articleId for the view model, so setState must have run first. The media button
     * receiver registered here is unregistered in onDestroy.
     */
    private void initVariables() {
        articleReaderViewModel = new ViewModelProvider(this).get(ArticleReaderViewModel.class);
        titleManager = TitleManagerImpl.getInstance();
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mReceiverComponent = new ComponentName(getPackageName(), MediaButtonReceiver.class.getName());
        mAudioManager.registerMediaButtonEventReceiver(mReceiverComponent);
        reader = new Reader(this);
        issue = getIssue();
        articleReaderViewModel.setInitialData(issue, articleId);
    }

    /**
     * Only the error part of the result is handled; a successful result needs nothing here.
     */
    private void processTitlesResult(final DataResult dataResult) throws Throwable {
        if (dataResult.error != null) {
            handleError(dataResult.error);
        }
    }

    /**
     * Passes the state to the list widget. The selected index is taken only when both indices are
     * valid; for example previous -1 and new 3 leaves the old index in place.
     */
    private void applyArticleListState(final ArticleReaderViewModel.ArticleListState state) throws Throwable {
        binding.articleList.listState(state);

        final int newSelectedIndex = state.getNewSelectedIndex();
        final int previouslySelectedIndex = state.getPreviouslySelectedIndex();
        if (previouslySelectedIndex > -1 && newSelectedIndex > -1) {
            currentlySelectedArticleIndex = newSelectedIndex;
        }
    }

    /**
     * Toggles playback the same way as the headset key in onKeyDown. The sticky event is removed
     * afterwards so it is not delivered again to a later subscriber.
     */
    private void toggleReadingFromMediaButton(final MediaButtonEvent mediaButtonEvent) {
        if (reader.isReading()) {
            showPlayButton();
            TtsService.stopPlayback();
            reader.stopReading();
        } else {
            showPauseButton();
            reader.startReading();
        }

        EventBus.getDefault().removeStickyEvent(mediaButtonEvent);
    }

    private void disableFontSettings() {
        binding.fontSettings.setEnabled(false);
        binding.fontSettings.setVisibility(View.INVISIBLE);
    }

    private void enableFontSettings() {
        binding.fontSettings.setEnabled(true);
        binding.fontSettings.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after onResume. It creates the adapter if it is missing and attaches it only when the
     * pager holds a different one, since attaching resets the position to currentItem. It then
     * refreshes the section label and the current dot.
     */
    private void syncPagerAdapter() {
        try {
            if (adapter == null && reader != null) {
                adapter = new ReaderPagerAdapter(this, getSupportFragmentManager(), getContextIssue(), getIssue(), reader);
            }
            if (adapter != null && binding.viewPager != null && (binding.viewPager.getAdapter() != adapter)) {
                binding.viewPager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                updateCurrentViewPagerItem();
            }
            if (binding.viewPager != null) {
                // Reads the pager's live position; this local hides the currentItem field.
                int currentItem = binding.viewPager.getCurrentItem();
                updateSectionInfo(currentItem);
                binding.dotIndicator.setCurrentDot(currentItem, true);
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Runs as the end action of the slide-out in setNavbarVisible, so the bars disappear only
     * after the animation has finished.
     */
    private void hideBars() {
        binding.sliderBar.setVisibility(View.GONE);
        binding.navigationBar.setVisibility(View.GONE);
    }

    private void startReadingClick(final View view) {
        showPauseButton();
        reader.startReading();
    }

    private void stopReadingClick(final View view) {
        showPlayButton();
        TtsService.stopPlayback();
        reader.stopReading();
    }

    /**
     * Bound to the rewind button; it moves back one page and does nothing on page 0.
     */
    private void previousArticlePage(final View view) {
        final int currentItem = binding.viewPager.getCurrentItem();
        if (currentItem > 0) {
            binding.viewPager.setCurrentItem(currentItem - 1, true);
        }
    }

    /**
     * Bound to the forward button; it moves forward one page with animation.
     */
    private void nextArticlePage(final View view) {
        final int currentItem = binding.viewPager.getCurrentItem();
        if (currentItem < adapter.getCount()) {
            binding.viewPager.setCurrentItem(currentItem + 1, true);
        }
    }

    /**
     * Looking up the dialog by its tag keeps repeated taps from stacking several settings dialogs.
     */
    private void showFontSettingsDialog(final View view) {
        if (getSupportFragmentManager().findFragmentByTag(ReaderSettingsDialog.TAG) == null) {
            new ReaderSettingsDialog().show(getSupportFragmentManager(), ReaderSettingsDialog.TAG);
        }
    }

    /**
     * The value from the view model's selected-article stream is passed to
     * getItemPositionByArticleId as an article id. The jump is not animated, and the nav bar and
     * font button are then updated for the type of the new page.
     */
    private void onArticleSelected(final int selectedIndex) {
        binding.articleList.hideArticleList();
        int position = adapter.getItemPositionByArticleId(selectedIndex);
        binding.viewPager.setCurrentItem(position, false);
        updateViewsForPagePosition(position);
    }

    /**
     * Sets the TTS language from the title whose id matches titleId, then sets titleId to -1 so
     * that later emissions of the title list are ignored.
     */
    private synchronized void onTitleListFetched(final List<Title> titles) {
        if (titleId != -1) {
            for (final Title title : titles) {
                if (title.getId() == titleId) {
                    TtsService.setLanguage(title.getLocale());
                    titleId = -1;
                    break;
                }
            }
        }
    }

    /**
     * Slides the navigation bar and slider bar together by translationY and requests a layout on
     * every frame so the reader layout follows them. Showing animates to 0. Hiding animates to the
     * bar's measured height, for example 0 to 120 for a 120 px bar, then sets both bars to GONE;
     * it is skipped when the bar is already at that height.
     */
    private void setNavbarVisible(final boolean visible) {
        AnimatedValue animator = new AnimatedValue() {
            @Override
            public void onValueUpdated(float value) {
                binding.navigationBar.setTranslationY(value);
                binding.sliderBar.setTranslationY(value);
                findViewById(R.id.fragment_reader_layout).requestLayout();
            }
        };
        float currentY = binding.navigationBar.getTranslationY();

        if (visible) {
            binding.navigationBar.setVisibility(View.VISIBLE);
            animator.from(currentY).to(0.0, 0.2).animate();
        } else {
            if (currentY != binding.navigationBar.getMeasuredHeight()) {
                float y = binding.navigationBar.getMeasuredHeight();
                animator.from(currentY).to(y, 0.2).addEndAction(() -> hideBarsAfterAnimation(this)).animate();
                // Clicking pause runs onStopClick, so hiding the bar also stops any playback.
                binding.pauseButton.callOnClick();
            }
        }
    }

    private void setUpTtsControls() {
        // Initial grey tint; applyReaderThemeAttributes later replaces it with the theme color.
        binding.forwardButton.setColorFilter(Color.rgb(72, 72, 72));
        binding.rewindButton.setColorFilter(Color.rgb(72, 72, 72));
        binding.ttsSpeedIndicator.setTypeface(regularFont);
        binding.ttsSpeedIndicator.setClickable(true);
        binding.ttsSpeedIndicator.setOnClickListener(view -> onSliderBarToggle(this, view));

        // setting up tts speed bar
        binding.speedBar.setMax(100);
        binding.speedBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last computed rate between progress callbacks; it is applied only when the
            // touch ends, so the speech engine is not reset on every step of a drag.
            float rate = 1;

            public void onStopTrackingTouch(SeekBar seekBar) {
                TtsService.setSpeechRate(rate);

                // The reader position is reset after each rate change, which the touch listener's
                // stepSpeedbar does as well.
                reader.resetPos();

                // The raw progress from 0 to 100 is stored, not the rate; startup converts it with
                // calculateSpeechSpeed.
                Preferences.setSpeechRate(seekBar.getProgress());
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                rate = calculateSpeechSpeed(progress);
            }
        });

        // onStopTrackingTouch runs only after a touch, so the restored rate is pushed to TTS
        // directly; the call also sets the label.
        binding.speedBar.setProgress(Preferences.getSpeechRate());
        TtsService.setSpeechRate(calculateSpeechSpeed(Preferences.getSpeechRate()));

        binding.playButton.setOnClickListener(view -> onPlayClick(this, view));
        // Pause starts hidden, so isReading reports false until play is pressed.
        binding.pauseButton.setVisibility(View.GONE);
        binding.pauseButton.setOnClickListener(view -> onStopClick(this, view));

        binding.rewindButton.setOnClickListener(view -> onRewindClick(this, view));
        binding.forwardButton.setOnClickListener(view -> onForwardClick(this, view));

        // setting up tts speed +/-
        final SpeedBarTouchListener o = new SpeedBarTouchListener(this);
        binding.rateImageMinimum.setOnTouchListener(o);
        binding.rateImageMaximum.setOnTouchListener(o);
    }

    private void setUpViews() {
        // The pager is also stored in the inherited viewPager field, so superclass methods such as
        // setCurrentPage act on it.
        final ReaderPager primaryViewPager = (ReaderPager) (viewPager = binding.viewPager);
        pagerAnimator = new AnimateBetweenPagers(primaryViewPager, binding.secondaryViewPager);

        // The secondary pager starts with an empty adapter; showSingleArticle replaces it with one
        // that holds the chosen article.
        binding.secondaryViewPager.setAdapter(new SingleFragmentAdapter(getSupportFragmentManager()));
        adapter = new ReaderPagerAdapter(this, getSupportFragmentManager(), getContextIssue(), this.issue, reader);
        // Works out the start position. With only an article id, the position comes from that id.
        // With only a position, the id comes from that position. Otherwise, whether both or
        // neither are known, articleId is taken from the first displayable page's article, if that
        // page has one.
        if (currentItem == -1 && articleId != -1) {
            currentItem = adapter.getItemPositionByArticleId(articleId);
            currentlySelectedArticleIndex = currentItem;
        } else if (currentItem != -1 && articleId == -1) {
            articleId = adapter.getArticleIdByItemPosition(currentItem);
        } else {
            // Section pages are left out in replica reading mode; see shouldIncludeSections.
            final List<PageInfo> displayablePages = issue.getPages(shouldIncludeSections());
            if (displayablePages.size() > 0) {
                final PageInfo pageInfo = displayablePages.get(0);
                final Article article = pageInfo.getPage().getArticle();
                if (article != null) {
                    articleId = article.getId();
                }
            }
        }
        binding.dotIndicator.setNumberOfDots(adapter.getCount());

        // Keeps two pages on each side of the current one alive.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.addOnPageChangeListener(new OnArticlePageChangeListener(this, primaryViewPager));
        try {
            binding.viewPager.setAdapter(adapter);
            updateCurrentViewPagerItem();
        } catch (IllegalStateException ignored) {
        }

        binding.articleListOpenButton.setOnClickListener(view -> onArticleListClick(this, view));
        binding.closeButton.setOnClickListener(view -> onCloseClick(this, view));

        setUpTtsControls();

        // In secondary reading mode the close button is shown as a chevron.
        if (isSecondaryReadingMode()) {
            int padding = (int) getResources().getDimension(R.dimen.close_button_chevron_padding);
            binding.closeButton.setPadding(padding, padding, padding, padding);
            binding.closeButton.setImageResource(R.drawable.ic_chevron);
        }

        binding.fontSettings.setOnClickListener(view -> onFontSettingsClick(this, view));
    }

    /**
     * The visibility of the play and pause buttons is the playback state that isReading reads.
     */
    private void showPauseButton() {
        binding.playButton.setVisibility(View.GONE);
        binding.pauseButton.setVisibility(View.VISIBLE);
    }

    private void showPlayButton() {
        binding.playButton.setVisibility(View.VISIBLE);
        binding.pauseButton.setVisibility(View.GONE);
    }

    /**
     * Hides the list button and dots while one article is shown, and animates from 0 to 1 over
     * 0.6, the reverse of hideSingleArticleViews.
     */
    private void showSingleArticleViews() {
        binding.secondaryViewPager.setVisibility(View.VISIBLE);
        binding.dotIndicator.setVisibility(View.GONE);
        binding.articleListOpenButton.setVisibility(View.GONE);
        pagerAnimator.from(0).to(1, 0.6).animate();
    }

    /**
     * Packs the issue identifiers and the article id into the intent extras and starts this
     * activity for a result with request code 1. onBackPressed returns the article id in the
     * result.
     */
    public static void startActivity(final FragmentActivity activity, final IssueIdentifier issueIdentifier,
                                     final Issue contextIssue, final int articleId) {
        Bundle extras = new Bundle();
        ReadingModeActivity.IssueContainer.putExtras(extras, issueIdentifier, contextIssue.getIdentifier());
        extras.putInt(STATE_ARTICLE_ID, articleId);

        Intent intent = new Intent(activity, ArticleReaderActivity.class);
        intent.replaceExtras(extras);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Math.max turns the unknown position -1 into page 0. The dot indicator and the page-type
     * views follow the same position.
     */
    private void updateCurrentViewPagerItem() {
        final int position = Math.max(currentItem, 0);
        binding.viewPager.setCurrentItem(position, false);
        binding.dotIndicator.setCurrentDot(position, true);

        updateViewsForPagePosition(position);
    }

    /**
     * An HTML page hides the TTS bar and the font button, and a reader page shows them; any other
     * fragment type leaves them unchanged.
     */
    private void updateViewsForPagePosition(final int position) {
        final BaseFragment fragment = adapter.getItem(position);
        if (fragment instanceof HtmlViewPageFragment) {
            onHtmlPageDisplayed();
        } else if (fragment instanceof ReaderPageFragment) {
            onReaderPageDisplayed();
        }
    }

    /**
     * Advances one page with animation, using the same bound check as the forward button.
     */
    public void autoStep() {
        final int currentItem = binding.viewPager.getCurrentItem();
        if (currentItem < adapter.getCount()) {
            binding.viewPager.setCurrentItem(currentItem + 1, true);
        }
    }

    /**
     * Maps progress linearly to an exponent from -2 to 2 and returns 2 raised to it: 0 gives 0.25,
     * 50 gives 1, and 100 gives 4. The label is updated as a side effect; progress 60 gives an
     * exponent of 0.4 and the label 1.32x.
     */
    public float calculateSpeechSpeed(final int progress) {
        final float exponent = -2 + ((float) progress / binding.speedBar.getMax() * 4);
        float speechSpeed = (float) Math.pow(2, exponent);

        String displayedRate = new DecimalFormat("#.##").format(speechSpeed) + "x";

        binding.ttsSpeedIndicator.setText(displayedRate);

        return speechSpeed;
    }

    /**
     * Returns -1 when the pager, the adapter, the page or the page's article is missing; otherwise
     * it returns the id of the article on the current page.
     */
    @Override
    public int getCurrentArticleId() {
        if (binding.viewPager == null) {
            return -1;
        }
        if (adapter == null) {
            return -1;
        }
        final PageInfo pageInfo = adapter.getPage(binding.viewPager.getCurrentItem());
        if (pageInfo == null) {
            return -1;
        }
        final Article article = pageInfo.getPage().getArticle();
        if (article == null) {
            return -1;
        }
        return article.getId();
    }

    /**
     * True when the issue opens in replica view by default and does have a replica. In that case
     * the close button is drawn as a chevron.
     */
    public boolean isSecondaryReadingMode() {
        ReadingMode defaultView = IssueUtil.INSTANCE.determineDefaultView(getIssue());
        return defaultView == ReadingMode.REPLICA && getIssue().hasReplica();
    }

    /**
     * Sharing needs the superclass check, a shareable issue, and a title that allows article
     * sharing; without an issue it is refused.
     */
    @Override
    public boolean isSharingAllowed() {
        Issue issue = getIssue();
        if (issue == null) {
            return false;
        }

        return super.isSharingAllowed()
                && issue.isShareable()
                && IssueTitleFinder.INSTANCE.getAndSaveTitleForIssue(issue).isArticleSharingAllowed();
    }

    /**
     * Back works in levels: it first leaves the single-article view, then closes an open article
     * list, and only then finishes the activity with a result.
     */
    @Override
    public void onBackPressed() {
        if (binding.secondaryViewPager.getVisibility() == View.VISIBLE) {
            hideSingleArticleViews();
        } else {
            final ReaderPagerAdapter adapter = (ReaderPagerAdapter) binding.viewPager.getAdapter();
            PageInfo pageInfo = null;
            if (adapter != null) {
                pageInfo = adapter.getPage(binding.viewPager.getCurrentItem());
            }

            if (binding.articleList.isOpen()) {
                binding.articleList.hideArticleList();
            } else {
                Intent data = new Intent();
                // For article pages the result carries articleId. The replica analytics event is
                // sent only when the calling activity's name matches ReplicaActivity; with no
                // caller, the empty name never matches.
                if (pageInfo != null && pageInfo.getPage().isArticle()) {
                    final ComponentName componentName = getCallingActivity();
                    final String className = componentName == null ? "" : componentName.getShortClassName();
                    if (className.equals(ReplicaActivity.class.getName())) {
                        Analytics.sendIssueReplicaOpen(this, getIssue(), pageInfo.getPage().getArticle());
                    }

                    data.putExtra("articleId", pageInfo.getPage().getArticle().getId());
                }
                // RESULT_OK is set even on a non-article page, in which case the data carries no
                // extras.
                setResult(Activity.RESULT_OK, data);
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityReaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Saved instance state takes priority over the launch extras.
        if (savedInstanceState != null) {
            setState(savedInstanceState);
        } else {
            setState(getIntent().getExtras());
        }

        // init runs after setState, and initVariables runs after init, which reads the issue
        // through getIssue.
        super.init();

        initVariables();

        // The title list subscription is made before fetchTitles starts the load.
        titleManager.observeTitles()
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(titles -> forwardTitleList(this, titles));

        // Arms the one-time lookup in onTitleListFetched that sets the TTS language.
        titleId = issue.getTitleId();
        fetchTitles();

        // Template info is attached before createPages, and the pages must exist before setUpViews
        // builds the adapter from them.
        List<TemplateInfo> templateInfoList = TemplateInfoDataSource.getTemplateInfoList(issue.getTitleId());
        issue.setTemplateInfoList(templateInfoList);
        issue.createPages();

        setUpViews();
        applyReaderThemeAttributes(ReaderSettingsDialog.getValues(this));

        if (reader != null && isReading()) {
            reader.startReading();
        }

        // The list state drives the article list widget, and each selected article id moves the
        // pager through onArticleSelected.
        articleReaderViewModel
                .getArticleListState()
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(state -> onArticleListState(this, state));

        articleReaderViewModel.getCurrentlySelectedArticleId()
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(selectedArticleId -> forwardArticleSelected(this, selectedArticleId));
    }

    /**
     * Undoes the media button registration made in initVariables and stops both the reader and TTS
     * playback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyed = true;

        mAudioManager.unregisterMediaButtonEventReceiver(mReceiverComponent);
        if (reader != null) {
            reader.stopReading();
        }

        TtsService.stopPlayback();
    }

    /**
     * Posts the handling to the main thread through Dispatch rather than toggling playback inline.
     */
    public void onEventMainThread(MediaButtonEvent mediaButtonEvent) {
        Dispatch.async.main(() -> handleMediaButtonEvent(this, mediaButtonEvent));
    }

    /**
     * Hiding the nav bar also stops playback. The font button fades out and is disabled only when
     * the fade ends.
     */
    public void onHtmlPageDisplayed() {
        setNavbarVisible(false);
        binding.fontSettings.animate().alpha(0)
                .withEndAction(() -> hideFontSettings(this));
    }

    /**
     * Never consumes a key, so every key goes on to normal handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Key 79 toggles playback like the play and pause buttons and is consumed; every other key
     * goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 79 is the headset hook key
        if (keyCode == 79) {
            if (reader.isReading()) {
                showPlayButton();
                TtsService.stopPlayback();
                reader.stopReading();
            } else {
                showPauseButton();
                reader.startReading();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the new extras; because the adapter exists by then, an article id in them moves the
     * pager at once.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setState(intent.getExtras());
    }

    /**
     * Keeps the position so that updateCurrentViewPagerItem can restore it when the adapter is
     * attached again.
     */
    @Override
    public void onPause() {
        super.onPause();
        currentItem = binding.viewPager.getCurrentItem();
    }

    /**
     * The nav bar follows the TTS setting, and the font button is re-enabled before it fades back
     * in.
     */
    public void onReaderPageDisplayed() {
        setNavbarVisible(ReaderSettingsDialog.getValues(this).isTtsEnabled());
        binding.fontSettings.animate().alpha(1).withStartAction(() -> showFontSettings(this));
    }


    /**
     * The adapter sync is delayed by 100 through Dispatch instead of running inside onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        Dispatch.after(100).main(() -> refreshPagerAdapter(this));
    }

    /**
     * Also refreshes the currentItem field from the pager. articleId is written only when it is
     * known, so -1 is never saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (getIssue() != null) {
            outState.putInt(STATE_TITLE_ID, getIssue().getTitleId());
            outState.putString(STATE_ISSUE_ID, getIssue().getId());
        }
        if (articleId != -1) {
            outState.putInt(STATE_ARTICLE_ID, articleId);
        }
        outState.putInt(STATE_CURRENT_ITEM, currentItem = binding.viewPager.getCurrentItem());

        super.onSaveInstanceState(outState);
    }

    /**
     * Jumps to the first page of the article; it does nothing when the article has no pages.
     */
    @Override
    public void setCurrentArticleId(final int articleId) {
        final Issue issue = getIssue();
        final List<PageInfo> articlePages = issue.getArticlePages(articleId);
        if (articlePages.isEmpty()) {
            return;
        }

        binding.viewPager.setCurrentItem(articlePages.get(0).getPosition());
    }

    /**
     * After the superclass moves the page, the TTS bar and font button are updated for the new
     * page's type.
     */
    @Override
    public void setCurrentPage(final int position, boolean animated) {
        super.setCurrentPage(position, animated);
        updateViewsForPagePosition(position);
    }

    /**
     * A null bundle is ignored, which happens when an intent has no extras. If the adapter already
     * exists, an article id moves the pager at once; during onCreate it does not exist yet, so
     * only the fields are set. A saved current item is read last and overrides the position taken
     * from the id.
     */
    @Override
    public void setState(Bundle state) {
        if (state == null) {
            return;
        }

        super.setState(state);
        if (state.containsKey(STATE_ARTICLE_ID)) {
            articleId = state.getInt(STATE_ARTICLE_ID);
            if (articleId != -1 && adapter != null) {
                currentlySelectedArticleIndex = adapter.getItemPositionByArticleId(articleId);
                currentItem = currentlySelectedArticleIndex;
                updateCurrentViewPagerItem();
            }
        }
        if (state.containsKey(STATE_CURRENT_ITEM)) {
            currentItem = state.getInt(STATE_CURRENT_ITEM);
        }
    }

    /**
     * Shows an indeterminate progress dialog and posts a ShareArticleJob. The failure callback
     * only dismisses the dialog. The success callback also shows its string argument in a snackbar
     * for 3000, and only when an argument was passed.
     */
    public void shareArticle(final Article article) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(se.synenia.media.reader.base.R.string.retrieving_share_url));
        progressDialog.show();

        final ParametrizedRunnable<String> success = new ParametrizedRunnable<String>() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (hasArgs()) {
                    SnackBarHelper.showSnackBar(getArgs(), 3000);
                }
            }
        };

        final ShareArticleJob job = new ShareArticleJob(this, getIssue().getId(), article.getId(),
                progressDialog::dismiss, success);

        ApiRequestHandler.postRequest(job);
    }

    /**
     * Does nothing once the activity is destroyed. Alpha is set to 0 first so that
     * showSingleArticleViews can fade the pager in, and a new adapter is built for each article.
     */
    public void showSingleArticle(Article article) {
        if (destroyed) {
            return;
        }

        binding.secondaryViewPager.setAlpha(0);
        final SingleFragmentAdapter adapter = new SingleFragmentAdapter(getSupportFragmentManager());
        adapter.setArticle(getContextIssue(), getIssue(), article, reader, this);
        showSingleArticleViews();
        binding.secondaryViewPager.setAdapter(adapter);
        binding.secondaryViewPager.invalidate();
    }

    /**
     * Stops playback the same way as the pause button.
     */
    public void stopPlayback() {
        showPlayButton();
        TtsService.stopPlayback();
        reader.stopReading();
    }

    /**
     * Does nothing when the position has no page or the page has no section. Otherwise it shows
     * the section name in upper case and colors the selected dot with the section's primary color.
     */
    public void updateSectionInfo(final int position) {
        final PageInfo pageInfo = adapter.getPage(position);
        if (pageInfo == null) {
            return;
        }
        final Section section = pageInfo.getPage().getSection();
        if (section == null) {
            return;
        }
        final String sectionName = section.getName();
        setSectionName(sectionName.toUpperCase());
        binding.dotIndicator.setSelectedColor(ColorMapperKt.getPrimaryColor(section));
    }

    /**
     * Reapplies every theme color when the reader text settings change.
     */
    public void onEventMainThread(ReaderTextSettingsChangedEvent readerTextSettingsChangedEvent) {
        applyReaderThemeAttributes(readerTextSettingsChangedEvent.values);
    }

    // Show the play button when a link is clicked in the reader
    public void onEventMainThread(final Reader.URLSpanClickedEvent clickedEvent) {
        showPlayButton();
    }

    /**
     * This and the other static one-line methods below are the targets of listener and
     * subscription lambdas; each passes its arguments straight to the matching private instance
     * method.
     */
    public static void onPlayClick(ArticleReaderActivity activity, final View view) {
        activity.startReadingClick(view);
    }

    public static void onForwardClick(ArticleReaderActivity activity, final View view) {
        activity.nextArticlePage(view);
    }

    /**
     * Reads the adapter, so it needs setUpViews to have run.
     */
    private boolean isShowingHtmlPage() {
        final BaseFragment fragment = adapter.getItem(binding.viewPager.getCurrentItem());
        return fragment instanceof HtmlViewPageFragment;
    }

    public static void forwardArticleSelected(ArticleReaderActivity activity, int selectedIndex) {
        activity.onArticleSelected(selectedIndex);
    }

    public static void onFontSettingsClick(ArticleReaderActivity activity, final View view) {
        activity.showFontSettingsDialog(view);
    }

    public static void hideBarsAfterAnimation(ArticleReaderActivity activity) {
        activity.hideBars();
    }

    /**
     * GONE becomes VISIBLE, and any other visibility becomes GONE.
     */
    private void toggleSliderBar(final View view) {
        binding.sliderBar.setVisibility(binding.sliderBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    private void displayArticleList(final View view) {
        binding.articleList.displayList();
    }

    private void closeOnBack(final View view) {
        onBackPressed();
    }

    public static void handleMediaButtonEvent(ArticleReaderActivity activity,
                                              MediaButtonEvent mediaButtonEvent) {
        activity.toggleReadingFromMediaButton(mediaButtonEvent);
    }

    public static void hideFontSettings(ArticleReaderActivity activity) {
        activity.disableFontSettings();
    }

    public static void onStopClick(ArticleReaderActivity activity, final View view) {
        activity.stopReadingClick(view);
    }

    public static void onArticleListClick(ArticleReaderActivity activity, final View view) {
        activity.displayArticleList(view);
    }

    public static void showFontSettings(ArticleReaderActivity activity) {
        activity.enableFontSettings();
    }

    /**
     * rethrow lets a checked Throwable from applyArticleListState leave the subscriber lambda
     * without being wrapped.
     */
    public static void onArticleListState(ArticleReaderActivity activity, ArticleReaderViewModel.ArticleListState data) {
        try {
            activity.applyArticleListState(data);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void onCloseClick(ArticleReaderActivity activity, final View view) {
        activity.closeOnBack(view);
    }

    private void setSectionName(String sectionName) {
        binding.sectionNameLabel.setText(sectionName.toUpperCase());
    }

    /**
     * Section pages are included in every reading mode except replica.
     */
    private boolean shouldIncludeSections() {
        return IssueUtil.INSTANCE.getReadingMode(issue) != ReadingMode.REPLICA;
    }

    /**
     * The raw List from the subscription is passed on as a List of Title.
     */
    public static void forwardTitleList(ArticleReaderActivity activity, List list) {
        activity.onTitleListFetched(list);
    }

    public static void onSliderBarToggle(ArticleReaderActivity activity, final View view) {
        activity.toggleSliderBar(view);
    }

    public static void refreshPagerAdapter(ArticleReaderActivity activity) {
        activity.syncPagerAdapter();
    }

    public static void onTitlesResult(ArticleReaderActivity activity, DataResult dataResult) {
        try {
            activity.processTitlesResult(dataResult);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void onRewindClick(ArticleReaderActivity activity, final View view) {
        activity.previousArticlePage(view);
    }

    /**
     * Reports the displayed position to the view model, which then emits the article list states
     * handled in applyArticleListState.
     */
    public void currentlyDisplayedArticleChanged(int position) {
        articleReaderViewModel.articleDisplayed(position);
    }

    public DotIndicator dotIndicator() {
        return binding.dotIndicator;
    }

    /**
     * Playback state is taken from the pause button's visibility, not from the Reader.
     */
    public boolean isReading() {
        return binding.pauseButton.getVisibility() == View.VISIBLE;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so no throws clause is needed,
        // while the original throwable, checked or not, is thrown unchanged; the return type only
        // lets callers write throw rethrow(t).
        throw (T) thrown;
    }

}
