package unnamed;

/**
 * Request handed to an ActionHandler (lost name, no members used).
 */
public interface ActionRequest {
}
