/*
 * Copies one R.id value into a static field of this class.
 */
package unnamed;

/**
 * Alias for the view tag id under which unhandled key event listeners are kept, from R.id.
 */
public final class ResourceIds {
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
}
