package unnamed;

/**
 * A message class's schema info.
 */
public interface MessageInfo {
}
