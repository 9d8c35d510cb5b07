/*
 * Base for list rows that receive the vendors view model, theme resources and a vendor click
 * listener once in the constructor and keep them in final fields for subclasses to bind from.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public abstract class ThemedVendorViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final VendorsViewModel model;
    @NotNull
    public final IabVendorsAdapter.OnVendorClickListener listener;
    @NotNull
    public final ThemeResources themeProvider;

    public interface ActionListener {
        void onAction();
    }

    public ThemedVendorViewHolder(@NotNull View view, @NotNull VendorsViewModel model, @NotNull ThemeResources themeProvider, @NotNull IabVendorsAdapter.OnVendorClickListener listener) {
        super(view);
        // These checks throw for a null model, theme provider or listener, so the fields are never
        // null once built.
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(themeProvider, "themeProvider");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.model = model;
        this.themeProvider = themeProvider;
        this.listener = listener;
    }
}
