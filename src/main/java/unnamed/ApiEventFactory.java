/*
 * Builds one ApiEvent describing the current user, their consent and the running SDK. The event is
 * assembled from the injected repositories and helpers on every call. createApiEvent first
 * collects the consent token's dates and its enabled and disabled purpose and vendor ids into a
 * Token. It then adds user identity, country, user agent and any organization-user auth details
 * into a User, and SDK and app identity into a Source. Finally it picks the concrete event class
 * from the ApiEventType. Nothing is cached between calls, so each event reflects repository state
 * at the moment it is built.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.didomi.sdk.apiEvents.ApiEventType;
import io.didomi.sdk.apiEvents.ConsentAskedApiEvent;
import io.didomi.sdk.apiEvents.ConsentAskedApiEventParameters;
import io.didomi.sdk.apiEvents.ConsentGivenApiEvent;
import io.didomi.sdk.apiEvents.ConsentGivenApiEventParameters;
import io.didomi.sdk.apiEvents.PageViewApiEvent;
import io.didomi.sdk.apiEvents.Source;
import io.didomi.sdk.apiEvents.Token;
import io.didomi.sdk.apiEvents.UIActionPurposeChangedApiEvent;
import io.didomi.sdk.apiEvents.UIActionShownPurposesApiEvent;
import io.didomi.sdk.apiEvents.UIActionShownVendorsApiEvent;
import io.didomi.sdk.apiEvents.UIActionVendorChangedApiEvent;
import io.didomi.sdk.apiEvents.User;
import io.didomi.sdk.models.ConsentStatus;
import io.didomi.sdk.user.UserAuthWithEncryptionParams;
import io.didomi.sdk.user.UserAuthWithHashParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stateless apart from its final dependencies, so the same instance can build any number of
 * events.
 */
public final class ApiEventFactory {
    public final ConfigRepository configurationRepository;
    public final ConsentStore consentRepository;
    /**
     * Supplies the organization-user auth parameters; its concrete subtype decides which hash or
     * encryption fields reach the event.
     */
    public final UserStateProvider organizationUserRepository;
    public final UserAgentProvider userAgentRepository;
    public final UserRepository userRepository;
    /**
     * Provides the package name, the SDK version and device info, which includes the SDK type.
     */
    public final SdkSettings contextHelper;
    public final CountryHelper countryHelper;

    @Inject
    public ApiEventFactory(@NotNull ConfigRepository configurationRepository, @NotNull ConsentStore consentRepository, @NotNull UserStateProvider organizationUserRepository, @NotNull UserAgentProvider userAgentRepository, @NotNull UserRepository userRepository, @NotNull SdkSettings contextHelper, @NotNull CountryHelper countryHelper) {
        // Each dependency is checked before assignment, so a missing binding fails during
        // construction rather than later inside createApiEvent.
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(consentRepository, "consentRepository");
        Intrinsics.checkNotNullParameter(organizationUserRepository, "organizationUserRepository");
        Intrinsics.checkNotNullParameter(userAgentRepository, "userAgentRepository");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(contextHelper, "contextHelper");
        Intrinsics.checkNotNullParameter(countryHelper, "countryHelper");
        this.configurationRepository = configurationRepository;
        this.consentRepository = consentRepository;
        this.organizationUserRepository = organizationUserRepository;
        this.userAgentRepository = userAgentRepository;
        this.userRepository = userRepository;
        this.contextHelper = contextHelper;
        this.countryHelper = countryHelper;
    }

