package unnamed

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import se.synenia.domain.consentmanagement.Cmp
import se.synenia.domain.model.AppConfig
import se.synenia.domain.model.AppConfigFavorites
import se.synenia.storage.model.appconfig.AppConfigurationStorage
import se.synenia.storage.model.appconfig.Favorites
import se.synenia.domain.consentmanagement.DidomiCmp as DomainDidomiCmp
import se.synenia.domain.consentmanagement.FeatureByPurpose as DomainFeatureByPurpose
import se.synenia.domain.consentmanagement.NoCmp as DomainNoCmp
import se.synenia.domain.consentmanagement.PrenlyCmp as DomainPrenlyCmp
import se.synenia.domain.consentmanagement.UsercentricsCmp as DomainUsercentricsCmp
import se.synenia.domain.model.Auth as DomainAuth
import se.synenia.domain.model.ContextToken as DomainContextToken
import se.synenia.domain.model.CustomTab as DomainCustomTab
import se.synenia.domain.model.Expressen as DomainExpressen
import se.synenia.domain.model.InAppProducts as DomainInAppProducts
import se.synenia.domain.model.NoAuthModule as DomainNoAuthModule
import se.synenia.domain.model.OAuth2AuthorizationCode as DomainOAuth2AuthorizationCode
import se.synenia.domain.model.Spid as DomainSpid
import se.synenia.domain.model.StartPageData as DomainStartPageData
import se.synenia.domain.model.TitlePage as DomainTitlePage
import se.synenia.domain.model.UserPass as DomainUserPass
import se.synenia.storage.model.appconfig.Auth as StorageAuth
import se.synenia.storage.model.appconfig.CmpStorageModel
import se.synenia.storage.model.appconfig.ContextToken as StorageContextToken
import se.synenia.storage.model.appconfig.CustomTab as StorageCustomTab
import se.synenia.storage.model.appconfig.DidomiCmp as StorageDidomiCmp
import se.synenia.storage.model.appconfig.Expressen as StorageExpressen
import se.synenia.storage.model.appconfig.FeatureByPurpose as StorageFeatureByPurpose
import se.synenia.storage.model.appconfig.InAppProducts as StorageInAppProducts
import se.synenia.storage.model.appconfig.NoAuthModule as StorageNoAuthModule
import se.synenia.storage.model.appconfig.NoCmp as StorageNoCmp
import se.synenia.storage.model.appconfig.OAuth2AuthorizationCode as StorageOAuth2AuthorizationCode
import se.synenia.storage.model.appconfig.PrenlyCmp as StoragePrenlyCmp
import se.synenia.storage.model.appconfig.Spid as StorageSpid
import se.synenia.storage.model.appconfig.StartPageData as StorageStartPageData
import se.synenia.storage.model.appconfig.TitlePage as StorageTitlePage
import se.synenia.storage.model.appconfig.UserPass as StorageUserPass
import se.synenia.storage.model.appconfig.UsercentricsCmp as StorageUsercentricsCmp

/**
 * Maps the app config between the domain model and the storage model that app_config.json holds.
 * The start page is copied field by field through its JSON names, which the two layers share.
 */
object StorageMappers {
    /**
     * Detects only fields, of any visibility, and no getters or setters, so convertValue pairs the
     * two classes by field name. A source field with no counterpart in the target is skipped
     * instead of failing the conversion.
     */
    private val fieldMapper: ObjectMapper = ObjectMapper()
        .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
        .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @JvmStatic
    fun toStorageModel(config: AppConfig): AppConfigurationStorage = AppConfigurationStorage(
        appName = config.appName,
        archiveDatepickerEarliestDate = config.archiveDatepickerEarliestDate,
        auth = config.auth?.let { toStorage(it) },
        cmp = config.cmp?.let { toStorage(it) },
        favorites = config.favorites?.let { Favorites(it.titlesEnabled) },
        isAppHasIssueSearch = config.isAppHasIssueSearch,
        startPageArchive = config.startPageArchive,
        isSharingEnabled = config.isSharingEnabled,
        topBarBackgroundColor = config.topBarBackgroundColor,
        tabBarSelectedTextColor = config.tabBarSelectedTextColor,
        tabBarBackgroundColor = config.tabBarBackgroundColor,
        customTabs = config.customTabs.map { fieldMapper.convertValue(it, StorageCustomTab::class.java) },
        inAppProducts = config.inAppProducts.map { fieldMapper.convertValue(it, StorageInAppProducts::class.java) },
        titlesWithAds = config.titlesWithAds,
        startPage = config.startPage?.let { fieldMapper.convertValue(it, StorageStartPageData::class.java) },
        mediaHost = config.mediaHost,
        appHasLogin = config.appHasLogin,
        archiveTitleSingleSelect = config.archiveTitleSingleSelect,
        appRating = config.appRating,
        titlePage = config.titlePage?.let { StorageTitlePage().apply { enabled = it.enabled } },
        contextToken = config.contextToken?.let {
            // Only enabled and apiUrl are copied, and any other field of the storage token keeps
            // its default.
            StorageContextToken().apply { enabled = it.enabled; apiUrl = it.apiUrl }
        },
    )

