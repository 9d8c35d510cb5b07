package unnamed;

import com.google.auto.value.AutoValue;

/** Holds values for the client installation registration. */
@AutoValue
public abstract class RegistrationInfo {

    public static final int DEFAULT_VALUE = 0;

    static {
        AutoValue_RegistrationInfo.Builder builder = new AutoValue_RegistrationInfo.Builder();
        builder.setCreatedAt(DEFAULT_VALUE);
        builder.setRegistrationStatus(RegistrationState.Status.ATTEMPT_MIGRATION);
        builder.setExpiresAt(DEFAULT_VALUE);
        builder.build();
    }

    public abstract @NullableType String getFid();

    public abstract @NullableType String getRefreshToken();

    public abstract long getCreatedAt();

    public abstract RegistrationState.Status getRegistrationStatus();

    public abstract long getExpiresAt();

    public abstract @NullableType String getAuthToken();

    public abstract @NullableType String getAppId();

    /**
     * Each status check compares against a single enum value, so a null status gives false, not an
     * exception.
     */
    public final boolean hasRegisterError() {
        return getRegistrationStatus() == RegistrationState.Status.REGISTER_ERROR;
    }

    public final boolean isRegistered() {
        return getRegistrationStatus() == RegistrationState.Status.REGISTERED;
    }

    /**
     * Both NOT_GENERATED and ATTEMPT_MIGRATION count as needing migration, so a fresh default
     * reports true here.
     */
    public final boolean needsMigration() {
        RegistrationState.Status status = getRegistrationStatus();
        return status == RegistrationState.Status.NOT_GENERATED
                || status == RegistrationState.Status.ATTEMPT_MIGRATION;
    }

    /** Builder for {@link RegistrationInfo}. */
    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setFid(@NullableType String value);

        public abstract Builder setRefreshToken(@NullableType String value);

        public abstract Builder setCreatedAt(long value);

        public abstract Builder setRegistrationStatus(RegistrationState.Status value);

        public abstract Builder setExpiresAt(long value);

        public abstract Builder setAuthToken(@NullableType String value);

        public abstract Builder setAppId(@NullableType String value);

        public abstract RegistrationInfo build();
    }
}
