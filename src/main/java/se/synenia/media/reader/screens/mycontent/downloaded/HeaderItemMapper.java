/*
 * Adds a header at the top of each downloaded state, with text that states how many downloaded
 * items the state holds in the matching plural form.
 */
package se.synenia.media.reader.screens.mycontent.downloaded;

import io.reactivex.rxjava3.functions.Function;
import android.content.res.Resources;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.screens.adapter.items.HeaderArchiveItem;

import kotlin.collections.CollectionsKt;

/**
 * Maps downloaded state to a new downloaded state with added header with count of downloads
 */
final class HeaderItemMapper<T, R> implements Function<DownloadedState, DownloadedState> {
  /**
   * Shared instance passed to map in the view model.
   */
  public static final HeaderItemMapper INSTANCE = new HeaderItemMapper();

  @Override
  @NotNull
  public final DownloadedState apply(@NotNull DownloadedState myContentState) {
    Resources resources = SyneniaReaderApplication.getContext().getResources();
    // Copies the list so the incoming state's items stay unchanged.
    List items = CollectionsKt.toMutableList((java.util.Collection) myContentState.getItems());
    // The count is taken before the header is added, so three issues give the plural text for 3
    // and a four-item list.
    String headline = resources.getQuantityString(
        se.synenia.media.reader.base.R.plurals.x_downloaded_publications_plural,
        items.size(), items.size());
    // The third and fourth arguments take their default values.
    items.add(0, new HeaderArchiveItem(headline, 31431L));

    // showDownloads is carried over unchanged.
    return myContentState.copy(
        myContentState.getShowDownloads(),
        items);
  }

  public HeaderItemMapper() {
  }
}
