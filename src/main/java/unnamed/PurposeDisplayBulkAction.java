/*
 * Value object describing one bulk-action row among the purpose display items: its labels, toggle
 * state and accessibility texts. Its type is always BulkAction and its id always -3. equals,
 * hashCode and toString cover the seven constructor values and leave out type and id, which are
 * the same for every instance.
 */
package unnamed;

import io.didomi.sdk.view.mobile.DidomiToggle;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Bulk action for a purpose.
 */
public final class PurposeDisplayBulkAction implements DisplayItem {

    /**
     * The only nullable text; equals treats two nulls as equal, and hashCode maps null to 0.
     */
    @Nullable
    public final String essentialLabel;
    @NotNull
    public final String label;
    @NotNull
    public final String accessibilityLabel;
    /**
     * Mutable, like accessibilityAnnounceState, and both feed equals and hashCode. Changing either
     * one alters the hash of an instance already held in a hash-based collection.
     */
    @NotNull
    public DidomiToggle.State state;
    @NotNull
    public final List<String> accessibilityStateActionDescription;
    @NotNull
    public final List<String> accessibilityStateDescription;
    public boolean accessibilityAnnounceState;

    @NotNull
    public final PurposeAction.ActionType type;
    /**
     * The same constant for every bulk action, so getId cannot tell two instances apart.
     */
    public final long bulkActionId = -3L;

    public PurposeDisplayBulkAction(@Nullable String essentialLabel, @NotNull String label,
                                    @NotNull String accessibilityLabel, @NotNull DidomiToggle.State state, @NotNull List<String> accessibilityStateActionDescription,
                                    @NotNull List<String> accessibilityStateDescription, boolean accessibilityAnnounceState) {
        super();
        // Only state is checked at runtime; the other NotNull parameters are stored unchecked.
        Intrinsics.checkNotNullParameter(state, "state");
        this.essentialLabel = essentialLabel;
        this.label = label;
        this.accessibilityLabel = accessibilityLabel;
        this.state = state;
        this.accessibilityStateActionDescription = accessibilityStateActionDescription;
        this.accessibilityStateDescription = accessibilityStateDescription;
        this.accessibilityAnnounceState = accessibilityAnnounceState;
        this.type = PurposeAction.ActionType.BulkAction;
    }

    /**
     * Compares the fields in declaration order and returns false at the first difference; the
     * lists compare through their own equals.
     */
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurposeDisplayBulkAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.essentialLabel, ((PurposeDisplayBulkAction) other).essentialLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, ((PurposeDisplayBulkAction) other).label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessibilityLabel, ((PurposeDisplayBulkAction) other).accessibilityLabel)) {
            return false;
        }
        // State is compared by identity, which is sound only while DidomiToggle.State values are
        // unique instances such as enum constants.
        if (this.state != ((PurposeDisplayBulkAction) other).state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessibilityStateActionDescription, ((PurposeDisplayBulkAction) other).accessibilityStateActionDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessibilityStateDescription, ((PurposeDisplayBulkAction) other).accessibilityStateDescription)) {
            return false;
        }
        return this.accessibilityAnnounceState == ((PurposeDisplayBulkAction) other).accessibilityAnnounceState;
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier scheme. With a null essentialLabel the running value starts
        // at 0 and becomes label.hashCode() * 31; each later field is then added and the sum
        // multiplied by 31, and the boolean adds 1 or 0 last.
        int result = this.essentialLabel == null ? 0 : this.essentialLabel.hashCode();
        result = (this.label.hashCode() + result * 31) * 31;
        result = (this.accessibilityLabel.hashCode() + result) * 31;
        result = (this.state.hashCode() + result) * 31;
        result = (this.accessibilityStateActionDescription.hashCode() + result) * 31;
        result = (this.accessibilityStateDescription.hashCode() + result) * 31;
        int announce = this.accessibilityAnnounceState ? 1 : 0;
        if (announce != 0) {
            announce = 1;
        }
        return announce + result;
    }

    @NotNull
    public final String toString() {
        // Produces text of the form PurposeDisplayBulkAction(essentialLabel=..., label=..., ...),
        // with null printed as null and the lists in their own toString form.
        StringBuilder sb = new StringBuilder();
        sb.append("PurposeDisplayBulkAction(essentialLabel=");
        sb.append(this.essentialLabel);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", accessibilityLabel=");
        sb.append(this.accessibilityLabel);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", accessibilityStateActionDescription=");
        sb.append(this.accessibilityStateActionDescription);
        sb.append(", accessibilityStateDescription=");
        sb.append(this.accessibilityStateDescription);
        sb.append(", accessibilityAnnounceState=");
        sb.append(this.accessibilityAnnounceState);
        sb.append(')');
        return sb.toString();
    }

    @Override
    @NotNull
    public final PurposeAction.ActionType getType() {
        return this.type;
    }

    @Override
    public final long getId() {
        return this.bulkActionId;
    }
}
