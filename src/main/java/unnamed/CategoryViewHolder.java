/*
 * A themed view holder for a category row that looks up its name and description TextViews lazily.
 * Each findViewById runs only on the first access of the matching Lazy, and its result is reused
 * after that.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class CategoryViewHolder extends ThemedViewHolder {
    @NotNull
    public final Lazy nameView;
    @NotNull
    public final Lazy descriptionView;

    public CategoryViewHolder(@NotNull View view, @NotNull ThemeResources themeProvider) {
        super(view, themeProvider);
        Intrinsics.checkNotNullParameter(themeProvider, "themeProvider");
        this.nameView = (Lazy) LazyKt.lazy(new NameViewFinder(view));
        this.descriptionView = (Lazy) LazyKt.lazy(new DescriptionViewFinder(view));
    }
}
