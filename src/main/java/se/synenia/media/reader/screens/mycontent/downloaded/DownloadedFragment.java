/*
 * Shows the downloaded publications as a grid and forwards the user's taps to a view model. The
 * view model is fetched in onCreate, the grid and adapter are set up in onViewCreated, and both
 * streams are subscribed in onResume, so the adapter and layout manager exist before any state
 * arrives. Each DownloadedState replaces the adapter's items and toggles the empty view. Taps from
 * the adapter either open a delete confirmation dialog or go to the view model. The column count
 * comes from the screen width and is recomputed on configuration changes.
 */
package se.synenia.media.reader.screens.mycontent.downloaded;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import autodispose2.AutoDispose;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.databinding.FragmentDownloadsBinding;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.screens.adapter.GridItemWithPadding;
import se.synenia.media.reader.screens.adapter.PreviewItemAnimator;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.RemovableItem;
import se.synenia.media.reader.utils.PrenlyDialogBuilder;

import autodispose2.ObservableSubscribeProxy;

public final class DownloadedFragment extends BaseFragment {

  /**
   * Set in onCreateView and read by onViewCreated and showDownloadsView, so states must not arrive
   * before the view is inflated.
   */
  private FragmentDownloadsBinding binding;
  /**
   * Null until onViewCreated builds it, which onConfigurationChanged checks.
   */
  private GridLayoutManager layoutManager;
  private DownloadedViewModel viewModel;

  /**
   * Created with the fragment rather than with its view, so the same adapter instance is reused if
   * the view is recreated.
   */
  @NotNull
  private PublicationPreviewAdapter adapter = new PublicationPreviewAdapter();

  /**
   * Converts the width in pixels to dp and divides by 180. For example, 1080 px at density 2.625
   * is 411 dp, which gives 2 columns, and 800 dp gives 4. Without a context it falls back to 2.
   */
  private final int getSpancount() {
    final Context context = getContext();
    if (context == null) {
      return 2;
    }

    // One column per 180dp of screen width, but never fewer than two.
    final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    int dpWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

    int columns = 2;
    // Widths below 180 dp would divide to 0, so they get 2 columns.
    if (dpWidth < 180) {
      columns = 2;
    } else {
      columns = dpWidth / 180;
    }

    return columns;
  }

  /**
   * Only the first button calls deleteItemClicked; both buttons dismiss the dialog, so cancelling
   * changes nothing.
   */
  private final void openRemoveIssueDialog(RemovableItem removableItem) {
    final FragmentActivity requireActivity = requireActivity();
    PrenlyDialogBuilder dialogBuilder = new PrenlyDialogBuilder(
        requireActivity,
        getString(R.string.archive_delete_issue),
        getString(R.string.archive_delete_issue_sub),
        new PrenlyDialogBuilder.ButtonPressedListener() {
          @Override
          public void onButtonPressed(Dialog dialog) {
            viewModel.deleteItemClicked(removableItem);
            dialog.dismiss();
          }
        },
        new PrenlyDialogBuilder.ButtonPressedListener() {
          @Override
          public void onButtonPressed(Dialog dialog) {
            dialog.dismiss();
          }
        });
    dialogBuilder.setOkButtonContentDescription(getString(R.string.ok_delete_download));
    dialogBuilder.show();
  }

  /**
   * Runs for each emitted state: the items replace the adapter contents and showDownloads decides
   * whether the empty view is shown.
   */
  private final void updateItems(DownloadedState state) {
    adapter.setItems(state.getItems());
    showDownloadsView(state.getShowDownloads());
  }

  @Override
  public void onConfigurationChanged(@NotNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // A configuration change can arrive before onViewCreated has built the layout manager.
    if (layoutManager == null) {
      return;
    }
    layoutManager.setSpanCount(getSpancount());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Scoped to this fragment, so the view model and its replayed stream are kept across
    // configuration changes.
    viewModel = new ViewModelProvider(this).get(
        DownloadedViewModel.class);
  }

  @Override
  @NotNull
  public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState
  ) {

    this.binding = FragmentDownloadsBinding.inflate(inflater, container, false);
    return this.binding.getRoot();
  }


  @Override
  public void onResume() {
    // Both subscriptions end with the inherited scope. New subscriptions are made on every resume.
    super.onResume();
    ((ObservableSubscribeProxy) viewModel.getItemsStream()
        .to(AutoDispose.autoDisposable(scope)))
        .subscribe(
            new Consumer<DownloadedState>() {
              @Override
              public void accept(@NotNull DownloadedState state) {
                updateItems(state);
              }
            }
        );

    ((ObservableSubscribeProxy) adapter.getActionStream()
        .to(AutoDispose.autoDisposable(scope)))
        .subscribe(new Consumer<PublicationPreviewAdapter.PublicationPreviewActions>() {
          @Override
          public void accept(PublicationPreviewAdapter.PublicationPreviewActions action) {
            // Deletes are confirmed in a dialog first. Other actions go to handleAction, which
            // acts on open and download actions and ignores the rest.
            if (action instanceof PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction) {
              final RemovableItem item = ((PublicationPreviewAdapter.PublicationPreviewActions.DeleteClickAction) action).getItem();
              openRemoveIssueDialog(item);
            } else {
              viewModel.handleAction(action);
            }
          }
        });
  }


  @Override
  public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.myContentList.addItemDecoration(new GridItemWithPadding());

    // The starting span count comes from the current screen width.
    layoutManager = new GridLayoutManager(getContext(), getSpancount());

    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        int itemViewType = adapter.getItemViewType(position);
        int spanCount = 1;
        // Item view types 4, 5 and 6 take up the whole row.
        switch (itemViewType) {
          case 4:
          case 5:
          case 6: {
            // Reads the span count at lookup time, so full-width rows follow later setSpanCount
            // calls. With 3 columns such an item spans 3 and every other item spans 1.
            spanCount = layoutManager.getSpanCount();
            break;
          }

          default: {
            break;
          }
        }

        return spanCount;
      }
    });

    binding.myContentList.setLayoutManager(this.layoutManager);

    // Must happen before setAdapter below, because RecyclerView.Adapter rejects a change to stable
    // ids once observers are registered. The guard skips the call when stable ids are already on.
    if (!adapter.hasStableIds()) {
      adapter.setHasStableIds(true);
    }
    binding.myContentList.setItemAnimator(new PreviewItemAnimator());
    binding.myContentList.setAdapter(adapter);
  }


  /**
   * Hides the no-downloads view if there are downloads
   * Shows it if there are no downloads
   */
  private final void showDownloadsView(boolean itemsExist) {
    // itemsExist is computed in the view model before the header row is added, so the header alone
    // does not hide this view.
    binding.noDownloadsView.setVisibility(itemsExist ? View.GONE : View.VISIBLE);
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }
}
