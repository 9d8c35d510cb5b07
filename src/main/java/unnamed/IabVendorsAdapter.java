/*
 * RecyclerView adapter for a vendor consent list: position 0 is a header, position 1 is a
 * bulk-action row when the view model reports selectable vendors, and every later row binds one
 * vendor from the view model's list. Vendor rows get a title, with an image tag for IAB vendors
 * when the view model enables it, plus a consent toggle and a click that selects the vendor in the
 * view model. The tag images are rendered once into bitmaps shared by all vendor holders.
 * notifyVendor pushes a vendor as a payload so the payload bind overload refreshes just that row's
 * toggle instead of rebinding it.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.view.mobile.DidomiToggle;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class IabVendorsAdapter extends RecyclerView.Adapter {

    /**
     * Passed through to the holders; it declares no methods.
     */
    public interface OnVendorClickListener {
    }

    @NotNull
    public final VendorsViewModel consentViewModel;
    @NotNull
    public final ThemeResources themeResources;
    @NotNull
    public final OnVendorClickListener listener;
    /**
     * Lazy bitmap of the tag label, drawn once and handed to every vendor holder.
     */
    @NotNull
    public final Lazy iabTagBitmap;
    /**
     * Lazy transparent spacer bitmap whose width is the tag spacing dimension; it takes the place
     * of the space before the tag.
     */
    @NotNull
    public final Lazy iabTagMargin;
    /**
     * Lazy 1 or 2: the header row plus the bulk-action row when vendors are selectable. It is
     * computed on first read and then kept, so later changes to hasSelectableVendors don't alter
     * it.
     */
    @NotNull
    public final Lazy headerCount;

    public IabVendorsAdapter(@NotNull final Context context, @NotNull final VendorsViewModel consentViewModel, @NotNull final ThemeResources themeResources, @NotNull final OnVendorClickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.consentViewModel = consentViewModel;
        this.themeResources = themeResources;
        this.listener = listener;
        // Inflates the tag layout into a detached FrameLayout, tints its text with the theme's
        // contrast color, then measures, lays out and draws it into an ARGB bitmap that an
        // ImageSpan can show.
        final class TagBitmapFactory extends Lambda implements Function0 {

            @Override
            public final Object invoke() {
                final IabVendorsAdapter adapter = IabVendorsAdapter.this;
                final Context context2 = context;
                Objects.requireNonNull(adapter);
                FrameLayout frameLayout = new FrameLayout(context2);
                LayoutInflater.from(context2).inflate(LayoutIds.didomi_view_iab_tag, (ViewGroup) frameLayout, true);
                TextView textView = (TextView) frameLayout.findViewById(ViewIds.text_iab_tag);
                if (textView != null) {
                    textView.setTextColor(adapter.themeResources.getContrastColor());
                }
                // createBitmap below takes its size from the measured width and height, so
                // measuring must happen before it.
                frameLayout.measure(-2, -2);
                frameLayout.layout(frameLayout.getLeft(), frameLayout.getTop(), frameLayout.getRight(), frameLayout.getBottom());
                Bitmap createBitmap = Bitmap.createBitmap(frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                frameLayout.draw(canvas);
                Intrinsics.checkNotNullExpressionValue(createBitmap, "bitmap");
                return createBitmap;
            }

            TagBitmapFactory() {
                super(0);
            }
        }

        this.iabTagBitmap = (Lazy) LazyKt.lazy(new TagBitmapFactory());
        final class SpacingBitmapFactory extends Lambda implements Function0 {

            @Override
            public final Object invoke() {
                final IabVendorsAdapter adapter = IabVendorsAdapter.this;
                final Context context2 = context;
                Objects.requireNonNull(adapter);
                // A fresh ARGB_8888 bitmap is fully transparent, so this only adds horizontal
                // space of the spacing dimension, 1 px tall.
                return Bitmap.createBitmap(context2.getResources().getDimensionPixelOffset(DimenIds.didomi_iab_tag_spacing), 1, Bitmap.Config.ARGB_8888);
            }

            SpacingBitmapFactory() {
                super(0);
            }
        }

        this.iabTagMargin = (Lazy) LazyKt.lazy(new SpacingBitmapFactory());
        final class ItemCountFactory extends Lambda implements Function0 {

            @Override
            public final Object invoke() {
                // Counts the rows that sit ahead of the first vendor.
                return IabVendorsAdapter.this.consentViewModel.hasSelectableVendors() ? 2 : 1;
            }

            ItemCountFactory() {
                super(0);
            }
        }

        this.headerCount = (Lazy) LazyKt.lazy(new ItemCountFactory());
        // RecyclerView rejects setHasStableIds once the adapter has observers, so it is set here
        // before the adapter can be attached; getItemId supplies the ids.
        super.setHasStableIds(true);
    }

    /**
     * Full bind, chosen by holder type: header texts and buttons, bulk row state, or one vendor
     * row.
     */
    public final void onBindViewHolder(@NotNull ThemedViewHolder themedViewHolder, int pos) {
        Intrinsics.checkNotNullParameter(themedViewHolder, "holder");
        if (themedViewHolder instanceof VendorsHeaderHolder) {
            VendorsHeaderHolder vendorsHeaderHolder = (VendorsHeaderHolder) themedViewHolder;
            View vendorsTitleView = (View) vendorsHeaderHolder.vendorsTitleView.getValue();
            Intrinsics.checkNotNullExpressionValue(vendorsTitleView, "<get-vendorsTitleView>(...)");
            TextView titleView = (TextView) vendorsTitleView;
            TitleAccessibilityDelegate titleAccessibilityDelegate = new TitleAccessibilityDelegate();
            ViewCompat.setAccessibilityDelegate(titleView, titleAccessibilityDelegate);
            TextViewStylesKt.applyTextStyle(titleView, TextStyleType.PREFERENCES_TITLE, vendorsHeaderHolder.themeProvider);
            titleView.setText((String) vendorsHeaderHolder.model.labels.selectPartnersLabel.getValue());
            CharSequence text = titleView.getText();
            // 8 is View.GONE and 0 is VISIBLE: an empty or blank title takes no space.
            titleView.setVisibility(text == null || StringFunctions.isBlank(text) ? 8 : 0);
            View itemView = (View) vendorsHeaderHolder.vendorsTextView.getValue();
            Intrinsics.checkNotNullExpressionValue(itemView, "<get-vendorsTextView>(...)");
            TextView textView = (TextView) itemView;
            TextViewStylesKt.applyTextStyle(textView, TextStyleType.PREFERENCES_DESCRIPTION, vendorsHeaderHolder.themeProvider);
            Spanned description = (Spanned) vendorsHeaderHolder.model.labels.vendorsDescription.getValue();
            // The description keeps its spans and gets a line height matching the theme's title
            // size; a null description clears the text.
            textView.setText(description == null ? null : TextFormatter.withLineHeight(description, vendorsHeaderHolder.themeProvider.getTitleSize()));
            CharSequence text2 = textView.getText();
            textView.setVisibility(text2 == null || StringFunctions.isBlank(text2) ? 8 : 0);
            View itemView2 = (View) vendorsHeaderHolder.userInfoButton.getValue();
            Intrinsics.checkNotNullExpressionValue(itemView2, "<get-userInfoButton>(...)");
            ImageButton userInfoButton = (ImageButton) itemView2;
            ButtonConfigurator.configure(userInfoButton, (ButtonDescription) vendorsHeaderHolder.model.labels.userInfoItem.getValue());
            ImageViewExtKt.setTint(userInfoButton, vendorsHeaderHolder.themeProvider.getSelectedColor());
            // The button's context is cast to FragmentActivity to reach the fragment manager that
            // shows the user info dialog.
            userInfoButton.setOnClickListener(v -> new UserInfoFragment().show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), "io.didomi.dialog.USER_INFO"));
            View itemView3 = vendorsHeaderHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            ItemAccessibilityDelegate itemAccessibilityDelegate = new ItemAccessibilityDelegate();
            ViewCompat.setAccessibilityDelegate(itemView3, itemAccessibilityDelegate);
        } else if (themedViewHolder instanceof BulkActionHolder) {
            ((BulkActionHolder) themedViewHolder).updateBulkState(false);
        } else if (themedViewHolder instanceof VendorItemHolder) {
            VendorItemHolder vendorItemHolder = (VendorItemHolder) themedViewHolder;
            // Vendor rows follow the header rows: with 2 header rows, position 2 is vendor index 0
            // and position 3 is index 1.
            int index = pos - this.getHeaderCount();
            Vendor vendor = (Vendor) vendorItemHolder.model.getAllVendors().get(index);
            // The toggle offers a middle state only when the vendor's consent is relevant.
            vendorItemHolder.getToggle().setHasMiddleState(vendorItemHolder.model.isConsentRelevant(vendor));
            VendorsViewModel consentViewModel = vendorItemHolder.model;
            View view2 = (View) vendorItemHolder.titleView.getValue();
            Intrinsics.checkNotNullExpressionValue(view2, "<get-titleView>(...)");
            Context context = view2.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "titleView.context");
            Bitmap bitmap = vendorItemHolder.iabTagMargin;
            Bitmap iabTagBitmap = vendorItemHolder.iabTagBitmap;
            Objects.requireNonNull(consentViewModel);
            Intrinsics.checkNotNullParameter(bitmap, "iabTagMargin");
            Intrinsics.checkNotNullParameter(iabTagBitmap, "iabTagBitmap");
            String name = vendor.getName();
            CharSequence spannableString = name;
            // Only IAB vendors get the tag, and only while the view model's isIabEnabled is true;
            // otherwise the plain name is shown.
            if (vendor.isIABVendor() && ((Boolean) consentViewModel.isIabEnabled.getValue()).booleanValue()) {
                // The tag text follows a single space; for a name like "Acme" the spacer image
                // covers index 4 (the space) and the tag image covers index 5 to the end, so each
                // image replaces exactly the text it stands for. 33 is
                // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                SpannableString taggedName = new SpannableString(name + ' ' + context.getResources().getString(StringIds.didomi_iab_tag));
                taggedName.setSpan(new ImageSpan(context, bitmap), name.length(), name.length() + 1, 33);
                taggedName.setSpan(new ImageSpan(context, iabTagBitmap), name.length() + 1, taggedName.length(), 33);
                spannableString = taggedName;
            }
            View titleView = (View) vendorItemHolder.titleView.getValue();
            Intrinsics.checkNotNullExpressionValue(titleView, "<get-titleView>(...)");
            TextView titleTextView = (TextView) titleView;
            titleTextView.setTextColor(vendorItemHolder.themeProvider.getSelectedColor());
            titleTextView.setText(spannableString);
            // Relevant vendors have the toggle bound through bindLegIntToggle with their list
            // index and title text; others have it hidden.
            if (vendorItemHolder.model.isRelevant(vendor)) {
                vendorItemHolder.bindLegIntToggle(vendorItemHolder.getToggle(), index, vendor, String.valueOf(spannableString));
            } else {
                vendorItemHolder.hideLegIntToggle();
            }
            vendorItemHolder.itemView.setOnClickListener(v -> vendorItemHolder.model.setSelectedVendor(vendor));
            DidomiToggle.State state = vendorItemHolder.model.getVendorConsentState(vendor);
            View itemView4 = vendorItemHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView4, "itemView");
            // The accessibility description pairs the title text with the label for the current
            // consent state, looked up by the state's ordinal in the view model's consent state
            // options.
            AccessibilityHelper.setDescriptions(itemView4, String.valueOf(spannableString), (String) vendorItemHolder.model.labels.getConsentStateOptions().get(state.ordinal()));
            View arrowView = (View) vendorItemHolder.arrowView.getValue();
            Intrinsics.checkNotNullExpressionValue(arrowView, "<get-arrowView>(...)");
            ((ImageView) arrowView).setColorFilter(vendorItemHolder.themeProvider.getSelectedColor());
            // Toggle and row are enabled at the end of every vendor bind, as in the payload bind.
            vendorItemHolder.getToggle().setEnabled(true);
            vendorItemHolder.itemView.setEnabled(true);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // Delegates to the typed overload, which dispatches on the holder's class.
        onBindViewHolder((ThemedViewHolder) viewHolder, pos);
    }

    /**
     * Create the view holder for the given type
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        try {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // View types match getItemViewType: 1 header, 2 bulk action, 3 vendor item; any other
            // value throws.
            if (viewType != 1) {
                if (viewType != 2) {
                    if (viewType != 3) {
                        // The Throwable is caught below and rethrown through rethrow, so callers
                        // see it unchanged and unwrapped.
                        throw new Throwable("viewType '" + viewType + "' is unknown");
                    } else {
                        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.didomi_holder_vendors_item, parent, false);
                        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   \u2026dors_item, parent, false)");
                        // Reading the lazy values here builds both bitmaps for the first vendor
                        // row and reuses them for all later ones.
                        Bitmap tagBitmap = (Bitmap) this.iabTagBitmap.getValue();
                        Object tagMargin = this.iabTagMargin.getValue();
                        Intrinsics.checkNotNullExpressionValue(tagMargin, "<get-iabTagMargin>(...)");
                        return (VendorItemHolder) new VendorItemHolder(inflate, this.consentViewModel, this.listener, tagBitmap, (Bitmap) tagMargin, this.themeResources);
                    }
                } else {
                    View inflate2 = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.didomi_holder_vendors_bulk_action, parent, false);
                    Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context)\n   \u2026lk_action, parent, false)");
                    return (BulkActionHolder) new BulkActionHolder(inflate2, this.consentViewModel, this.themeResources, this.listener);
                }
            } else {
                View inflate3 = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.didomi_holder_vendors_header, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate3, "from(parent.context)\n   \u2026rs_header, parent, false)");
                return (VendorsHeaderHolder) new VendorsHeaderHolder(inflate3, this.consentViewModel, this.themeResources, this.listener);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ThemedViewHolder themedViewHolder = (ThemedViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(themedViewHolder, "holder");
        // Only holders implementing ThemedViewHolder.ActionListener get onAction when their view
        // is recycled.
        if (themedViewHolder instanceof ThemedViewHolder.ActionListener) {
            ((ThemedViewHolder.ActionListener) themedViewHolder).onAction();
        }
    }

    /**
     * Partial bind: when the first payload is a Vendor and the holder is a vendor row, only the
     * toggle state is refreshed; any other case, including an empty payload list, falls back to
     * the full bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
        ThemedViewHolder themedViewHolder = (ThemedViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(themedViewHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        if (!list.isEmpty() && (list.get(0) instanceof Vendor) && (themedViewHolder instanceof VendorItemHolder)) {
            VendorItemHolder vendorItemHolder = (VendorItemHolder) themedViewHolder;
            Vendor vendor = (Vendor) list.get(0);
            Intrinsics.checkNotNullParameter(vendor, "vendor");
            if (vendorItemHolder.model.isRelevant(vendor)) {
                VendorToggleHolder.updateVendorState$default(vendorItemHolder, vendorItemHolder.getToggle(), i, vendor, null, 4, null);
            }
            vendorItemHolder.getToggle().setEnabled(true);
            vendorItemHolder.itemView.setEnabled(true);
            return;
        }
        onBindViewHolder(themedViewHolder, i);
    }

    /**
     * Marks the bulk-action row (position 1) changed whenever selectable vendors exist, then the
     * vendor's row at list index plus header count, passing the vendor as payload so the partial
     * bind handles it. Example: index 3 with 2 header rows notifies position 5.
     */
    public final void notifyVendor(@NotNull Vendor vendor) {
        if (this.consentViewModel.hasSelectableVendors()) {
            notifyItemChanged(1);
        }
        notifyItemChanged(this.consentViewModel.getAllVendors().indexOf(vendor) + this.getHeaderCount(), vendor);
    }

    @Override
    public final long getItemId(int pos) {
        // Ids: 1 for the header, the vendor list's hashCode for the bulk row, each vendor's
        // hashCode for its row, and -1 (RecyclerView.NO_ID) past the end of the list.
        return pos == 0 ? 1 : (pos == 1 && this.consentViewModel.hasSelectableVendors()) ? (long) this.consentViewModel.getAllVendors().hashCode() : pos - this.getHeaderCount() >= this.consentViewModel.getAllVendors().size() ? -1 : (long) ((Vendor) this.consentViewModel.getAllVendors().get(pos - this.getHeaderCount())).hashCode();
    }

    public final int getHeaderCount() {
        return ((Number) this.headerCount.getValue()).intValue();
    }

    @Override
    public final int getItemCount() {
        // Vendor count plus the 1 or 2 header rows; for example 5 vendors with selectable vendors
        // gives 7 items.
        return this.consentViewModel.getAllVendors().size() + this.getHeaderCount();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        // Position 1 is the bulk-action row only when selectable vendors exist; otherwise it is
        // already a vendor row.
        return (position == 1 && this.consentViewModel.hasSelectableVendors()) ? 2 : 3;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original throwable propagates without
        // wrapping; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
