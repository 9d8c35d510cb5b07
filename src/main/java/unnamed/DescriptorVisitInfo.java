package unnamed;

/** A descriptor met while visiting overridden members, with what kind of member it is. */
public interface DescriptorVisitInfo {
    Kind getKind();

    Object getDescriptorRef();

    enum Kind {
        DECLARATION
    }
}
