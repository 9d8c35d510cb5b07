/*
 * Singleton view model built by injection that keeps the configuration repository and text
 * resolver, and reads the logo resource id once from the Didomi SDK instance. It also holds a
 * selected logo item that starts unset. setSelectedItem must run before getSelectedItem, which
 * otherwise throws an uninitialized-property exception.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.didomi.sdk.Didomi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@Singleton
public class DidomiLogoViewModel extends BaseViewModel {
    @NotNull
    public final ConfigRepository configurationRepository;
    @NotNull
    public TextResolver languagesHelper;
    public final int logoResourceId;
    public LogoItem selectedItem;

    @Inject
    public DidomiLogoViewModel(@NotNull ConfigRepository configurationRepository, @NotNull EventDispatcher eventsRepository, @NotNull TextResolver languagesHelper) {
        super();
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        this.configurationRepository = configurationRepository;
        this.languagesHelper = languagesHelper;
        // Read once at construction into a final int, so this instance never sees a later change
        // to the SDK's logo resource.
        this.logoResourceId = Didomi.Companion.getInstance().getLogoResourceId();
    }

    public final void setSelectedItem(@NotNull LogoItem selectedItem) {
        Intrinsics.checkNotNullParameter(selectedItem, "<set-?>");
        this.selectedItem = selectedItem;
    }

    @NotNull
    public final LogoItem getSelectedItem() {
        LogoItem selectedItem = this.selectedItem;
        if (selectedItem != null) {
            return selectedItem;
        }
        // A null field means setSelectedItem was never called; throwing here keeps the non-null
        // return contract instead of handing back null.
        Intrinsics.throwUninitializedPropertyAccessException("selectedItem");
        throw null;
    }
}
