/*
 * Single getter returning a TypeHead, whose value implementers decide.
 */
package unnamed;

public interface StateReader {
    TypeHead getHead();
}
