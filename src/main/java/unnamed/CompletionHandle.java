package unnamed;

/** Handle of a completion handler registered on a job. */
public interface CompletionHandle {
}
