/*
 * Lets callers check whether a message class is supported before asking for that class's info.
 */
package unnamed;

/**
 * Gives the schema info of the message classes it supports.
 */
public interface MessageFactory {
    boolean isSupported(Class messageType);

    MessageInfo messageInfoFor(Class messageType);
}
