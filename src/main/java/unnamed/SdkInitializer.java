/*
 * Builds the SDK's dependency component on each initialize call and stores it in the static sdk
 * field, replacing any earlier one. It null-checks the repositories and parameters and wraps the
 * context, the events repository and the parameter set into modules. It then creates the remaining
 * modules with no arguments and passes all ten to the component constructor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import io.didomi.sdk.DidomiInitializeParameters;

import org.jetbrains.annotations.NotNull;

public final class SdkInitializer {
    @NotNull
    public static final SdkInitializer INSTANCE = new SdkInitializer();
    /**
     * Holds the component built by the latest initialize call; it stays null until initialize has
     * run.
     */
    public static DidomiComponent sdk;

    public final void initialize(@NotNull Context context, @NotNull EventsRepository eventsRepository, @NotNull UserAgentProvider userAgentRepository, @NotNull OrganizationUserRepository organizationUserRepository, @NotNull LocalPropertiesRepository localPropertiesRepository, @NotNull DidomiInitializeParameters parameters) {
        Intrinsics.checkNotNull(eventsRepository, "eventsRepository");
        Intrinsics.checkNotNull(userAgentRepository, "userAgentRepository");
        Intrinsics.checkNotNull(organizationUserRepository, "organizationUserRepository");
        Intrinsics.checkNotNull(localPropertiesRepository, "localPropertiesRepository");
        Intrinsics.checkNotNull(parameters, "parameters");
        DidomiModules configurationModule = new DidomiModules();
        ApplicationModule applicationModule = new ApplicationModule(context);
        EventsModule eventsModule = new EventsModule(eventsRepository);
        // The initialize parameters and three repositories are grouped into this one module.
        ParametersModule sdkModule = new ParametersModule(parameters, userAgentRepository, organizationUserRepository, localPropertiesRepository);
        UseCaseModule localUseCaseModule = new UseCaseModule();
        RepositoryModule repositoriesModule = new RepositoryModule();
        KeyValueStorageModule keyValueStorageModule = new KeyValueStorageModule();
        // A second RepositoryModule instance is built for the storage slot, and likewise a second
        // DidomiModules for the android slot.
        RepositoryModule storageModule = new RepositoryModule();
        DidomiModules androidModule = new DidomiModules();
        CoroutinesModule coroutinesModule = new CoroutinesModule();
        // The arguments follow the component constructor's order, not the order in which the
        // modules were made: the use-case module goes second and the application module third.
        sdk = new DidomiComponent(configurationModule, localUseCaseModule, applicationModule, sdkModule, repositoriesModule, keyValueStorageModule, storageModule, eventsModule, androidModule, coroutinesModule);
    }
}
