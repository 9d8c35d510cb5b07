package unnamed;

/**
 * Adds nothing to ConfigAwareHolder beyond this public constructor.
 */
public final class ConfigAwareHolderImpl extends ConfigAwareHolder {
    /**
     * Constructs holder with the given config source.
     *
     * @param configSource the config source
     */
    public ConfigAwareHolderImpl(ConfigSource configSource) {
        super(configSource);
    }
}
