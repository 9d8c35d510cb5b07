/*
 * Consent screen view model that hands six dependencies to ConsentNoticeViewModel and keeps its
 * own references to the configuration, text resolver, UI state repository and session handler. It
 * also owns two observable holders, one for an integer and one for a bitmap, which start empty and
 * are filled by code outside the constructor. The object is built by dependency injection, so
 * every collaborator comes from the injector.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public final class ConsentViewModel extends ConsentNoticeViewModel {
    @NotNull
    public final ConfigRepository configuration;
    @NotNull
    public final TextResolver languages;
    @NotNull
    public final UiStateRepository uiState;
    @NotNull
    public final SessionHandler sessionHandler;
    @NotNull
    public final MutableLiveData<Integer> integerLiveData;
    @NotNull
    public final MutableLiveData<Bitmap> bitmapLiveData;

    @Inject
    public ConsentViewModel(
            @NotNull ApiEventsRepository apiEventsRepository,
            @NotNull ConfigRepository configurationRepository,
            @NotNull ConsentStore consentRepository,
            @NotNull EventDispatcher eventsRepository,
            @NotNull TextResolver languagesHelper,
            @NotNull ResourcesHelper resourcesHelper,
            @NotNull UiStateRepository uiStateRepository,
            @NotNull SessionHandler sessionHandler) {
        // Java requires the superclass call first, so the null checks below run only after the
        // parent constructor has already received the arguments.
        super(apiEventsRepository, configurationRepository, consentRepository, eventsRepository, languagesHelper, resourcesHelper);
        // Each check throws with the parameter's name when a null is passed, stopping construction
        // before any field is set.
        Intrinsics.checkNotNullParameter(apiEventsRepository, "apiEventsRepository");
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(consentRepository, "consentRepository");
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        Intrinsics.checkNotNullParameter(resourcesHelper, "resourcesHelper");
        Intrinsics.checkNotNullParameter(uiStateRepository, "uiStateRepository");
        configuration = configurationRepository;
        languages = languagesHelper;
        uiState = uiStateRepository;
        this.sessionHandler = sessionHandler;
        // Created without an initial value, so observers see null until something posts an integer
        // or bitmap.
        integerLiveData = new MutableLiveData<>();
        bitmapLiveData = new MutableLiveData<>();
    }
}
