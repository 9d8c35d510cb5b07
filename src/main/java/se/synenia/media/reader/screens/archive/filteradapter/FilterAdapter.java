/*
 * Shows a row of filter chips and turns taps into a stream of filter ids. Callers build each chip
 * with FilterItem.Builder, pass the list to setItems and subscribe to itemClickStream. Binding
 * sets each chip's text, enabled state and optional color, then installs a click listener that
 * pushes the chip's id into the one subject all rows share.
 */
package se.synenia.media.reader.screens.archive.filteradapter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import se.synenia.media.reader.databinding.ItemFilterBinding;

/**
 * The row of filter chips above the archive list; a tap emits the chip's filter id.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * A PublishSubject delivers a tap only to subscribers present at that moment, so taps made
     * before anyone subscribes are lost.
     */
    private final PublishSubject<Integer> itemClickSubject = PublishSubject.create();
    /**
     * hide() exposes the subject as a plain Observable, so outside code can listen but cannot emit
     * ids.
     */
    public final Observable<Integer> itemClickStream = itemClickSubject.hide();

    private List<FilterItem> items = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it show up
     * at the next count or bind.
     */
    public void setItems(List<FilterItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder(ItemFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.binding.filterText.setText(item.text);
        holder.binding.filterText.setEnabled(item.enabled);
        // A null color leaves the view's current text color in place; only a color set through the
        // builder is applied.
        if (item.textColor != null) {
            holder.binding.filterText.setTextColor(item.textColor);
        }
        // The lambda captures this item, so a tap emits the id of the item last bound to this
        // holder; each bind replaces the previous listener.
        holder.binding.filterText.setOnClickListener(v -> itemClickSubject.onNext(item.id));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        final ItemFilterBinding binding;

        FilterViewHolder(ItemFilterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class FilterItem {
        public final int id;
        public final String text;
        public final boolean enabled;
        public final Integer textColor;

        FilterItem(int id, String text, boolean enabled, Integer textColor) {
            this.id = id;
            this.text = text;
            this.enabled = enabled;
            this.textColor = textColor;
        }

        /**
         * The chip reads "label: value"; with no value it shows the placeholder in its place, or
         * the label alone.
         */
        public static class Builder {
            private final int id;
            private String label = "";
            private String value;
            private String placeholder;
            private boolean enabled = true;
            private Integer textColor;

            public Builder(Context context, int id) {
                this.id = id;
            }

            public Builder setLabel(String label) {
                this.label = label;
                return this;
            }

            public Builder setValue(String value) {
                this.value = value;
                return this;
            }

            public Builder setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
                return this;
            }

            public Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public Builder setTextColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public FilterItem build() {
                // TextUtils.isEmpty treats null and the empty string alike. Example: label
                // "Issue", value "12" gives "Issue: 12"; no value and placeholder "Any" gives
                // "Issue: Any"; neither gives "Issue". The label defaults to empty, so a chip with
                // only a value reads ": 12".
                String shown = !TextUtils.isEmpty(value) ? value : placeholder;
                String text = TextUtils.isEmpty(shown) ? label : label + ": " + shown;
                return new FilterItem(id, text, enabled, textColor);
            }
        }
    }
}
