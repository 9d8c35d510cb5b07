/*
 * Abstract base for OutputSink implementations that adds no members.
 */
package unnamed;

public abstract class AbstractSink implements OutputSink {
}
