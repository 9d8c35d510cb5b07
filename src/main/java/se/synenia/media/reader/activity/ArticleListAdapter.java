/*
 * Holds a list of article and summary items and binds them through view binding. The view type
 * comes from each item's class, and every bind reads its colours from the current display mode.
 * Selection is stored in the items themselves, so a caller updates the items first and then asks
 * for the two affected rows to be redrawn.
 */
package se.synenia.media.reader.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.databinding.ItemReaderArticleListArticleBinding;
import se.synenia.media.reader.databinding.ItemReaderArticleListSummaryBinding;
import se.synenia.media.reader.model.DisplayMode;
import se.synenia.media.reader.model.ReaderSettingsValues;

/**
 * Rows of the article reader's list of articles: one per article, the current one marked, and the
 * summary row, coloured for the reader's display mode.
 */
public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ARTICLE = 0;
    private static final int TYPE_SUMMARY = 1;

    private final Context context;
    /**
     * setItems replaces this list without copying it. It starts empty, so the row count is 0
     * before the first call.
     */
    private List<ArticleListItem> items = new ArrayList<>();
    /**
     * While this is null, the normal display mode is used.
     */
    private ReaderSettingsValues renderSettingsValues = null;

    public ArticleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param notify whether the list redraws all rows now
     */
    public void setItems(List<ArticleListItem> items, boolean notify) {
        // The list is kept by reference, so later changes the caller makes to it show up here.
        // With notify false, the caller must tell the RecyclerView itself.
        this.items = items;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setSelectedItemIndex(int newSelectedIndex, int previouslySelectedIndex) {
        // Both rows rebind from their items, so isSelected must already be updated. For example,
        // moving the selection from row 2 to row 5 redraws only those two rows.
        notifyItemChanged(previouslySelectedIndex);
        notifyItemChanged(newSelectedIndex);
    }

    public void setRenderSettingsValues(ReaderSettingsValues values) {
        // Nothing is redrawn here; rows show the new colours only when they bind again.
        this.renderSettingsValues = values;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an article item counts as a summary.
        return items.get(position) instanceof ArticleListItem.ArticleListItemArticle ? TYPE_ARTICLE : TYPE_SUMMARY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = viewType == TYPE_ARTICLE
                ? ItemReaderArticleListArticleBinding.inflate(inflater, parent, false).getRoot()
                : ItemReaderArticleListSummaryBinding.inflate(inflater, parent, false).getRoot();
        // ViewHolder is abstract, so an empty anonymous subclass is made; onBindViewHolder looks
        // up the binding again from itemView.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticleListItem item = items.get(position);
        DisplayMode displayMode = renderSettingsValues == null ? DisplayMode.NORMAL : renderSettingsValues.getDisplayMode();
        int foreground = displayMode.getColor(DisplayMode.ColorType.foregroundColor, context);
        if (item instanceof ArticleListItem.ArticleListItemArticle) {
            ArticleListItem.ArticleListItemArticle article = (ArticleListItem.ArticleListItemArticle) item;
            ItemReaderArticleListArticleBinding binding = ItemReaderArticleListArticleBinding.bind(holder.itemView);
            binding.articleTitle.setText(article.getLabel());
            binding.articleTitle.setTextColor(foreground);
            binding.sectionAndPage.setText(article.getSectionAndPage());
            binding.sectionAndPage.setTextColor(displayMode.getColor(DisplayMode.ColorType.articleListItemSectionTextColor, context));
            binding.divider.setBackgroundColor(foreground);
            binding.selectionIndicator.setBackgroundColor(displayMode.getColor(DisplayMode.ColorType.articleListItemSelectionIndicatorColor, context));
            binding.selectionIndicator.setVisibility(article.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // The position is read when the row is clicked, not when it was bound, so it follows
            // later moves; an item with no listener makes a click do nothing.
            holder.itemView.setOnClickListener(v -> {
                if (article.getOnClickListener() != null) {
                    article.getOnClickListener().onItemClicked(article.getId(), holder.getAdapterPosition());
                }
            });
        } else {
            ItemReaderArticleListSummaryBinding binding = ItemReaderArticleListSummaryBinding.bind(holder.itemView);
            binding.summaryText.setText(((ArticleListItem.ArticleListItemSummary) item).getLabel());
            binding.summaryText.setTextColor(foreground);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
