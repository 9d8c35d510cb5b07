/*
 * Shows device storage disclosures in a RecyclerView, one row per entry, with title and
 * description text coloured by the values given at construction. The row count comes from the
 * model's disclosure list. Each position is looked up again through the model both when binding
 * and when computing its id. Binding fills the title, shows the description only when the model
 * yields non-empty text, tints the icon, and attaches a click listener that carries the model, the
 * position and this adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.models.DeviceStorageDisclosure;
import io.didomi.sdk.models.DeviceStorageDisclosures;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DeviceStorageDisclosureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int descriptionColor;
    @NotNull
    public final DisclosureModel model;
    @NotNull
    public final Listener listener;
    public final int titleColor;

    /**
     * Has no methods. The instance is only stored in the listener field.
     */
    public interface Listener {
    }

    public DeviceStorageDisclosureAdapter(@NotNull DisclosureModel disclosureModel, int titleColor, int descriptionColor,
            @NotNull Listener listener) {
        this.model = disclosureModel;
        this.titleColor = titleColor;
        this.descriptionColor = descriptionColor;
        this.listener = listener;
        // With stable ids, RecyclerView can keep rows matched across data changes. This relies on
        // getItemId returning the same id for the same entry.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        DeviceStorageDisclosures deviceStorageDisclosures = this.model.disclosures;
        List<DeviceStorageDisclosure> disclosuresList = deviceStorageDisclosures.getDisclosuresList();
        // A null list counts as empty, giving zero rows.
        if (disclosuresList == null) {
            return 0;
        }
        return disclosuresList.size();
    }

    @Override
    public final long getItemId(int i) {
        DeviceStorageDisclosure disclosure = this.model.findDisclosure(i);
        // The id is the disclosure's hashCode, so entries with equal hash codes share an id. A
        // position the model cannot resolve gets -1.
        return disclosure == null ? -1L : disclosure.hashCode();
    }

    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        DisclosureModel disclosureModel = this.model;
        DeviceStorageDisclosure disclosure = disclosureModel.findDisclosure(i);
        // A recycled row is cleared when the model has no disclosure at this position: the title
        // is emptied, the description hidden and the old click listener removed. This stops a
        // previous binding's content or click from showing through.
        if (disclosure == null) {
            viewHolder.titleView.setText((CharSequence) null);
            // 8 is View.GONE, so the hidden description takes no space in the row.
            viewHolder.descriptionView.setVisibility(8);
            viewHolder.itemView.setOnClickListener(null);
            return;
        }
        TextView textView = viewHolder.titleView;
        textView.setTextColor(this.titleColor);
        textView.setText(disclosure.getIdentifier());
        String description = disclosureModel.describeDomainAndDuration(disclosure);
        // Both null and empty text count as no description.
        if (description == null || description.length() == 0) {
            viewHolder.descriptionView.setVisibility(8);
        } else {
            TextView textView2 = viewHolder.descriptionView;
            textView2.setTextColor(this.descriptionColor);
            textView2.setText(description);
            // 0 is View.VISIBLE. It is set explicitly because a recycled holder may have been
            // hidden by an earlier binding.
            viewHolder.descriptionView.setVisibility(0);
        }
        ImageTintHelper.applyTint(viewHolder.iconView, this.titleColor);
        // A new listener is made on each binding, so a click always refers to the position this
        // row was last bound to.
        viewHolder.itemView.setOnClickListener(new DeviceStorageClickListener(disclosureModel, i, this));
    }

    @Override
    @NotNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.didomi_holder_device_storage_disclosure, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TextView titleView;
        @NotNull
        public final TextView descriptionView;
        @NotNull
        public final ImageView iconView;

        /**
         * Finds the three child views once per holder, so binding does not repeat the lookups. The
         * casts expect the layout to use these view types.
         */
        public ViewHolder(@NotNull View view) {
            super(view);
            View findViewById = view.findViewById(ViewIds.disclosure_item_title);
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(ViewIds.disclosure_item_description);
            this.descriptionView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(ViewIds.disclosure_item_detail_indicator);
            this.iconView = (ImageView) findViewById3;
        }
    }
}
