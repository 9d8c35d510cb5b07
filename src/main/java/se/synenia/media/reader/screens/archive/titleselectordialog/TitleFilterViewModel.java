/*
 * Holds the state of the archive title filter dialog and saves it through ArchiveFilterManager.
 * setConfig loads the saved selection, builds the rows with the all-titles entry first, and emits
 * them on a BehaviorSubject. Each toggle reads the latest list, builds a new one and emits it.
 * applyFilters turns the latest list into ArchiveFilterTitles, stores it and emits on the close
 * stream. Both public streams deliver on the Android main thread.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.Title;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManager;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterManagerImpl;
import se.synenia.media.reader.archivefiltermanager.ArchiveFilterTitles;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.utils.AutoDisposeViewModel;
import se.synenia.media.reader.utils.TitleUtils;

import autodispose2.lifecycle.LifecycleScopes;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.CompletableSource;

public class TitleFilterViewModel extends AutoDisposeViewModel {
    /**
     * Id of the virtual all-titles row; toggling that row clears every other row.
     */
    private static final int ALL_TITLES_FILTER_ID = 0;

    private final ArchiveFilterManager archiveFilterManager = new ArchiveFilterManagerImpl();

    private TitleFiltersConfiguration titleFiltersConfiguration;

    /**
     * Holds the current rows. As a BehaviorSubject it replays the latest list to each new
     * subscriber, and enableFilterWithId and getSelectedTitleFilters read it through getValue.
     */
    private BehaviorSubject<TitleFilterList> titleFilterSubject = BehaviorSubject.create();
    public Observable<TitleFilterList> titleFilter = this.titleFilterSubject.hide().observeOn(AndroidSchedulers.mainThread());

    /**
     * A PublishSubject keeps no value, so a close event emitted while nothing is subscribed is not
     * delivered later.
     */
    private final PublishSubject<Object> closeSubject = PublishSubject.create();
    public Observable<Object> closeEventStream = this.closeSubject.hide().observeOn(AndroidSchedulers.mainThread());

    public TitleFilterViewModel(Application application) {
        super(application);
    }

    private List<TitleFilter> createTitleItems(
            Map<String, Boolean> selectedTitles,
            boolean filterSearchable,
            boolean allTitlesSelected) {

        List<Title> titles = getTitles();
        List<TitleFilter> filters = new ArrayList<>();

        filters.add(new TitleFilter(
                ALL_TITLES_FILTER_ID,
                getApplication().getResources().getString(R.string.all_titles),
                allTitlesSelected,
                true,
                false,
                TitleFilter.Type.VIRTUAL));

        for (Title title : titles) {
            // Saved selections are keyed by the title id written as a decimal string.
            Boolean titleSelectedValue = selectedTitles.get(String.valueOf(title.getId()));
            // Example with all titles not in effect: a saved map of {"5": true, "7": false} leaves
            // title 5 selected and title 7 unselected, and selects any title missing from the map.
            // With all titles in effect, every title row is unselected and only the all-titles row
            // is selected.
            boolean titleIsSelected =
                    titleSelectedValue != null ?
                            titleSelectedValue && !allTitlesSelected
                            : !allTitlesSelected;

            // In searchable-only mode, a title the user cannot search is shown but disabled;
            // otherwise every title is enabled.
            boolean titleIsEnabled = !filterSearchable || title.isUserSearchable();

            filters.add(new TitleFilter(
                    title.getId(), title.getName(), titleIsSelected, titleIsEnabled, title.isUserSearchable(), TitleFilter.Type.TITLE));
        }

        return filters;
    }

    /**
     * Keeps each row's id, label, enabled state, searchable state and type, and sets selected to
     * false.
     */
    private List<TitleFilter> disableTitleFilters(List<TitleFilter> filters) {
        List<TitleFilter> disabledFilters = new ArrayList<>();

        // Unselect all existing title filters
        for (TitleFilter f : filters) {
            disabledFilters.add(new TitleFilter(f.id(), f.displayName(), false, f.isEnabled(), f.isUserSearchable(), f.getType()));
        }

        return disabledFilters;
    }

    private void enableFilterWithId(int id, boolean isChecked, boolean shouldOnlySelectOneTitle) {
        TitleFilterList stateSnapshot = titleFilterSubject.getValue();

        if (stateSnapshot == null) {
            return;
        }

        List<TitleFilter> filters = new ArrayList<>(stateSnapshot.getTitleFilters());

        boolean isAllSelected = stateSnapshot.isAllSelected;

        // Rows are cleared when a title is checked while all titles are in effect, when any row is
        // checked in single-selection mode, or when the all-titles row is toggled either way. All
        // titles stay in effect only in the last case. Example: with all titles in effect,
        // checking title 5 clears every row, turns all-titles off, then checks 5.
        if (
                enablingOneTitleInsteadOfAllTitles(isChecked, isAllSelected) ||
                        enablingOneTitleInSingleSelectionMode(isChecked, shouldOnlySelectOneTitle) ||
                        isEnablingAllTitlesFilter(id)) {
            filters = disableTitleFilters(filters);

            isAllSelected = isEnablingAllTitlesFilter(id);
        }
        // If the id is not in the list, no row is changed, but the list, cleared or not, is still
        // emitted.
        TitleFilter filterToEnable = null;
        int idx = -1;
        for (int i = 0; i < filters.size(); ++i) {
            TitleFilter f = filters.get(i);
            if (f.id() == id) {
                filterToEnable = f;
                idx = i;
                break;
            }
        }

        if (filterToEnable != null) {
            filters.set(idx, new TitleFilter(filterToEnable.id(), filterToEnable.displayName(),
                    isChecked, filterToEnable.isEnabled(), filterToEnable.isUserSearchable(), filterToEnable.getType()));
        }

        // The single-selection flag comes from the caller, not from the previous snapshot.
        titleFilterSubject.onNext(new TitleFilterList(isAllSelected, filters, shouldOnlySelectOneTitle));
    }

    private ArchiveFilterTitles getSelectedTitleFilters() {
        TitleFilterList titleFilter = titleFilterSubject.getValue();

        if (titleFilter == null) {
            // Before any list has been emitted, the selection is saved as all titles selected with
            // no per-title entries.
            return ArchiveFilterTitles.allTitlesSelected(new HashMap<>());
        }

        List<TitleFilter> selectedTitles = titleFilter.getTitleFilters();

        Map<String, Boolean> selectedTitlesMap = new HashMap<>();

        // The map holds the all-titles row under key "0" alongside the real titles.
        for (TitleFilter title : selectedTitles) {
            selectedTitlesMap.put(String.valueOf(title.id()), title.isSelected());
        }

        // The "all titles" title
        ArchiveFilterTitles filterTitles;

        if (titleFilter.isAllSelected) {
            filterTitles = ArchiveFilterTitles.allTitlesSelected(selectedTitlesMap);
        } else {
            filterTitles = ArchiveFilterTitles.someTitlesSelected(selectedTitlesMap);
        }

        return filterTitles;
    }

    private List<Title> getTitles() {
        ArrayList<Title> titles = new ArrayList<>();
        // Keeps titles visible in the archive and skips duplicates by equals, then sorts them with
        // TitleUtils.
        for (Title title : TitleCache.getTitles().values()) {
            if (title.isVisibleInArchive() && !titles.contains(title)) {
                titles.add(title);
            }
        }
        TitleUtils.sortTitles(titles);
        return titles;
    }

    private void setupTitlesFilter(boolean filterSearchable, boolean shouldOnlySelectOneTitle) {
        ArchiveFilterTitles filterTitles = archiveFilterManager.getArchiveFilterTitles();

        boolean allTitlesSelected = filterTitles.isAllTitlesSelected();
        List<TitleFilter> filters =
                createTitleItems(filterTitles.getArchiveFilterTitles(), filterSearchable, allTitlesSelected);

        TitleFilterList titleFilterList = new TitleFilterList(allTitlesSelected, filters, shouldOnlySelectOneTitle);

        titleFilterSubject.onNext(titleFilterList);
    }

    /**
     * Uses the latest emitted list, so it includes every toggle made before this call.
     */
    public void applyFilters() {
        archiveFilterManager.setArchiveFilterTitles(getSelectedTitleFilters());
        closeSubject.onNext(true);
    }

    /**
     * Must run before any toggle, because enableFilterWithId ignores toggles while no list has
     * been emitted.
     */
    public void setConfig(TitleFiltersConfiguration titleFiltersConfiguration) {
        this.titleFiltersConfiguration = titleFiltersConfiguration;
        setupTitlesFilter(titleFiltersConfiguration.getShouldDisplayOnlyArchiveSearchableTitles(),
                    titleFiltersConfiguration.isSingleTitleSelection());
    }

    private boolean enablingOneTitleInSingleSelectionMode(boolean isChecked, boolean shouldOnlySelectOneTitle) {
        return isChecked && shouldOnlySelectOneTitle;
    }

    private boolean enablingOneTitleInsteadOfAllTitles(boolean isChecked, boolean isAllSelected) {
        return isAllSelected && isChecked;
    }

    private boolean isEnablingAllTitlesFilter(int id) {
        return id == ALL_TITLES_FILTER_ID;
    }

    @Override
    public CompletableSource requestScope() {
        return LifecycleScopes.resolveScopeFromLifecycle(this);
    }

    /**
     * Public entry point for row toggles from the fragment.
     */
    public void setFilterTitleState(int id, boolean isChecked, boolean shouldOnlySelectOneTitle) {
        enableFilterWithId(id, isChecked, shouldOnlySelectOneTitle);
    }
}