    @JvmStatic
    fun toDomain(storage: AppConfigurationStorage): AppConfig = AppConfig(
        storage.appName,
        storage.archiveDatepickerEarliestDate,
        storage.auth?.let { toDomain(it) },
        toDomain(storage.cmp),
        storage.favorites?.let { AppConfigFavorites(it.titlesEnabled) },
        storage.isAppHasIssueSearch,
        storage.startPageArchive,
        storage.isSharingEnabled,
        storage.topBarBackgroundColor,
        storage.tabBarSelectedTextColor,
        storage.tabBarBackgroundColor,
        storage.customTabs.map { fieldMapper.convertValue(it, DomainCustomTab::class.java) },
        storage.inAppProducts.map { fieldMapper.convertValue(it, DomainInAppProducts::class.java) },
        storage.titlesWithAds,
        storage.startPage?.let { fieldMapper.convertValue(it, DomainStartPageData::class.java) },
        storage.mediaHost,
        storage.appHasLogin,
        storage.archiveTitleSingleSelect,
        storage.appRating,
        storage.titlePage?.let { DomainTitlePage().apply { enabled = it.enabled } },
        storage.contextToken?.let { DomainContextToken().apply { enabled = it.enabled; apiUrl = it.apiUrl } },
    )

    private fun toStorage(auth: DomainAuth): StorageAuth = when (auth) {
        is DomainExpressen -> StorageExpressen(auth.enabled, auth.showLogin, auth.config?.let {
            // A null config stays null, and a present one is rebuilt as the storage Config with
            // the same four values in the same order.
            StorageExpressen.Config(it.dcrBaseUrl, it.dcrStaticClientId, it.dcrStaticClientSecret, it.softwareId)
        })
        is DomainOAuth2AuthorizationCode -> StorageOAuth2AuthorizationCode(auth.enabled, auth.showLogin, auth.config?.let {
            // oauth2 is read without a null check, so it must be non-null whenever config is.
            // Config and Oauth2 are both rebuilt as storage types.
            StorageOAuth2AuthorizationCode.Config(it.externalLogoutUrl, StorageOAuth2AuthorizationCode.Oauth2(
                it.oauth2.authorizationEndpoint, it.oauth2.clientId, it.oauth2.scope))
        })
        is DomainSpid -> StorageSpid(auth.enabled, auth.showLogin, auth.config?.let {
            StorageSpid.Config(it.apiEnvironment, StorageSpid.Oauth2(it.oauth2.publicClientId, it.oauth2.serverClientId))
        })
        is DomainUserPass -> StorageUserPass(auth.enabled, auth.showLogin)
        else -> StorageNoAuthModule(auth.enabled, auth.showLogin)
    }

    /**
     * Mirror of toStorage(auth), and the two branch lists must stay in step: a subtype matched on
     * one side and not the other falls to NoAuthModule and loses its config.
     */
    private fun toDomain(auth: StorageAuth): DomainAuth = when (auth) {
        is StorageExpressen -> DomainExpressen(auth.enabled, auth.showLogin, auth.config?.let {
            DomainExpressen.Config(it.dcrBaseUrl, it.dcrStaticClientId, it.dcrStaticClientSecret, it.softwareId)
        })
        is StorageOAuth2AuthorizationCode -> DomainOAuth2AuthorizationCode(auth.enabled, auth.showLogin, auth.config?.let {
            DomainOAuth2AuthorizationCode.Config(it.externalLogoutUrl, DomainOAuth2AuthorizationCode.Oauth2(
                it.oauth2.authorizationEndpoint, it.oauth2.clientId, it.oauth2.scope))
        })
        is StorageSpid -> DomainSpid(auth.enabled, auth.showLogin, auth.config?.let {
            DomainSpid.Config(it.apiEnvironment, DomainSpid.Oauth2(it.oauth2.publicClientId, it.oauth2.serverClientId))
        })
        is StorageUserPass -> DomainUserPass(auth.enabled, auth.showLogin)
        else -> DomainNoAuthModule(auth.enabled, auth.showLogin)
    }

