/*
 * Decides whether two StateReaders denote the same type. Equal readers match at once. Otherwise
 * both heads must be ComparableTypeHeads, which TypeEquality compares using the strict flag and a
 * PairMatcher bound to this checker's two contexts.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TypeEqualityCheckImpl implements TypeCheckerContext.TypeEqualityCheck {
    public final boolean isStrict;
    public final TypeContext leftContext;
    public final TypeContext rightContext;

    public TypeEqualityCheckImpl(boolean z, TypeContext typeContext, TypeContext typeContext2) {
        this.isStrict = z;
        this.leftContext = typeContext;
        this.rightContext = typeContext2;
    }

    @Override
    public final boolean isEqual(StateReader stateReader, StateReader stateReader2) {
        Intrinsics.checkNotNullParameter(stateReader, "");
        Intrinsics.checkNotNullParameter(stateReader2, "");
        boolean z = false;
        // Quick path: readers equal by equals() match without inspecting heads.
        if (Intrinsics.areEqual(stateReader, stateReader2)) {
            return true;
        }
        TypeHead b = stateReader.getHead();
        TypeHead b2 = stateReader2.getHead();
        // If either head is not a ComparableTypeHead the result is false, even when the heads look
        // alike.
        if ((b instanceof ComparableTypeHead) && (b2 instanceof ComparableTypeHead)) {
            z = TypeEquality.INSTANCE.equalHeads((ComparableTypeHead) b, (ComparableTypeHead) b2, this.isStrict, new PairMatcher(this));
        }
        return z;
    }
}
