package unnamed;

/**
 * Response handed to an ActionHandler (lost name, no members used).
 */
public interface ActionResponse {
}
