/*
 * Returns the current config from RemoteConfig's shared instance each time getValue is called.
 */
package unnamed;

public final class RemoteConfigProvider
implements ValueProvider {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    @Override
    public final Object getValue() {
        FlagHolderCompanion companion = FlagHolder.Companion;
        return RemoteConfig.instance.getValue().getConfig();
    }
}
