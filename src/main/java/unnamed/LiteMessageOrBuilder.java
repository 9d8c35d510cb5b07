package unnamed;

/**
 * Marks a lite message or its builder.
 */
public interface LiteMessageOrBuilder {
}
