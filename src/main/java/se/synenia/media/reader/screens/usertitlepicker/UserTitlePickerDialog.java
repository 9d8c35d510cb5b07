/*
 * Shows the titles the user can pick as preferred, either as a bottom sheet dialog or embedded as
 * a plain fragment, and passes each tap to UserTitlePickerViewModel. The view model supplies the
 * title list, an error message stream and a close signal. The dialog renders the list through
 * TitleAdapter, toasts errors and dismisses itself on the close signal. A click goes from the
 * adapter to the dialog to the view model, and the save result comes back as either a close event
 * or an error event.
 */
package se.synenia.media.reader.screens.usertitlepicker;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import se.synenia.media.reader.R;
import se.synenia.media.reader.fragment.RxBottomSheetDialogFragment;
import se.synenia.media.reader.screens.usertitlepicker.adapter.TitleAdapter;
import se.synenia.media.reader.utils.CustomContentCollectionUtil;

import autodispose2.AutoDispose;

public class UserTitlePickerDialog extends RxBottomSheetDialogFragment {

    private UserTitlePickerViewModel viewModel;

    private TitleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(UserTitlePickerViewModel.class);

        adapter = new TitleAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is non-null only when the fragment is shown as a dialog, so this picks the
        // dialog layout then and the fragment layout when embedded.
        return getDialog() != null
                ? inflater.inflate(R.layout.dialog_user_title_picker, container, false)
                : inflater.inflate(R.layout.fragment_user_title_picker, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All four subscriptions are bound to the base class's scope. The adapter and the view
        // model already exist here because onCreate runs before onResume.
        viewModel.closePageEffect
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(this::dismissPage);

        viewModel.titlesFlow
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(this::updateTitles);

        viewModel.errorStream
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(this::toast);

        adapter.titleClickFlow
                .to(AutoDispose.autoDisposable(scope))
                .subscribe(this::selectTitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.title_list);
        recyclerView.setAdapter(adapter);

        TextView titleLabel = view.findViewById(R.id.title_label);
        // The header text is looked up by key through CustomContentCollectionUtil, which is also
        // given the bundled choose_title string and the device locale.
        Locale locale = getResources().getConfiguration().locale;
        titleLabel.setText(
                CustomContentCollectionUtil.INSTANCE.getString(
                        "text_select_preferred_title_header",
                        getString(se.synenia.media.reader.base.R.string.choose_title),
                        locale));
    }

    private void dismissPage(Object __) {
        close();
    }

    private void close() {
        this.dismiss();
    }

    private void selectTitle(UserTitlePickerViewModel.DisplayTitle clickedTitle) {
        viewModel.titleClicked(clickedTitle);
    }

    private void toast(String message) {
        Context context = getContext();
        // getContext() is null once the fragment is detached, and the message is then dropped
        // instead of shown.
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private void updateTitles(List<UserTitlePickerViewModel.DisplayTitle> titles) {
        adapter.setItems(titles);
        // setItems only swaps the list reference, so without this call the RecyclerView would keep
        // drawing the old rows.
        adapter.notifyDataSetChanged();
    }
}
