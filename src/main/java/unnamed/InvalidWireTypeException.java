/*
 * Protobuf parse error for a tag that carries an invalid wire type, with a fixed message.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

public final class InvalidWireTypeException extends InvalidProtocolBufferException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
