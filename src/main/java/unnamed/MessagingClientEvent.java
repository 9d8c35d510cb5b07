/*
 * Exposes one accessor that returns the extension as an untyped object.
 */
package unnamed;

/**
 * A messaging client event that carries its extension.
 */
public interface MessagingClientEvent {
    Object getExtension();
}
