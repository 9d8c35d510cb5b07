package unnamed;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class CategoryViewHolder extends ThemedViewHolder {
    @NotNull
    public final LazyValue nameView;
    @NotNull
    public final LazyValue descriptionView;

    public CategoryViewHolder(@NotNull View view, @NotNull ThemeResources themeProvider) {
        super(view, themeProvider);
        IntrinsicChecks.checkParameterNotNull(themeProvider, "themeProvider");
        this.nameView = (LazyValue) LazyFactory.create(new NameViewFinder(view));
        this.descriptionView = (LazyValue) LazyFactory.create(new DescriptionViewFinder(view));
    }
}
