/*
 * Value object bound by Gson from the JSON keys description, descriptionLegal, iabId, id and name.
 * Equality covers those five strings plus isSpecialFeature. The fields are final and start as
 * null, and Java code only reads them through the getters.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IabDefinition {
    @SerializedName("description")
    @Nullable
    private final String description = null;
    @SerializedName("descriptionLegal")
    @Nullable
    private final String descriptionLegal = null;
    @SerializedName("iabId")
    @Nullable
    private final String iabId = null;
    @SerializedName("id")
    @Nullable
    private final String id = null;
    @SerializedName("name")
    @Nullable
    private final String name = null;
    /**
     * Being transient keeps isSpecialFeature out of Gson binding, so it stays null here, yet it
     * still counts in equals, hashCode and toString.
     */
    @Nullable
    public final transient Boolean isSpecialFeature = null;

    @Override
    @NotNull
    public final String toString() {
        // The label reads InternalPurpose rather than the class name, so logged values show that
        // prefix.
        StringBuilder stringBuilder = new StringBuilder("InternalPurpose(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", iabId=");
        stringBuilder.append(this.iabId);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", description=");
        stringBuilder.append(this.description);
        stringBuilder.append(", descriptionLegal=");
        stringBuilder.append(this.descriptionLegal);
        stringBuilder.append(", isSpecialFeature=");
        stringBuilder.append(this.isSpecialFeature);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    @Nullable
    public final String getDescriptionLegal() {
        return this.descriptionLegal;
    }

    @Nullable
    public final String getIabId() {
        return this.iabId;
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IabDefinition)) {
            return false;
        }
        IabDefinition iabDefinition = (IabDefinition) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two
        // instances with all fields null compare equal.
        if (!Intrinsics.areEqual(this.id, iabDefinition.id) || !Intrinsics.areEqual(this.iabId, iabDefinition.iabId) || !Intrinsics.areEqual(this.name, iabDefinition.name) || !Intrinsics.areEqual(this.description, iabDefinition.description) || !Intrinsics.areEqual(this.descriptionLegal, iabDefinition.descriptionLegal) || !Intrinsics.areEqual(this.isSpecialFeature, iabDefinition.isSpecialFeature)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the six fields with a factor of 31, counting null as 0, consistent with equals. If
        // only id is set, the result is id.hashCode() × 31^5, with int overflow wrapping.
        int i = 0;
        String str = this.id;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.iabId;
        hashCode = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        str = this.name;
        hashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        str = this.description;
        hashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        str = this.descriptionLegal;
        hashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        Boolean bool = this.isSpecialFeature;
        if (bool != null) {
            i = bool.hashCode();
        }
        return hashCode + i;
    }
}
