/*
 * A javax.inject Provider whose constructor picks one of two shapes: with a module, get()
 * delegates to the module's provideUiProvider; without one, get() builds a DidomiLogoViewModel
 * directly. The first, second and third fields hold different provider types in each shape, and
 * the casts in get() depend on the constructor that was used. Each get() call asks the stored
 * providers again, and nothing is cached here.
 */
package unnamed;

import javax.inject.Provider;

/** Lost name: provides the Didomi SDK's UI provider from its module (first shape), or builds its logo's model. */
public final class UiFactory implements Provider {
    public final EventsModule module;
    public final Provider first;
    public final Provider second;
    public final Provider third;

    public UiFactory(EventsModule module, Provider<SdkSettings> settingsProvider, Provider<ConfigRepository> configurationProvider) {
        this.module = module;
        this.first = settingsProvider;
        this.second = configurationProvider;
        // Left null in this shape; get() never reads third while module is set.
        this.third = null;
    }

    public UiFactory(Provider<ConfigRepository> configurationProvider, Provider<EventDispatcher> eventsProvider,
            Provider<TextResolver> languagesProvider) {
        // A null module is how get() recognizes this shape.
        this.module = null;
        this.first = configurationProvider;
        this.second = eventsProvider;
        this.third = languagesProvider;
    }

    @Override
    public final Object get() {
        if (this.module != null) {
            return this.module.provideUiProvider((SdkSettings) this.first.get(), (ConfigRepository) this.second.get());
        }
        return new DidomiLogoViewModel((ConfigRepository) this.first.get(), (EventDispatcher) this.second.get(),
                (TextResolver) this.third.get());
    }
}
