/*
 * Zero-argument function that reads the app configuration from the repository and returns its
 * theme. ThemeResources wraps it in a Kotlin lazy, so it runs on the first read.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThemeProviderFunction extends Lambda implements Function0 {
    public final ConfigRepository configRepository;

    public ThemeProviderFunction(ConfigRepository configRepository) {
        super(0);
        this.configRepository = configRepository;
    }

    @Override
    public final Object invoke() {
        return this.configRepository.getAppConfiguration().getTheme();
    }
}
