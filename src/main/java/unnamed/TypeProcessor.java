/*
 * Single-method interface that acts on one ProcessTarget per call and returns nothing.
 */
package unnamed;

public interface TypeProcessor {
    void process(ProcessTarget target);
}
