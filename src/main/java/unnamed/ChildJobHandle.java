package unnamed;

/** Handle of a child attached to a job. */
public interface ChildJobHandle {
}
