/*
 * Describes a client installation registration as an AutoValue value type built through the nested
 * Builder. It holds nullable identifier and token strings, two timestamps and a registration
 * status. The query methods read only the status, reporting a registration error, a completed
 * registration or a need for migration.
 */
package unnamed;

import com.google.auto.value.AutoValue;
import com.google.firebase.installations.local.PersistedInstallation;

import javax.annotation.Nullable;

/** Holds values for the client installation registration. */
@AutoValue
public abstract class RegistrationInfo {

    public static final int DEFAULT_VALUE = 0;

    static {
        // At class load this builds a value with both timestamps at DEFAULT_VALUE and status
        // ATTEMPT_MIGRATION, leaving every string property null.
        AutoValue_RegistrationInfo.Builder builder = new AutoValue_RegistrationInfo.Builder();
        builder.setCreatedAt(DEFAULT_VALUE);
        builder.setRegistrationStatus(PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION);
        builder.setExpiresAt(DEFAULT_VALUE);
        builder.build();
    }

    public abstract @Nullable String getFid();

    public abstract @Nullable String getRefreshToken();

    public abstract long getCreatedAt();

    public abstract PersistedInstallation.RegistrationStatus getRegistrationStatus();

    public abstract long getExpiresAt();

    public abstract @Nullable String getAuthToken();

    public abstract @Nullable String getAppId();

    /**
     * Only REGISTER_ERROR counts as an error here; other non-registered statuses answer false.
     */
    public final boolean hasRegisterError() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
    }

    public final boolean isRegistered() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTERED;
    }

    /**
     * NOT_GENERATED counts as needing migration along with ATTEMPT_MIGRATION, so the value built
     * at class load answers true here and false to the other two checks.
     */
    public final boolean needsMigration() {
        PersistedInstallation.RegistrationStatus status = getRegistrationStatus();
        return status == PersistedInstallation.RegistrationStatus.NOT_GENERATED
                || status == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    /** Builder for {@link RegistrationInfo}. */
    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setFid(@Nullable String value);

        public abstract Builder setRefreshToken(@Nullable String value);

        public abstract Builder setCreatedAt(long value);

        public abstract Builder setRegistrationStatus(PersistedInstallation.RegistrationStatus value);

        public abstract Builder setExpiresAt(long value);

        public abstract Builder setAuthToken(@Nullable String value);

        public abstract Builder setAppId(@Nullable String value);

        /**
         * build throws if createdAt, registrationStatus or expiresAt was never set, because only
         * the string properties are nullable.
         */
        public abstract RegistrationInfo build();
    }
}
