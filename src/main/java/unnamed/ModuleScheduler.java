package unnamed;

/**
 * One of the parts ModuleManager is built from.
 */
public interface ModuleScheduler {
}