    /**
     * The result always carries the same User and Source shape. eventType only selects the event
     * class and whether eventParams is used.
     */
    @NotNull
    public final ApiEvent createApiEvent(@NotNull ApiEventType eventType, @Nullable ApiEventParams eventParams) {
        String format;
        String format2;
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        String userId = this.userRepository.userId;
        String organizationId = this.userRepository.organizationId;
        // The consent token is fetched again for each value read from it here and below. A null
        // created date gives a null string rather than an error.
        Date created = this.consentRepository.getConsentToken().getCreated();
        if (created == null) {
            format = null;
        } else {
            Locale locale = Locale.ENGLISH;
            String str = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            // A new formatter is built for each date because SimpleDateFormat is not thread-safe.
            // Locale.ENGLISH keeps the digits ASCII on any device locale.
            DateFormat format3 = new SimpleDateFormat(str, locale);
            // Formatting in UTC makes the literal Z suffix true. An instant at 14:05:09 UTC prints
            // its time part as 14:05:09Z, whatever the device time zone.
            format3.setTimeZone(TimeZone.getTimeZone("UTC"));
            format = format3.format(created);
        }
        Date updated = this.consentRepository.getConsentToken().getUpdated();
        if (updated == null) {
            format2 = null;
        } else {
            Locale locale = Locale.ENGLISH;
            String str = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            DateFormat format3 = new SimpleDateFormat(str, locale);
            format3.setTimeZone(TimeZone.getTimeZone("UTC"));
            format2 = format3.format(updated);
        }
        // The four statuses pair enabled and disabled ids for purposes, legitimate-interest
        // purposes, vendors and legitimate-interest vendors, in that order.
        ConsentStatus consentStatus = new ConsentStatus(PurposeBinder.getEnabledPurposeIds(this.consentRepository.getConsentToken()), PurposeBinder.getDisabledPurposeIds(this.consentRepository.getConsentToken()));
        ConsentStatus consentStatus2 = new ConsentStatus(PurposeBinder.getEnabledLegitimatePurposeIds(this.consentRepository.getConsentToken()), PurposeBinder.getDisabledLegitimatePurposeIds(this.consentRepository.getConsentToken()));
        ConsentStatus consentStatus3 = new ConsentStatus(PurposeBinder.getEnabledVendorIds(this.consentRepository.getConsentToken()), PurposeBinder.getDisabledVendorIds(this.consentRepository.getConsentToken()));
        ConsentStatus consentStatus4 = new ConsentStatus(PurposeBinder.getEnabledLegitimateVendorIds(this.consentRepository.getConsentToken()), PurposeBinder.getDisabledLegitimateVendorIds(this.consentRepository.getConsentToken()));
        // The two formatted strings, either of which may be null, go in as the token's created and
        // updated values.
        Token token = new Token(userId, organizationId, format, format2, null, consentStatus, consentStatus2, consentStatus3, consentStatus4, 16, null);
        String userId2 = this.userRepository.userId;
        String organizationId2 = this.userRepository.organizationId;
        String asCountryCode = this.countryHelper.countryCode;
        String userAgent = this.userAgentRepository.getUserAgent();
        // The auth parameters are read again for each field below. A null result leaves every
        // organization-user field null.
        OrganizationUserAuth auth = this.organizationUserRepository.getUserAuthParams();
        String orgUserId = auth == null ? null : auth.getId();
        OrganizationUserAuth organizationUser = this.organizationUserRepository.getUserAuthParams();
        OrganizationHashUserAuth userAuthWithOrganizationHash;
        // Algorithm, secret id and expiration are filled only for OrganizationHashUserAuth. Any
        // other auth type leaves them null.
        if (organizationUser instanceof OrganizationHashUserAuth) {
            userAuthWithOrganizationHash = (OrganizationHashUserAuth) organizationUser;
        } else {
            userAuthWithOrganizationHash = null;
        }
        String organizationUserIdHashAlgorithm = userAuthWithOrganizationHash == null ? null : userAuthWithOrganizationHash.getAlgorithm();
        OrganizationUserAuth organizationUser2 = this.organizationUserRepository.getUserAuthParams();
        OrganizationHashUserAuth userAuthWithOrganizationHash2;
        if (organizationUser2 instanceof OrganizationHashUserAuth) {
            userAuthWithOrganizationHash2 = (OrganizationHashUserAuth) organizationUser2;
        } else {
            userAuthWithOrganizationHash2 = null;
        }
        String organizationUserIdHashSecretId = userAuthWithOrganizationHash2 == null ? null : userAuthWithOrganizationHash2.getSecretId();
        OrganizationUserAuth organizationUser3 = this.organizationUserRepository.getUserAuthParams();
        OrganizationHashUserAuth userAuthWithOrganizationHash3;
        if (organizationUser3 instanceof OrganizationHashUserAuth) {
            userAuthWithOrganizationHash3 = (OrganizationHashUserAuth) organizationUser3;
        } else {
            userAuthWithOrganizationHash3 = null;
        }
        // expiration is a boxed Long, so a missing value stays null instead of becoming zero.
        Long expiration = userAuthWithOrganizationHash3 == null ? null : userAuthWithOrganizationHash3.getExpiration();
        OrganizationUserAuth organizationUser4 = this.organizationUserRepository.getUserAuthParams();
        String hashSalt;
        String hashDigest;
        UserAuthWithHashParams userAuthWithHash;
        // Salt and digest come only from UserAuthWithHashParams.
        if (organizationUser4 instanceof UserAuthWithHashParams) {
            userAuthWithHash = (UserAuthWithHashParams) organizationUser4;
        } else {
            userAuthWithHash = null;
        }
        if (userAuthWithHash == null) {
            hashSalt = null;
        } else {
            hashSalt = userAuthWithHash.getSalt();
        }
        OrganizationUserAuth organizationUser5 = this.organizationUserRepository.getUserAuthParams();
        UserAuthWithHashParams userAuthWithHash2;
        if (organizationUser5 instanceof UserAuthWithHashParams) {
            userAuthWithHash2 = (UserAuthWithHashParams) organizationUser5;
        } else {
            userAuthWithHash2 = null;
        }
        if (userAuthWithHash2 == null) {
            hashDigest = null;
        } else {
            hashDigest = userAuthWithHash2.getDigest();
        }
        OrganizationUserAuth organizationUser6 = this.organizationUserRepository.getUserAuthParams();
        UserAuthWithEncryptionParams userAuthWithEncryption;
        String userAuthId;
        // For UserAuthWithEncryptionParams the initialization vector is stored in userAuthId,
        // which is the value placed in the User.
        if (organizationUser6 instanceof UserAuthWithEncryptionParams) {
            userAuthWithEncryption = (UserAuthWithEncryptionParams) organizationUser6;
        } else {
            userAuthWithEncryption = null;
        }
        if (userAuthWithEncryption == null) {
            userAuthId = null;
        } else {
            userAuthId = userAuthWithEncryption.getInitializationVector();
        }
        // Besides the token and auth fields, the User also carries the consent string, the TCF
        // version when enabled and the additional-consent value, all read from the consent
        // repository.
        User user = new User(userId2, organizationId2, asCountryCode, userAgent, token, orgUserId, organizationUserIdHashAlgorithm, organizationUserIdHashSecretId, hashSalt, hashDigest, expiration, userAuthId, this.consentRepository.getConsentString(), this.consentRepository.getTcfVersionIfEnabled(), this.consentRepository.getAdditionalConsent());
        String type2 = this.contextHelper.getDeviceInfo().getSdkType();
        String shortOrganizationId = this.configurationRepository.getShortOrganizationId();
        String applicationId = this.contextHelper.packageName;

        String sdkVersion = this.contextHelper.sdkVersion;
        ApiEvent apiEvent;
        String appId2;
        // The deployment id is read through the app configuration chain with no null checks.
        appId2 = this.configurationRepository.getAppConfiguration().getApp().getDeploymentId();
        // The Source combines the SDK type, short organization id, package name, SDK version and
        // deployment id.
        Source source = new Source(type2, shortOrganizationId, applicationId, sdkVersion, appId2);
        ConsentGivenApiEventParameters consentGivenApiEventParams = null;
        ConsentAskedApiEventParameters consentAskedApiEventParams = null;
        // The event id, timestamp and rate are passed as null, null and 0.0F in every branch.
        switch (eventType) {
            case PAGE_VIEW:
                apiEvent = new PageViewApiEvent(null, null, 0.0F, user, source, null, 39, null);
                break;
            case CONSENT_ASKED:
                // eventParams is used only when its type matches the event. Otherwise, including
                // when it is null, the event gets null parameters.
                if (eventParams instanceof ConsentAskedApiEventParameters) {
                    consentAskedApiEventParams = (ConsentAskedApiEventParameters) eventParams;
                }
                apiEvent = new ConsentAskedApiEvent(null, null, 0.0F, user, source, consentAskedApiEventParams, 7, null);
                break;
            case CONSENT_GIVEN:
                if (eventParams instanceof ConsentGivenApiEventParameters) {
                    consentGivenApiEventParams = (ConsentGivenApiEventParameters) eventParams;
                }
                apiEvent = new ConsentGivenApiEvent(null, null, 0.0F, user, source, consentGivenApiEventParams, 7, null);
                break;
            // The UI-action and page-view branches ignore eventParams entirely.
            case UI_ACTION_SHOWN_PURPOSES:
                apiEvent = new UIActionShownPurposesApiEvent(null, null, 0.0F, user, source, null, 39, null);
                break;
            case UI_ACTION_SHOWN_VENDORS:
                apiEvent = new UIActionShownVendorsApiEvent(null, null, 0.0F, user, source, null, 39, null);
                break;
            case UI_ACTION_PURPOSE_CHANGED:
                apiEvent = new UIActionPurposeChangedApiEvent(null, null, 0.0F, user, source, null, 39, null);
                break;
            case UI_ACTION_VENDOR_CHANGED:
                apiEvent = new UIActionVendorChangedApiEvent(null, null, 0.0F, user, source, null, 39, null);
                break;
            // Reached only for an ApiEventType value not listed above. Such a value fails loudly
            // instead of producing an event.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        return apiEvent;
    }
}