    /**
     * Builds the four purpose flags once and shares them across every branch, then picks the
     * storage subtype by runtime type. An unmatched type becomes a StorageNoCmp that keeps
     * features and versionHash but no config.
     */
    private fun toStorage(cmp: Cmp): CmpStorageModel {
        // featureByPurpose is read without a null check, so every Cmp must carry one.
        val features = cmp.featureByPurpose.let {
            StorageFeatureByPurpose(it.necessary, it.functional, it.analytical, it.marketing)
        }
        // The first branch rebuilds its texts part by part, maps purposes in list order and copies
        // both expiry values. The next two rekey their id maps from each Cmp.Feature to its id
        // string, which toFeatureMap reverses on read. PurposeIds carries functional, analytical
        // and marketing only, so necessary lives only in the shared flags.
        return when (cmp) {
            is DomainPrenlyCmp -> StoragePrenlyCmp(features, cmp.versionHash, cmp.config.let { config ->
                StoragePrenlyCmp.Config(
                    StoragePrenlyCmp.Config.PrenlyCmpTexts(
                        config.texts.introduction.let { StoragePrenlyCmp.Config.PrenlyCmpTextComponent(it.heading, it.descriptionHtml) },
                        config.texts.customSettings.let { StoragePrenlyCmp.Config.PrenlyCmpTextComponent(it.heading, it.descriptionHtml) },
                        config.texts.purposes.map { StoragePrenlyCmp.Config.PrenlyPurposesTO(it.id, it.heading, it.descriptionHtml) },
                    ),
                    config.consentExpiresIn,
                    config.fullyRejectedConsentExpiresIn,
                )
            })
            is DomainDidomiCmp -> StorageDidomiCmp(features, cmp.versionHash, StorageDidomiCmp.Config(
                cmp.config.apiKey,
                cmp.config.purposeIds.let { StorageDidomiCmp.Config.PurposeIds(it.functional, it.analytical, it.marketing) },
                cmp.config.vendorIdsByFeature.mapKeys { it.key.id },
            ))
            is DomainUsercentricsCmp -> StorageUsercentricsCmp(features, cmp.versionHash, StorageUsercentricsCmp.Config(
                cmp.config.settingsId,
                cmp.config.serviceIdsByFeature.mapKeys { it.key.id },
            ))
            else -> StorageNoCmp(features, cmp.versionHash)
        }
    }

    /**
     * A stored config without a cmp reads as NoCmp, as a fresh config from the server does.
     */
    private fun toDomain(cmp: CmpStorageModel?): Cmp {
        // Checked before the flags are read, so a missing cmp never touches featureByPurpose.
        if (cmp == null) {
            return DomainNoCmp()
        }
        val features = cmp.featureByPurpose.let {
            DomainFeatureByPurpose(it.necessary, it.functional, it.analytical, it.marketing)
        }
        // The else branch, which also receives StorageNoCmp, builds DomainNoCmp() with no
        // arguments, so stored features and versionHash are not read back. Vendor and service maps
        // pass through toFeatureMap, which looks each id up among Cmp.Feature.values(). For
        // example, a map with one known id and one unknown id gives a one-entry map.
        return when (cmp) {
            is StoragePrenlyCmp -> DomainPrenlyCmp(features, cmp.versionHash, cmp.config.let { config ->
                DomainPrenlyCmp.Config(
                    DomainPrenlyCmp.Config.PrenlyCmpTexts(
                        config.texts.introduction.let { DomainPrenlyCmp.Config.PrenlyCmpTextComponent(it.heading, it.descriptionHtml) },
                        config.texts.customSettings.let { DomainPrenlyCmp.Config.PrenlyCmpTextComponent(it.heading, it.descriptionHtml) },
                        config.texts.purposes.map { DomainPrenlyCmp.Config.PrenlyPurposes(it.id, it.heading, it.descriptionHtml) },
                    ),
                    config.consentExpiresIn,
                    config.fullyRejectedConsentExpiresIn,
                )
            })
            is StorageDidomiCmp -> DomainDidomiCmp(features, cmp.versionHash, DomainDidomiCmp.Config(
                apiKey = cmp.config.apiKey,
                purposeIds = cmp.config.purposeIds.let { DomainDidomiCmp.Config.PurposeIds(it.functional, it.analytical, it.marketing) },
                vendorIdsByFeature = toFeatureMap(cmp.config.vendorIdsByFeature),
            ))
            is StorageUsercentricsCmp -> DomainUsercentricsCmp(features, cmp.versionHash, DomainUsercentricsCmp.Config(
                cmp.config.settingsId,
                toFeatureMap(cmp.config.serviceIdsByFeature),
            ))
            else -> DomainNoCmp()
        }
    }

    // Ids that name no feature are dropped.
    private fun toFeatureMap(ids: Map<String, List<String>>): Map<Cmp.Feature, List<String>> =
        ids.mapNotNull { (id, values) -> Cmp.Feature.values().firstOrNull { it.id == id }?.let { it to values } }.toMap()
}
