/*
 * Computes the serialized size of a message passed as a plain object.
 */
package unnamed;

/**
 * Serialises one kind of message.
 */
public interface MessageSchema {
    int getSerializedSize(Object message);
}
