/*
 * Shows a bottom-sheet list of archive titles the user can tick, backed by TitleFilterViewModel.
 * onCreate reads the filter mode and the single-selection flag from the arguments and passes them
 * to the view model, which builds the first list of rows. onResume subscribes to the view model's
 * title list and close streams. Each emitted TitleFilterList becomes adapter rows whose check
 * listeners call back into the view model, which then emits a new list. Dismissing the sheet makes
 * the view model save the selection and emit a close event, which notifies the registered listener
 * and dismisses the sheet.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import autodispose2.AutoDispose;
import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.synenia.media.reader.R;
import se.synenia.media.reader.fragment.RxBottomSheetDialogFragment;

import autodispose2.ObservableSubscribeProxy;

public class ArchiveTitleFilterFragment extends RxBottomSheetDialogFragment {

    public static final int    MODE_ALL   = 1;
    public static final int    MODE_SEARCH = 2;

    /**
     * Created once per fragment and attached to the RecyclerView in onViewCreated; updateList
     * replaces its rows.
     */
    private final TitleFilterAdapter filterTitleAdapter = new TitleFilterAdapter();
    /**
     * True only when the arguments ask for MODE_SEARCH; the view model then shows titles the user
     * cannot search as disabled.
     */
    private boolean filterSearch = false;
    private boolean isSingleTitleSelection = false;

    private TitlesSelectListener listener;
    private TitleFilterViewModel viewModel;

    public interface TitlesSelectListener {
        void onTitlesSelected();
    }

    /**
     * Builds one row per filter, in list order. Each row's listener captures its filter's id, so a
     * toggle reports which title changed. Returns an empty list when the fragment has no context,
     * which empties the adapter.
     */
    private List<TitleFilterAdapter.TitleFilterItem> createFilterItems(TitleFilterList list) {
        if (getContext() == null) {
            return Collections.emptyList();
        }

        List<TitleFilterAdapter.TitleFilterItem> items = new ArrayList<>();

        for (TitleFilter filter : list.getTitleFilters()) {
            items.add(titleFilterToFilterItem(list.isSingleTitleSelection, filter, isChecked ->
                    titleClicked(filter.id(), isChecked)));
        }
        return items;
    }

    /**
     * Runs on each close event from the view model and ignores the event value. It notifies the
     * listener if one was set, then dismisses the sheet.
     */
    private void handleTitlesSelected(Object o) throws Throwable {
        if (listener != null) {
            listener.onTitlesSelected();
        }
        dismiss();
    }

    private TitleFilterAdapter.TitleFilterItem titleFilterToFilterItem(
            boolean shouldOnlySelectOneTitle, TitleFilter filter,
            TitleFilterAdapter.CheckChangeListener listener) {

        // The adapter tests for VirtualTitleItem before TitleItem, which gives the all-titles
        // entry its own view type. Both kinds use a radio button when only one title may be chosen
        // and a checkbox otherwise.
        if (filter.getType() == TitleFilter.Type.VIRTUAL) {
            return new TitleFilterAdapter.VirtualTitleItem(filter.id(), filter.displayName(), filter.isSelected(),
                    filter.isUserSearchable(), filter.isEnabled(), listener,
                    shouldOnlySelectOneTitle
                            ? TitleFilterAdapter.TitleItem.TitleSelectionType.RADIO_BUTTON
                            : TitleFilterAdapter.TitleItem.TitleSelectionType.CHECKBOX
            );
        }
        else {
            return new TitleFilterAdapter.TitleItem(filter.id(), filter.displayName(), filter.isSelected(),
                    filter.isUserSearchable(), filter.isEnabled(), listener,
                    shouldOnlySelectOneTitle
                            ? TitleFilterAdapter.TitleItem.TitleSelectionType.RADIO_BUTTON
                            : TitleFilterAdapter.TitleItem.TitleSelectionType.CHECKBOX
            );
        }
    }

    private void updateList(TitleFilterList list) {
        List<TitleFilterAdapter.TitleFilterItem> items = createFilterItems(list);

        filterTitleAdapter.setItems(items);
        // A full refresh is needed because setItems only swaps the list reference and does not
        // tell the adapter which rows changed.
        filterTitleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        // Any value other than MODE_SEARCH, including a missing argument, falls back to MODE_ALL.
        switch (getArguments().getInt(ARG_FILTER_MODE, MODE_ALL)) {
        case MODE_SEARCH:
            filterSearch = true;
            break;
        case MODE_ALL:
        default:
            filterSearch = false;
            break;
        }

        isSingleTitleSelection = getArguments().getBoolean(ARG_IS_SINGLE_TITLE_SELECTION);

        viewModel = new ViewModelProvider(this).get(TitleFilterViewModel.class);

        // setConfig builds and emits the first title list right away, so the list is ready before
        // onResume subscribes.
        viewModel.setConfig(new TitleFiltersConfiguration(filterSearch, isSingleTitleSelection));
    }

    @Override
    public void onResume() {
        // titleFilter replays the latest list because it is backed by a BehaviorSubject, so the
        // rows fill in as soon as this subscribes. Both subscriptions are bound to scope through
        // AutoDispose, which disposes them when that scope ends.
        super.onResume();

        ((ObservableSubscribeProxy) viewModel.titleFilter.to(AutoDispose.autoDisposable(scope)))
                .subscribe(list -> updateList((TitleFilterList) list));
        ((ObservableSubscribeProxy) viewModel.closeEventStream.to(AutoDispose.autoDisposable(scope)))
                .subscribe(this::handleTitlesSelected);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Makes the sheet span the full width while its height follows the content. The window
            // exists only once the dialog is shown, hence the null checks.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.filter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(filterTitleAdapter);
        recyclerView.addItemDecoration(new CustomItemSeparatorDecorator(getActivity()));
    }

    /**
     * Forwards a toggle together with this fragment's single-selection flag, which decides whether
     * checking a title clears the others.
     */
    private void titleClicked(int selectedTitleId, boolean isChecked) {
        viewModel.setFilterTitleState(selectedTitleId, isChecked, isSingleTitleSelection);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no creation extras to the ViewModelProvider used in onCreate.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_archive_titles, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Saves the current selection through the view model however the sheet was closed.
        // applyFilters then emits the close event that handleTitlesSelected receives.
        viewModel.applyFilters();
    }

    /**
     * Optional; when it is null, a close event only dismisses the sheet.
     */
    public void setTitlesSelectListener(TitlesSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Argument keys read in onCreate. The filter mode expects MODE_ALL or MODE_SEARCH, and the
     * single-selection flag defaults to false when absent.
     */
    public static final String ARG_FILTER_MODE = "filtermode";
    public static final String ARG_IS_SINGLE_TITLE_SELECTION = "singleTitleSelection";
}
