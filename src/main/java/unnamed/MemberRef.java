/*
 * Field and Method are abstract subtypes that add nothing, so code can tell the two kinds apart by
 * type.
 */
package unnamed;

/** A field or method given by name and JVM descriptor. */
public abstract class MemberRef {
    public abstract String getName();

    public abstract String getDesc();

    public abstract static class Field extends MemberRef {
    }

    public abstract static class Method extends MemberRef {
    }
}
