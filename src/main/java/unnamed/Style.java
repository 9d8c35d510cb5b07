/*
 * A single accessor; each implementation supplies the built-in types of its module.
 */
package unnamed;

/** A module, with its built-in types. */
public interface Style {
    BuiltInTypes getBuiltIns();
}
