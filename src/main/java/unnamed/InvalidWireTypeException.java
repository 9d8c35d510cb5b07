package unnamed;

/**
 * Fixed message; the constructor takes no details about the offending tag.
 */
public final class InvalidWireTypeException extends ProtocolMessageException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
