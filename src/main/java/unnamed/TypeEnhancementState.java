/*
 * Bundles report and ignore switches with links to a next, warning and error state, and builds the
 * shared DEFAULT by chaining two mask-decoded states.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * A set of flags with optional linked states; the int constructor decodes them from a bit mask.
 */
public final class TypeEnhancementState {

    @NotNull
    public static final TypeEnhancementState DEFAULT;

    public final boolean reportNullability;

    public final boolean reportMutability;

    public final boolean ignoreTypeUse;

    public final boolean ignoreTypeParams;

    public final boolean ignoreAnnotations;

    public final TypeEnhancementState nextState;

    public final boolean forceNullable;

    public final TypeEnhancementState warningState;

    public final TypeEnhancementState errorState;

    public TypeEnhancementState(boolean reportNullability, boolean reportMutability, boolean ignoreTypeUse, boolean ignoreTypeParams, boolean ignoreAnnotations, TypeEnhancementState nextState, boolean forceNullable, TypeEnhancementState warningState, TypeEnhancementState errorState) {
        this.reportNullability = reportNullability;
        this.reportMutability = reportMutability;
        this.ignoreTypeUse = ignoreTypeUse;
        this.ignoreTypeParams = ignoreTypeParams;
        this.ignoreAnnotations = ignoreAnnotations;
        this.nextState = nextState;
        this.forceNullable = forceNullable;
        this.warningState = warningState;
        this.errorState = errorState;
    }

    public TypeEnhancementState(TypeEnhancementState next, int i) {
        // Bit 1 sets reportNullability, 2 sets reportMutability and 64 sets forceNullable. Bit 32
        // replaces next with null in every link, and bits 128 and 256 copy that link into
        // warningState and errorState. The three ignore switches are always false through this
        // constructor.
        this((i & 1) != 0, (i & 2) != 0, false, false, false,
                (i & 32) != 0 ? null : next,
                (i & 64) != 0,
                (i & 128) != 0 ? ((i & 32) != 0 ? null : next) : null,
                (i & 256) != 0 ? ((i & 32) != 0 ? null : next) : null);
    }

    static {
        // Mask 511 sets every bit up to 256, so with next null and bit 32 set, all three links are
        // null while both report flags and forceNullable are true.
        TypeEnhancementState state = new TypeEnhancementState(null, 511);
        // Mask 476 is 256+128+64+16+8+4, with bits 1, 2 and 32 clear, so DEFAULT reports nothing,
        // forces nullable, and links next, warning and error to the state above.
        DEFAULT = new TypeEnhancementState(state, 476);
    }
}
