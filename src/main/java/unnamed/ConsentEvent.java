package unnamed;

/**
 * Event handed to a ViewCallback on attach and detach (lost name, no members used).
 */
public interface ConsentEvent {
}
