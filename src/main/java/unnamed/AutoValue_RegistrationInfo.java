/*
 * Immutable value class behind RegistrationInfo, holding an installation's fid, refresh and auth
 * tokens, app id, registration status, and creation and expiry times. The nested Builder gathers
 * fields one setter at a time, and build() checks the three required ones before calling the
 * private constructor, so instances come only through the builder. Getters hand back the fields
 * exactly as stored.
 */
package unnamed;

import com.google.firebase.installations.local.PersistedInstallation;

/**
 * The value class that AutoValue writes for RegistrationInfo (the build runs no annotation processor).
 */
final class AutoValue_RegistrationInfo extends RegistrationInfo {
    /**
     * The four String fields may be null; nothing in the builder requires them.
     */
    private final String fid;
    private final String refreshToken;
    private final long createdAt;
    private final PersistedInstallation.RegistrationStatus registrationStatus;
    private final long expiresAt;
    private final String authToken;
    private final String appId;

    /**
     * Private, so Builder.build() is the one path in, and it runs only after createdAt,
     * registrationStatus and expiresAt are known to be set.
     */
    private AutoValue_RegistrationInfo(String fid, String refreshToken, long createdAt,
            PersistedInstallation.RegistrationStatus registrationStatus, long expiresAt, String authToken, String appId) {
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.createdAt = createdAt;
        this.registrationStatus = registrationStatus;
        this.expiresAt = expiresAt;
        this.authToken = authToken;
        this.appId = appId;
    }

    @Override
    public String getFid() {
        return this.fid;
    }

    @Override
    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public long getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public PersistedInstallation.RegistrationStatus getRegistrationStatus() {
        return this.registrationStatus;
    }

    @Override
    public long getExpiresAt() {
        return this.expiresAt;
    }

    @Override
    public String getAuthToken() {
        return this.authToken;
    }

    @Override
    public String getAppId() {
        return this.appId;
    }

    static final class Builder extends RegistrationInfo.Builder {
        /**
         * Strings stay null until set, and build() accepts them unset.
         */
        private String fid;
        private String refreshToken;
        /**
         * Boxed Long so null means never set; a primitive 0 could not tell an unset time from a
         * real zero, and build() tests for that null.
         */
        private Long createdAt;
        private PersistedInstallation.RegistrationStatus registrationStatus;
        /**
         * Boxed for the same unset check as createdAt.
         */
        private Long expiresAt;
        private String authToken;
        private String appId;

        @Override
        public RegistrationInfo.Builder setFid(String value) {
            this.fid = value;
            return this;
        }

        @Override
        public RegistrationInfo.Builder setRefreshToken(String value) {
            this.refreshToken = value;
            return this;
        }

        @Override
        public RegistrationInfo.Builder setCreatedAt(long value) {
            this.createdAt = value;
            return this;
        }

        @Override
        public RegistrationInfo.Builder setRegistrationStatus(PersistedInstallation.RegistrationStatus value) {
            // A null status fails here at the setter, instead of only later at build().
            if (value == null) {
                throw new NullPointerException("Null registrationStatus");
            }
            this.registrationStatus = value;
            return this;
        }

        @Override
        public RegistrationInfo.Builder setExpiresAt(long value) {
            this.expiresAt = value;
            return this;
        }

        @Override
        public RegistrationInfo.Builder setAuthToken(String value) {
            this.authToken = value;
            return this;
        }

        @Override
        public RegistrationInfo.Builder setAppId(String value) {
            this.appId = value;
            return this;
        }

        @Override
        public RegistrationInfo build() {
            // The message names all three properties whatever is missing; with only expiresAt
            // unset it still lists createdAt and registrationStatus.
            if (this.createdAt == null || this.registrationStatus == null || this.expiresAt == null) {
                throw new IllegalStateException("Missing required properties: createdAt, registrationStatus, expiresAt");
            }
            // createdAt and expiresAt unbox here, which the check above keeps from throwing; the
            // four strings pass through and may be null.
            return new AutoValue_RegistrationInfo(this.fid, this.refreshToken, this.createdAt, this.registrationStatus,
                    this.expiresAt, this.authToken, this.appId);
        }
    }
}
