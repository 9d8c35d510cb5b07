/*
 * Lets the user turn automatic downloads on or off, choose which titles are downloaded, and choose
 * whether mobile data may be used. setupContent styles the views and wires the listeners, then
 * starts LoadTitlesTask, which reads and sorts the cached titles on a background thread.
 * LoadTitlesTask then hands off to ApplyTitlesTask on the main thread, which builds one checkbox
 * row per visible title and restores the saved selection. Checkbox and switch listeners edit
 * titlesToRegister, while the mobile data choice goes to the manager at once. The title selection
 * is only stored in onDestroy, and only after savedTitles has been set by the load.
 */
package se.synenia.media.reader.screens.settings.automaticdownload;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.R;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManager;
import se.synenia.media.reader.automaticdownloadmanager.AutomaticDownloadManagerImpl;
import se.synenia.media.reader.automaticdownloadmanager.storage.AutomaticDownloadPreferenceStorage;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ColorUtils;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.utils.TitleUtils;

public class AutomaticDownloadsActivity extends AppCompatActivity {

    /**
     * Sorted cached titles, null until LoadTitlesTask runs; getSavedTitles and setupTitleList read
     * it, so they may only run after the load.
     */
    private List<Title>       titles;
    /**
     * Ids currently ticked. After loading it is the same set object as savedTitles, so ticking,
     * unticking or clearing changes both fields.
     */
    private Set<Integer>      titlesToRegister     = new HashSet<>();
    /**
     * Selection found at load time, where null means the titles are not loaded yet. Volatile
     * because it is written on the background thread and read on the main thread by onDestroy and
     * the switch listener.
     */
    private volatile Set<Integer> savedTitles;
    private LinearLayout      titleListLayout;
    private TextView          titleCounter;
    private SwitchCompat      downloadSwitch;
    /**
     * Source of the stored offline title ids and the mobile data flag, and where the final
     * selection is registered.
     */
    private AutomaticDownloadManager automaticDownloadManager = new AutomaticDownloadManagerImpl(new AutomaticDownloadPreferenceStorage());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.automatic_downloads_layout);
        setupContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing is stored until the titles have loaded, as the selection is not known yet.
        if (savedTitles == null) {
            return;
        }
        // An empty selection, such as after the switch was turned off, removes automatic download
        // instead of registering an empty set.
        if (titlesToRegister.isEmpty()) {
            automaticDownloadManager.unregisterAutomaticDownload();
        } else {
            automaticDownloadManager.registerAutomaticDownload(titlesToRegister);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(se.synenia.media.reader.base.R.anim.slide_in_left,
                se.synenia.media.reader.base.R.anim.slide_out_right);
    }

    /**
     * Keeps only stored offline ids that still match a loaded title: stored {3, 7, 9} with loaded
     * ids {3, 9, 12} gives {3, 9}. A new set is returned on each call.
     */
    private Set<Integer> getSavedTitles() {
        Set<Integer> titleIds = automaticDownloadManager.getOfflineTitles();
        Set<Integer> result = new HashSet<>();
        for(Title title : titles) {
            if (titleIds.contains(title.getId())) {
                result.add(title.getId());
            }
        }
        return result;
    }

    private void hideTitleList() {
        titleListLayout.setVisibility(View.GONE);
        // The checkbox is taken as each row's first child. Unticking fires its listener, which
        // removes the id and refreshes the counter, and jumpDrawablesToCurrentState skips the tick
        // animation. The clear below empties the set whatever the rows held.
        for (int i = 0; i < titleListLayout.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) titleListLayout.getChildAt(i);
            CheckBox checkBox = (CheckBox) linearLayout.getChildAt(0);
            checkBox.setChecked(false);
            checkBox.jumpDrawablesToCurrentState();
        }
        titlesToRegister.clear();
    }

    private void hideTitleCounter() {
        findViewById(R.id.titles_selected_container).setVisibility(View.GONE);
    }

    private void hideMobileDataSwitch() {
        findViewById(R.id.mobile_data_container).setVisibility(View.GONE);
        // Turning automatic download off also stores mobile data as off, so it cannot stay allowed
        // while hidden. Unticking the switch then fires its listener, which stores false again.
        automaticDownloadManager.setSilentPushUseMobileData(false);
        SwitchCompat mobileDataSwitch = findViewById(R.id.mobile_data_switch);
        mobileDataSwitch.setChecked(false);
    }

    private void showTitleList() {
        titleListLayout.setVisibility(View.VISIBLE);
    }

    private void showTitleCounter() {
        findViewById(R.id.titles_selected_container).setVisibility(View.VISIBLE);
    }

    private void showMobileDataSwitch() {
        findViewById(R.id.mobile_data_container).setVisibility(View.VISIBLE);
        // Only ticks the switch when the stored flag is on and never unticks it; it relies on
        // hideMobileDataSwitch having unticked it earlier.
        if (automaticDownloadManager.getSilentPushUseMobileData()) {
            SwitchCompat mobileDataSwitch = findViewById(R.id.mobile_data_switch);
            mobileDataSwitch.setChecked(true);
        }
    }

    private void setStatusBarColor() {
        // The status bar uses the top bar colour darkened by 0.15.
        int adjustedColor = ColorUtils.darken(Preferences.getTopbarColor(), 0.15);

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Drawing system bar backgrounds is needed for setStatusBarColor to take effect, and a
        // translucent status bar would not show the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.setStatusBarColor(adjustedColor);
    }

    /**
     * Must run after setContentView, since every view is looked up by id. The title load starts
     * last, after both switch listeners are set, so the switch change made in ApplyTitlesTask
     * reaches its listener.
     */
    private void setupContent() {
        Typeface regular = Font.LATO.getTypeface(this, FontWeight.REGULAR);
        Typeface bold = Font.LATO.getTypeface(this, FontWeight.BOLD);

        TextView header = findViewById(R.id.automatic_downloads_header);
        header.setTypeface(bold);
        TextView sub = findViewById(R.id.automatic_downloads_sub);
        sub.setTypeface(regular);

        TextView mobileDataHeader = findViewById(R.id.mobile_data_header);
        mobileDataHeader.setTypeface(bold);
        TextView mobileDataSub = findViewById(R.id.mobile_data_sub);
        mobileDataSub.setTypeface(regular);

        titleCounter = findViewById(R.id.title_count_textview);
        titleCounter.setTypeface(regular);

        setStatusBarColor();

        titleListLayout = findViewById(R.id.automatic_download_title_list);

        ConstraintLayout titleBar = findViewById(R.id.download_top_bar);
        titleBar.setBackgroundColor(Preferences.getTopbarColor());
        titleBar.findViewById(R.id.download_home_button).setOnClickListener(v -> onBackPressed());

        downloadSwitch = findViewById(R.id.automatic_download_switch);
        int accentColor = DisplayMode.NORMAL.getColor(DisplayMode.ColorType.accentColor, this);
        // The checked state comes first in each tint list, because the first matching state set
        // wins and the empty set matches any state. The thumb is the accent colour when on and
        // white when off.
        DrawableCompat.setTintList(downloadSwitch.getThumbDrawable(), new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{accentColor, Color.WHITE}));

        // The track uses the accent colour at 0.85 alpha when on and a fixed grey when off.
        DrawableCompat.setTintList(downloadSwitch.getTrackDrawable(), new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{ColorUtils.setAlpha(accentColor, 0.85f), Color.rgb(176, 175, 175)}));

        // The mobile data switch gets the same tints as the main switch.
        SwitchCompat mobileDataSwitch = findViewById(R.id.mobile_data_switch);
        DrawableCompat.setTintList(mobileDataSwitch.getThumbDrawable(), new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{accentColor, Color.WHITE}));

        DrawableCompat.setTintList(mobileDataSwitch.getTrackDrawable(), new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{ColorUtils.setAlpha(accentColor, 0.85f), Color.rgb(176, 175, 175)}));

        // Each toggle is stored with the manager at once, unlike the title selection, which waits
        // for onDestroy.
        mobileDataSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                automaticDownloadManager.setSilentPushUseMobileData(true);
            } else {
                automaticDownloadManager.setSilentPushUseMobileData(false);
            }
        });
        setupAutomaticDownloadSwitchListener();

        // Titles are read off the main thread, and views are only touched later in ApplyTitlesTask
        // on the main thread.
        Dispatch.async.bg(new LoadTitlesTask(this));
    }

    private void setupAutomaticDownloadSwitchListener() {
        // Turning the switch off hides the three sections, stores mobile data as off and clears
        // the selection, so onDestroy then unregisters.
        downloadSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // When turned on with nothing ticked and the titles loaded, the preselected
                // titles are applied so the list does not open empty.
                if (titlesToRegister.isEmpty() && savedTitles != null) {
                    syncWithPreselected();
                }
                showMobileDataSwitch();
                showTitleCounter();
                showTitleList();
            } else {
                hideMobileDataSwitch();
                hideTitleCounter();
                hideTitleList();
            }
        });
    }

    /**
     * Background step that fills titles and the saved selection, then posts ApplyTitlesTask to the
     * main thread.
     */
    private static class LoadTitlesTask implements Runnable {

        private AutomaticDownloadsActivity activity;

        LoadTitlesTask(AutomaticDownloadsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.titles = new ArrayList<>(TitleCache.getTitles().values());
            TitleUtils.sortTitles(activity.titles);
            // Both fields get the one result set, so savedTitles is non-null from here on and
            // onDestroy will store the selection.
            activity.savedTitles = activity.titlesToRegister = activity.getSavedTitles();
            Dispatch.async.main(new ApplyTitlesTask(activity));
        }
    }

    /**
     * Main-thread step that builds the rows and shows the count. If anything was saved, it also
     * turns the switch on and ticks the saved titles.
     */
    private static class ApplyTitlesTask implements Runnable {

        private AutomaticDownloadsActivity activity;

        ApplyTitlesTask(AutomaticDownloadsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.setupTitleList();
            // The count starts at the number of saved ids that match a loaded title, which can
            // include titles hidden from the list.
            activity.titleCounter.setText(String.format(activity.getString(se.synenia.media.reader.base.R.string.automatic_downloads_titles_selected),
                    activity.titlesToRegister.size()));
            if (!activity.savedTitles.isEmpty()) {
                // This fires the switch listener. The selection is not empty here, so no
                // preselected sync happens and the sections are shown.
                activity.downloadSwitch.setChecked(true);
                for (Integer titleId : activity.savedTitles) {
                    // Each checkbox id was set to its title id in setupTitleList; titles hidden
                    // there have no row, so the lookup can find nothing.
                    CheckBox checkBox = activity.titleListLayout.findViewById(titleId);
                    if (checkBox != null) {
                        checkBox.setChecked(true);
                    }
                }
                activity.showMobileDataSwitch();
                activity.showTitleList();
            }
        }
    }

    /**
     * Rows follow the sorted title order; with no titles the list stays empty.
     */
    private void setupTitleList() {
        if (!titles.isEmpty()) {
            for (Title title : titles) {
                if (!title.isVisibleInAutomaticDownloads()) {
                    continue;
                }
                // Inflated without attaching, so the row can be set up before addView.
                LinearLayout titleItem = (LinearLayout) getLayoutInflater().inflate(R.layout
                        .download_title_container, titleListLayout, false);
                CheckBox titleCheckbox = titleItem.findViewById(R.id.checkbox);
                Typeface thin = Font.LATO.getTypeface(this, FontWeight.REGULAR);
                titleCheckbox.setTypeface(thin);
                titleCheckbox.setText(title.getName());
                // The checkbox id is the title id, so ApplyTitlesTask can find it with
                // findViewById.
                titleCheckbox.setId(title.getId());
                // Ticked before the listener is attached, so the initial state does not pass
                // through the listener.
                if (savedTitles.contains(title.getId())) {
                    titleCheckbox.setChecked(true);
                }
                titleCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        titlesToRegister.add(title.getId());
                    } else {
                        titlesToRegister.remove(title.getId());
                    }
                    titleCounter.setText(String.format(getString(se.synenia.media.reader.base.R.string.automatic_downloads_titles_selected),
                            titlesToRegister.size()));
                });
                // The row tag holds the title id, which syncTitleCheckboxes reads.
                titleItem.setTag(title.getId());
                titleListLayout.addView(titleItem);
            }
        }
    }

    /**
     * Asks the manager to apply its preselected titles, reloads the selection from the stored
     * offline ids and ticks the rows to match. It is called only once titles are loaded.
     */
    private void syncWithPreselected() {
        automaticDownloadManager.syncWithPreselected();
        // Both fields again share one new set.
        titlesToRegister = savedTitles = getSavedTitles();
        syncTitleCheckboxes();
    }

    private void syncTitleCheckboxes() {
        for (int i = 0; i < titleListLayout.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) titleListLayout.getChildAt(i);
            // Uses the row tag, not the checkbox id, to find the title. Each change fires that
            // checkbox's listener, which adds or removes an id already in the right state and
            // updates the counter.
            boolean checked = titlesToRegister.contains((Integer) linearLayout.getTag());
            CheckBox checkBox = (CheckBox) linearLayout.getChildAt(0);
            checkBox.setChecked(checked);
            checkBox.jumpDrawablesToCurrentState();
        }
    }
}
