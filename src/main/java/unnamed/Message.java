package unnamed;

/**
 * A lite message, as CodedOutputStream sizes it.
 */
public interface Message {
}
