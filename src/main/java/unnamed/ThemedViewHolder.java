/*
 * Abstract RecyclerView view holder that carries a theme resource provider for its subclasses; the
 * Kotlin null check rejects a null provider at construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public abstract class ThemedViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final ThemeResources themeProvider;

    /** A holder told when it is recycled. */
    public interface ActionListener {
        void onAction();
    }

    public ThemedViewHolder(@NotNull View view, @NotNull ThemeResources themeProvider) {
        super(view);
        Intrinsics.checkParameterIsNotNull(themeProvider, "themeProvider");
        this.themeProvider = themeProvider;
    }

}
