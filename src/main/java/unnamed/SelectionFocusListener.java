/*
 * Focus handler shared by two row holder kinds, chosen by the type given at construction. Type 0
 * is a detail row with a checkbox, title, status and detail icon; any other value is a row with a
 * title and a detail button. On gaining focus it reports the row's adapter position to the
 * holder's focus listener, switches to the focused colours and shows the icon. On losing focus it
 * restores the normal colours and hides the icon. The holder must be of the class matching the
 * type, or the cast fails.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class SelectionFocusListener implements View.OnFocusChangeListener {

    /**
     * Picks the branch in onFocusChange; only 0 is handled separately.
     */
    public final int type;
    public final RecyclerView.ViewHolder holder;
    /**
     * This stored view, not the view argument of onFocusChange, is reported to the listener and
     * used for colour lookups.
     */
    public final View itemView;

    public SelectionFocusListener(RecyclerView.ViewHolder viewHolder, View view, int type) {
        this.type = type;
        this.holder = viewHolder;
        this.itemView = view;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.type) {
            case 0: {
                DetailItemHolder detailItemHolder = (DetailItemHolder) this.holder;
                View view2 = this.itemView;
                Intrinsics.checkNotNullParameter(detailItemHolder, "");
                Intrinsics.checkNotNullParameter(view2, "");
                if (z) {
                    // The row reports itself with its current adapter position before its colours
                    // change.
                    detailItemHolder.focusListener.onItemFocused(view2, detailItemHolder.getAdapterPosition());
                    AppCompatCheckBox checkBox = detailItemHolder.getCheckBox();
                    Context context = detailItemHolder.getCheckBox().getContext();
                    // One colour resource tints the checkbox and colours both texts while the row
                    // is focused.
                    int focusedColor = R.color.didomi_tv_background_a;
                    CompoundButtonCompat.setButtonTintList(checkBox, ContextCompat.getColorStateList(context, focusedColor));
                    detailItemHolder.getTitleView().setTextColor(ContextCompat.getColor(view2.getContext(), focusedColor));
                    detailItemHolder.getStatusView().setTextColor(ContextCompat.getColor(view2.getContext(), focusedColor));
                    // The lazily found detail icon is set to visibility 0 (View.VISIBLE) on focus.
                    Object value = detailItemHolder.detailIcon.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "<get-detailIcon>(...)");
                    ((ImageView) value).setVisibility(0);
                    return;
                }
                // Unfocused state: the checkbox returns to its own tint list, and title and status
                // return to the button text colour.
                CompoundButtonCompat.setButtonTintList(detailItemHolder.getCheckBox(), ContextCompat.getColorStateList(detailItemHolder.getCheckBox().getContext(), R.color.didomi_tv_checkbox));
                TextView titleView = detailItemHolder.getTitleView();
                Context context = view2.getContext();
                int textColor = R.color.didomi_tv_button_text;
                titleView.setTextColor(ContextCompat.getColor(context, textColor));
                detailItemHolder.getStatusView().setTextColor(ContextCompat.getColor(view2.getContext(), textColor));
                // Visibility 4 is View.INVISIBLE, which hides the icon but keeps its space, so the
                // row does not reflow.
                Object value = detailItemHolder.detailIcon.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "<get-detailIcon>(...)");
                ((ImageView) value).setVisibility(4);
                return;
            }
            default: {
                ButtonDetailHolder buttonDetailHolder = (ButtonDetailHolder) this.holder;
                View view3 = this.itemView;
                int viewType = ButtonDetailHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(buttonDetailHolder, "");
                Intrinsics.checkNotNullParameter(view3, "");
                if (z) {
                    FocusListener focusListener = buttonDetailHolder.focusListener;
                    // This holder's listener may be null, in which case focus goes unreported but
                    // the row is still restyled.
                    if (focusListener != null) {
                        focusListener.onItemFocused(view3, buttonDetailHolder.getAdapterPosition());
                    }
                    // The button row has no checkbox or status, so only the title colour changes
                    // before the button is shown.
                    buttonDetailHolder.getTitleView().setTextColor(ContextCompat.getColor(view3.getContext(), R.color.didomi_tv_background_a));
                    Object value = buttonDetailHolder.detailButton.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "<get-detailButton>(...)");
                    ((ImageView) value).setVisibility(0);
                    return;
                }
                // On focus loss the title returns to the button text colour and the button is set
                // to 4 (View.INVISIBLE).
                buttonDetailHolder.getTitleView().setTextColor(ContextCompat.getColor(view3.getContext(), R.color.didomi_tv_button_text));
                Object value = buttonDetailHolder.detailButton.getValue();
                Intrinsics.checkNotNullExpressionValue(value, "<get-detailButton>(...)");
                ((ImageView) value).setVisibility(4);
                return;
            }
        }
    }
}
