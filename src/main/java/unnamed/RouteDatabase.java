package unnamed;

/**
 * Record of the routes that failed, which a RouteSelector is given (lost name, no members used).
 */
public interface RouteDatabase {
}
