/*
 * Single-method callback that receives each message as one string.
 */
package unnamed;

/**
 * Takes a log message.
 */
public interface MessageHandler {
    void handleMessage(String message);
}
