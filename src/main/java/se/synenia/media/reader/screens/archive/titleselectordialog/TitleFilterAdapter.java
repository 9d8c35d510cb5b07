/*
 * Renders title filter rows in a RecyclerView, each as a checkbox or a radio button. Rows are
 * TitleFilterItem values supplied through setItems. getItemViewType maps each row to a view type
 * code, and onCreateViewHolder inflates the layout for that code. onBindViewHolder fills the
 * holder and wires the control's change listener to the item's CheckChangeListener. The adapter
 * keeps no selection state of its own; the checked state shown on bind comes from the item.
 */
package se.synenia.media.reader.screens.archive.titleselectordialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import se.synenia.media.reader.R;

public class TitleFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Replaced as a whole by setItems; the caller must call a notify method afterwards.
	 */
	private List<TitleFilterItem> items = new ArrayList<>();

	/**
	 * Marker type for anything the adapter can hold. Only TitleItem and its subclass get a view
	 * type, so any other implementation makes getItemViewType throw.
	 */
	public interface TitleFilterItem {
	}

	/**
	 * Called with the control's new checked state whenever a bound control's checked state
	 * changes.
	 */
	public interface CheckChangeListener {
		void onCheckChanged(boolean isChecked);
	}

	public static class SeparatorItem implements TitleFilterItem {
	}

	public static class StrongSeparatorItem implements TitleFilterItem {
	}

	/**
	 * Carries the same data as TitleItem; its class alone gives the all-titles entry a separate
	 * checkbox view type.
	 */
	public static class VirtualTitleItem extends TitleItem {
		public VirtualTitleItem(int key, String title, boolean isSelected, boolean isSearchable, boolean isEnabled, CheckChangeListener listener, TitleSelectionType titleSelectionType) {
			super(key, title, isSelected, isSearchable, isEnabled, listener, titleSelectionType);
		}
	}

	public static class TitleItem implements TitleFilterItem {
		public enum TitleSelectionType {
			CHECKBOX,
			RADIO_BUTTON,
		}

		public final String title;
		public final boolean isSelected;
		public final boolean isEnabled;
		public final CheckChangeListener listener;
		public final boolean isSearchable;
		public final int key;
		public final TitleSelectionType selectionType;


		public TitleItem(int key, String title, boolean isSelected, boolean isSearchable, boolean isEnabled, CheckChangeListener listener, TitleSelectionType selectionType) {
			this.title = title;
			this.isSelected = isSelected;
			this.isEnabled = isEnabled;
			this.listener = listener;
			this.isSearchable = isSearchable;
			this.key = key;
			this.selectionType = selectionType;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			TitleItem titleItem = (TitleItem) o;
			return
					key == titleItem.key &&
					Objects.equals(title, titleItem.title) &&
					Objects.equals(isSelected, titleItem.isSelected) &&
					Objects.equals(isSearchable, titleItem.isSearchable) &&
					Objects.equals(isEnabled, titleItem.isEnabled) &&
					Objects.equals(listener, titleItem.listener);
		}

		@Override
		public int hashCode() {
			return Objects.hash(key, title, isSelected, isEnabled, isSearchable, listener);
		}
	}

	public static class FilterViewHolder extends RecyclerView.ViewHolder {
		private final CheckBox checkBoxView;
		private final ImageView iconView;
		public final Type type;

		public enum Type {
			TITLE,
			VIRTUAL_TITLE
		}

		public FilterViewHolder(View itemView, Type type) {
			super(itemView);
			checkBoxView = itemView.findViewById(R.id.item_check_box);
			iconView = itemView.findViewById(R.id.item_icon);
			this.type = type;
		}

        public void bind(TitleItem item) {
            // Clearing the listener first stops setChecked from firing the listener of the item
            // this recycled view showed before, which would report a toggle the user never made.
            checkBoxView.setOnCheckedChangeListener(null);
            checkBoxView.setText(item.title);
            checkBoxView.setChecked(item.isSelected);
            checkBoxView.setEnabled(item.isEnabled);
            checkBoxView.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> item.listener.onCheckChanged(isChecked));
            // The icon stays hidden for every title row.
            iconView.setVisibility(View.GONE);
        }
	}

	public static class RadioFilterViewHolder extends RecyclerView.ViewHolder {
		private final RadioButton radioButton;

		public RadioFilterViewHolder(View itemView) {
			super(itemView);
			radioButton = itemView.findViewById(R.id.item_radio_button);
		}

		public void bind(TitleItem item) {
			// Same listener reset as in FilterViewHolder.bind, for the same reason.
			radioButton.setOnCheckedChangeListener(null);
			radioButton.setText(item.title);
			radioButton.setChecked(item.isSelected);
			radioButton.setEnabled(item.isEnabled);
			radioButton.setOnCheckedChangeListener(
					(buttonView, isChecked) -> item.listener.onCheckChanged(isChecked));
		}

	}

	public static class SeparatorViewHolder extends RecyclerView.ViewHolder {
		public SeparatorViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
    public int getItemViewType(int position) {
		TitleFilterItem item = items.get(position);
		// VirtualTitleItem must be tested first: it is also a TitleItem, and the later branch
		// would give it code 1. For example, a virtual checkbox row gets 2, a normal checkbox row
		// gets 1, and a radio row of either kind gets 3.
		if (item instanceof VirtualTitleItem titleItem) {
			if (titleItem.selectionType == TitleItem.TitleSelectionType.CHECKBOX) {
				return 2;
			}
			else if (titleItem.selectionType == TitleItem.TitleSelectionType.RADIO_BUTTON) {
				return 3;
			}
		}
		else if (item instanceof TitleItem titleItem) {
			if (titleItem.selectionType == TitleItem.TitleSelectionType.CHECKBOX) {
				return 1;
			}
			else if (titleItem.selectionType == TitleItem.TitleSelectionType.RADIO_BUTTON) {
				return 3;
			}
		}

		// Reached for separator items, any other TitleFilterItem, and a TitleItem with a null
		// selection type.
		throw new IllegalStateException("Adapter was given item it cannot handle");
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TitleFilterItem item = items.get(position);

		// The casts hold because getItemViewType only yields codes whose holders are created for
		// TitleItem rows.
		if (holder instanceof RadioFilterViewHolder radioViewHolder) {
			radioViewHolder.bind((TitleItem) item);
		}
		else if (holder instanceof FilterViewHolder filterViewHolder) {
			filterViewHolder.bind((TitleItem) item);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();

		// Codes 1 and 2 share the checkbox layout and differ only in the holder's type; code 3
		// uses the radio layout for both kinds of row.
		switch (viewType) {
			case 1:
				{
					View view = LayoutInflater.from(context).inflate(R.layout.listitem_checkbox, parent, false);
					return new FilterViewHolder(
							view, FilterViewHolder.Type.TITLE);
				}
			case 2:
				{
					View view = LayoutInflater.from(context).inflate(R.layout.listitem_checkbox, parent, false);
					return new FilterViewHolder(
							view, FilterViewHolder.Type.VIRTUAL_TITLE);
				}
			case 3: {
				View view = LayoutInflater.from(context).inflate(R.layout.listitem_radiobutton, parent, false);
				return new RadioFilterViewHolder(view);
			}
		default:
			throw new IllegalStateException(String.format("Adapter was given an item with unsupported type: %d", viewType));
		}
	}

	/**
	 * Stores the given list without copying, so later changes the caller makes to it show through
	 * the adapter.
	 */
	public void setItems(List<TitleFilterItem> items) {
		this.items = items;
	}


}
