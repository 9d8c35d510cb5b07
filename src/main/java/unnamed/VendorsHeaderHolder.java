/*
 * Stores the header row's view model and click listener as given, and passes the view and theme
 * provider to ThemedViewHolder. The row's three child views are not looked up at construction.
 * Each Lazy calls findViewById on the row's view the first time its value is read, then keeps and
 * reuses that result.
 */
package unnamed;

import android.view.View;
import kotlin.Lazy;
import kotlin.LazyKt;

/** Lost name: the header row of the Didomi SDK's vendor list: its title, its text and the user information button. */
public final class VendorsHeaderHolder extends ThemedViewHolder {
    public final VendorsViewModel model;
    public final IabVendorsAdapter.OnVendorClickListener listener;
    public final Lazy<View> vendorsTitleView;
    public final Lazy<View> vendorsTextView;
    public final Lazy<View> userInfoButton;

    public VendorsHeaderHolder(View view, VendorsViewModel model, ThemeResources themeProvider,
            IabVendorsAdapter.OnVendorClickListener listener) {
        super(view, themeProvider);
        this.model = model;
        this.listener = listener;
        this.vendorsTitleView = LazyKt.lazy(() -> view.findViewById(ViewIds.text_vendors_header_title));
        this.vendorsTextView = LazyKt.lazy(() -> view.findViewById(ViewIds.text_vendors_header_custom));
        this.userInfoButton = LazyKt.lazy(() -> view.findViewById(ViewIds.image_button_vendors_header_user_info));
    }
}
