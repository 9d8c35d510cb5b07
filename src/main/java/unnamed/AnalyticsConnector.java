/*
 * Holds one untyped, reassignable listener object; nothing here calls it.
 */
package unnamed;

/**
 * Holds the listener that AnalyticsEventForwarder tells of logged events.
 */
public final class AnalyticsConnector {
    public Object listener;
}
