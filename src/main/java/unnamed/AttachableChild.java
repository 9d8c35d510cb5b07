package unnamed;

/** A job that can be attached to a parent job. */
public interface AttachableChild {
}
