package unnamed;

/**
 * The configuration a ConfigAwareHolderImpl is made from.
 */
public class ConfigSource extends ServiceConfig {
}
