package unnamed;

/**
 * Request context passed to an ActionHandler and unwrapped by a Converter (lost name, no members
 * used).
 */
public interface RequestContext {
}
