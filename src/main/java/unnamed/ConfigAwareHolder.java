/*
 * Wraps a service with the config's application context and keeps the config itself.
 */
package unnamed;

public class ConfigAwareHolder extends ServiceWrapper {

    public final ServiceConfig config;

    public ConfigAwareHolder(ServiceConfig config) {
        super(config.appContext);
        this.config = config;
    }

}
