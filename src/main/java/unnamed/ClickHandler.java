/*
 * Routes one view click to one of two handlers, chosen by an integer kind fixed at construction:
 * kind 0 starts an in-app purchase for a SKU from a purchase dialog, and any other kind forwards
 * an icon click on a titles-overview item to its view holder. The three Object fields carry that
 * handler's arguments.
 */
package unnamed;

import android.view.View;

import com.android.billingclient.api.SkuDetails;

import se.synenia.media.reader.dialog.AuthorizationHostActivity;
import se.synenia.media.reader.dialog.PurchaseModalDialog;
import se.synenia.media.reader.screens.adapter.items.IconData;
import se.synenia.media.reader.screens.adapter.items.TitleOverviewItem;
import se.synenia.media.reader.screens.titlesoverview.TitlesOverviewItemViewHolder;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;
    public final Object extra;

    public ClickHandler(Object target, Object item, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                PurchaseModalDialog.startInAppPurchase(
                        (PurchaseModalDialog) target,
                        (SkuDetails) item,
                        (AuthorizationHostActivity) extra,
                        it);
                break;

            // Every kind other than 0 lands here, so target must be a ClickCallback, item a
            // TitleOverviewItem and extra an IconData, or the casts throw.
            default:
                TitlesOverviewItemViewHolder.onIconClick(
                        (ClickCallback) target,
                        (TitleOverviewItem) item,
                        (IconData) extra,
                        it);
                break;
        }
    }
}
