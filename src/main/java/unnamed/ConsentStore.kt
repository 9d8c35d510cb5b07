/*
 * Keeps the user's consent token for purposes and vendors: it loads the token from
 * SharedPreferences when built and writes it back, with TCF data and the additional consent
 * string, whenever it changes. Construction first marks the configured essential purposes and
 * moves them out of every vendor's consent and legitimate-interest lists. It then loads the stored
 * token, rejects it on a TCF version mismatch or excess age, and falls back to a fresh empty
 * token. updateConsentFromRequest, updateConsentWithFlags and updateUserStatus all end in the
 * synchronized updateConsent. That method drops essential purposes, applies the change and, only
 * when something changed, saves the token and dispatches events. The status getters read the
 * in-memory token, so they need the token to be initialized first.
 */
package unnamed

import android.content.SharedPreferences

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.events.ConsentChangedEvent

import java.util.Calendar
import java.util.Date

/**
 * Building this object has side effects: it changes the Purpose and Vendor objects held by
 * purposeVendorRepository, and it writes the token and TCF data to preferences.
 */
internal class ConsentStore(val preferences: SharedPreferences,

                   val purposeVendorRepository: VendorPurposeRepository,
                   val configProvider: ConfigRepository,
                   val tcfStorage: ConsentStorage,
                   private val additionalConsentSource: TextResolver) {
    /**
     * Essential purposes
     */
    val essentialPurposes: Set<Purpose>

    /**
     * The id view of essentialPurposes, built on first use. Because essentialPurposes is assigned
     * once in init, this set does not go stale.
     */
    val essentialPurposeIds by lazy {
        this@ConsentStore.essentialPurposes.map { it.id }.toSet()
    }

    /**
     * Google additional consent store
     */
    private val googleConsentStore by lazy {
        // Created on first access, which happens either from saveToken or from
        // getAdditionalConsent.
        GoogleConsentStore(configProvider, purposeVendorRepository)
    }

    /**
     * init assigns this on both the load path and the reset path; isReady reports whether it is
     * set. Reading it before then throws Kotlin's uninitialized-property exception.
     */
    lateinit var consentToken: ConsentToken

    /**
     * With CCPA enabled, the token is stored under a separate key with the _CCPA suffix, so the
     * two tokens do not overwrite each other. The key is computed only once, so a later change to
     * the CCPA setting does not move it.
     */
    private val tokenKey by lazy {
        "Didomi_Token" + if (configProvider.isCcpaEnabled()) "_CCPA" else ""
    }

    init {
        val app = configProvider.getConfiguration().app

        // An essential id counts only when it also names a custom purpose. For example,
        // essentialPurposes [c1, x9] with custom purposes [c1, c2] gives {c1}.
        val essentialPurposeIds = app.essentialPurposes.filter { purposeId ->
            app.customPurposes.any { it.id == purposeId }
        }.toSet()

        essentialPurposes = if (essentialPurposeIds.isEmpty()) {
            setOf()
        } else {
            val customPurposeIds = configProvider.getConfiguration().app.customPurposes.map { it.id }
            // Keeps the repository purposes whose id is both essential and custom; essential ids
            // the repository does not hold are left out.
            purposeVendorRepository.purposes.filter { purpose ->
                essentialPurposeIds.contains(purpose.id) && customPurposeIds.contains(purpose.id)
            }.toSet().apply {
                forEach { purpose ->
                    purpose.apply {
                        isEssential = true

                        val id = this.id
                        // Moves the essential id out of each vendor's consent and
                        // legitimate-interest lists and into essentialPurposeIds. For example,
                        // purposeIds {p1, p2} with p1 essential becomes purposeIds {p2} and
                        // essentialPurposeIds {p1}. isVendorAlwaysOn and the vendor status getters
                        // rely on this move.
                        purposeVendorRepository.vendors.forEach { vendor ->
                            val isPurposeRemoved = vendor.purposeIds.remove(id)
                            val isLegIntPurposeRemoved = vendor.legIntPurposeIds.remove(id)

                            if (isPurposeRemoved || isLegIntPurposeRemoved) {
                                vendor.essentialPurposeIds += id
                            }
                        }
                    }
                }
            }
        }

        // Any exception in this block discards the stored token, whether it comes from the
        // configuration, from parseDate or from loadToken. resetToken then writes a fresh token,
        // and its saveToken already stores TCF data, so storeTcfOnce(false) only sets the done
        // marker.
        try {
            val configuration = configProvider.getConfiguration()
            val consentVersion = tcfStorage.getVersion()
            val consentDate = parseDate(configuration.date)

            // Durations are in seconds; 31622400 is 366 days
            val consentDuration = configuration.app.consentDuration
            // Accepts a number or a numeric string; any other type falls back to 366 days. A zero
            // or negative result is then replaced by the same default, so 0 gives 31622400.
            val consentDurationSeconds = when (consentDuration) {
                is Number -> consentDuration.toLong()
                is String -> consentDuration.toLongOrDefault(31622400L)
                else -> 31622400L
            }
            val maxAge = if (consentDurationSeconds > 0L) consentDurationSeconds else 31622400L

            val deniedConsentDuration = configuration.app.deniedConsentDuration
            // This duration has no default. A missing, unparsable, zero or negative value becomes
            // -1, which loadToken treats as no extra limit on refused consent.
            val deniedConsentDurationSeconds = when (deniedConsentDuration) {
                is Number -> deniedConsentDuration.toLong()
                is String -> deniedConsentDuration.toLongOrDefault(-1L)
                else -> -1L
            }
            val maxAgeForDenied = if (deniedConsentDurationSeconds > 0L) deniedConsentDurationSeconds else -1L

            consentToken = loadToken(consentVersion, consentDate, maxAge, maxAgeForDenied)
            // Must run after consentToken is assigned, because storeTcfOnce(true) writes that
            // token in TCF format.
            storeTcfOnce(true)
        } catch (exception: Exception) {
            resetToken()
            storeTcfOnce(false)
        }
    }


    /**
     * Essential purposes report ENABLE whatever the token holds. Otherwise the enabled map is
     * checked first, so an id found in both maps reads ENABLE, and an id found in neither reads
     * UNKNOWN.
     */
    fun getPurposeStatus(purposeId: String): ConsentStatus {
        if (isEssentialPurpose(purposeId)) {
            return ConsentStatus.ENABLE
        }
        val token = consentToken
        return if (token.enabledPurposes.containsKey(purposeId)) {
            ConsentStatus.ENABLE
        } else if (token.disabledPurposes.containsKey(purposeId)) {
            ConsentStatus.DISABLE
        } else {
            ConsentStatus.UNKNOWN
        }
    }


    /**
     * Every rejection throws rather than returning, so init's catch replaces the token. Any
     * exception from the parser is rethrown with a generic message.
     */
    @Throws(Exception::class)
    fun loadToken(consentVersion: Int, consentDate: Date?, maxAge: Long, maxAgeForDenied: Long): ConsentToken {
        /**
         * Read consent token from preferences
         */
        val textToken = preferences.getString(tokenKey, null)
        val parsedToken = try {
            ConsentTokenParser.parse(textToken, purposeVendorRepository)
        } catch (ex: Exception) {
            throw Exception("Could not load the Didomi token from shared preferences")
        }

        /**
         * Check TCF version
         */
        if (parsedToken.tcfVersion != consentVersion) {
            throw Exception("Invalid TCF version from token")
        }

        // The token's age in whole seconds; integer division drops the milliseconds.
        val seconds = (Calendar.getInstance().timeInMillis - parsedToken.updated.time) / 1000

        /**
         * Check if the creation date of the consent token is above the threshold
         */
        val isConsentNewEnough =
            ((consentDate == null || !parsedToken.updated.before(consentDate)) &&
                (seconds <= maxAge) &&
                (maxAgeForDenied < 1 ||
                    maxAgeForDenied >= seconds ||
                    ((parsedToken.disabledPurposes.isEmpty() && parsedToken.disabledVendors.isEmpty()) ||
                        parsedToken.enabledPurposes.isNotEmpty() || parsedToken.enabledVendors.isNotEmpty()))
                )
        // The token is kept only if it is not dated before the configuration date, its age is at
        // most maxAge, and it passes the denied limit. That limit applies only to a token that
        // disables something and enables nothing. For example, take maxAge 31622400,
        // maxAgeForDenied 15811200 and a token 17280000 seconds old. With only disabled purposes
        // it is rejected; with any enabled purpose or vendor it is kept; with maxAgeForDenied -1
        // it is kept either way.
        if (!isConsentNewEnough) {
            throw Exception("Consent from shared preferences is older than allowed by configuration")
        }
        return parsedToken
    }

    /**
     * A null input gives an empty set. Removing the essential purposes here means updateConsent
     * cannot record a status for them.
     */
    fun filterNonEssentialPurposes(purposes: Set<Purpose>?): Set<Purpose> {
        return purposes?.filterNot { purpose ->
            isEssentialPurpose(purpose.id)
        }?.toSet() ?: setOf()
    }

    /**
     * Updates entire consent
     * Returns true if something has changed
     */
    @Synchronized
    fun updateConsent(purposesWithConsentAndVendor: Set<Purpose>?,
                      purposesWithConsentAndNoVendor: Set<Purpose>?,
                      purposesWithLegIntAndVendor: Set<Purpose>?,
                      purposesWithLegIntAndNoVendor: Set<Purpose>?,
                      enabledVendors: Set<Vendor>?,
                      disabledVendors: Set<Vendor>?,
                      enabledLegIntVendors: Set<Vendor>?,
                      disabledLegIntVendors: Set<Vendor>?,
                      changedVendorsOnly: Boolean,
                      source: String?,
                      apiEventsRepository: ApiEventsRepository,
                      eventsRepository: EventDispatcher): Boolean {
        // Capture previous disabled and enabled purposes
        val disabledPurposeIds = PurposeBinder.getConsentNotEssentialIds(consentToken)
        // These id sets describe the token as it was before applyUpdate runs. They are used only
        // as the previous-state arguments of sendClickAgree.
        val disabledLegIntPurposeIds = PurposeBinder.getLegitimateInterestNotEssentialIds(consentToken)
        val enabledPurposeIds = PurposeBinder.getConsentVendorIds(consentToken)
        val enabledLegIntPurposeIds = PurposeBinder.getLegitimateInterestVendorIds(consentToken)
        val purposesWithConsentAndVendorIds = PurposeBinder.getVendorsWithPurposes(consentToken)
        val purposesWithLegItAndVendorIds = PurposeBinder.getVendorsWithLegIntPurposes(consentToken)
        val allVendorIds = PurposeBinder.getAllVendorIds(consentToken)
        val allPurposeIds = PurposeBinder.getPurposeIds2(consentToken)
        // Apply updates
        val updatedPurposesWithConsentAndVendor = filterNonEssentialPurposes(purposesWithConsentAndVendor)
        val updatedPurposesWithConsentAndNoVendor = filterNonEssentialPurposes(purposesWithConsentAndNoVendor)
        val updatedPurposesWithLegIntAndVendor = filterNonEssentialPurposes(purposesWithLegIntAndVendor)
        val updatedPurposesWithLegIntAndNoVendor = filterNonEssentialPurposes(purposesWithLegIntAndNoVendor)

        // applyUpdate reports whether anything changed. Only the purpose sets have had essential
        // entries removed; the vendor sets are passed as received, nulls included.
        val consentChanged =
            PurposeBinder.applyUpdate(consentToken,
                updatedPurposesWithConsentAndVendor, updatedPurposesWithConsentAndNoVendor,
                updatedPurposesWithLegIntAndVendor, updatedPurposesWithLegIntAndNoVendor,
                enabledVendors, disabledVendors, enabledLegIntVendors, disabledLegIntVendors)

        // Only update the token date if something has actually changed
        if (consentChanged) {
            // loadToken later measures maxAge from this timestamp, so an update that changes
            // nothing does not extend the consent's life.
            consentToken.updated = Calendar.getInstance().time
            saveToken()
        }
        // Save data and send events only if changed
        if (consentChanged) {
            // Dispatched only after saveToken has run, so listeners see the token already updated
            // and saved.
            eventsRepository.dispatchEvent(ConsentChangedEvent())
            val enabledPurposes = filterNonEssentialPurposes(purposesWithConsentAndVendor)
            val disabledPurposes = filterNonEssentialPurposes(purposesWithConsentAndNoVendor)
            val enabledLegitimatePurposes = filterNonEssentialPurposes(purposesWithLegIntAndVendor)
            val disabledLegitimatePurposes = filterNonEssentialPurposes(purposesWithLegIntAndNoVendor)

            // The API event is sent only when changedVendorsOnly is true and a source is given.
            // updateConsentWithFlags always passes true, updateConsentFromRequest passes
            // request.fromAPI, and updateUserStatus passes false with no source, so a user status
            // sync never sends it.
            if (changedVendorsOnly && source != null) {
                apiEventsRepository.sendClickAgree(
                    enabledPurposes.toIdSet(),
                    disabledPurposes.toIdSet(),
                    enabledLegitimatePurposes.toIdSet(),
                    disabledLegitimatePurposes.toIdSet(),
                    enabledVendors.toVendorIds(), disabledVendors.toVendorIds(),
                    enabledLegIntVendors.toVendorIds(), disabledLegIntVendors.toVendorIds(),
                    disabledPurposeIds, disabledLegIntPurposeIds, enabledPurposeIds, enabledLegIntPurposeIds,
                    purposesWithConsentAndVendorIds, purposesWithLegItAndVendorIds, allVendorIds, allPurposeIds, source)
            }
        }
        // False means nothing was saved or dispatched.
        return consentChanged
    }


    /**
     * Stores the TCF consent once and marks it as done in [preferences]
     */
    private fun storeTcfOnce(tcfEnabled: Boolean) {
        // With CCPA enabled, nothing is written and the done marker stays unset, so a later
        // construction without CCPA still runs the one-time store.
        if (configProvider.isCcpaEnabled()) {
            return
        }
        // This preference serves only as the marker that the one-time store has already run.
        if (preferences.getBoolean("Didomi_IAB_Timestamp_granularity_days", false)) {
            return
        }

        // On the failure path nothing is stored here, but the marker below is still set.
        if (tcfEnabled) {
            storeTcfConsent(preferences, consentToken, configProvider.getTcfPolicy(), purposeVendorRepository.restrictions, additionalConsentSource.getTexts())
        }

        preferences.edit().putBoolean("Didomi_IAB_Timestamp_granularity_days", true).apply()
    }

    private fun storeTcfConsent(preferences: SharedPreferences,
                                consentToken: ConsentToken,
                                tcfPolicy: ConsentPolicy,
                                restrictions: List<PublisherRestriction>,
                                additionalConsent: String?) {
        try {
            // gdprApplies is passed as 1 or 0, and a null additional consent is passed as an empty
            // string.
            tcfStorage.saveConsent(
                preferences,
                if (tcfPolicy.isGdprApplies()) 1 else 0,
                tcfPolicy.getVersion(),
                consentToken,
                configProvider.getConfiguration(),
                tcfPolicy,
                restrictions,
                additionalConsent ?: ""
            )
        } catch (exception: Exception) {
            // Failures are logged and not rethrown, so saveToken and storeTcfOnce carry on.
            io.didomi.sdk.Log.e("Unable to store TCF consent information to device", exception)
        }
    }

    fun updateConsentFromRequest(request: ConsentUpdateRequest,
                                 apiEventsRepository: ApiEventsRepository,
                                 eventsRepository: EventDispatcher): Boolean {
        val enabledPurposeIds = request.enabledPurposeIds
        val disabledPurposeIds = request.disabledPurposeIds

        // Get a list of essential purpose IDs that are in the enabled or disabled purpose IDs
        // (or both)
        val essentialPurposeIdsThatCannotBeUpdated = HashSet<String>()
        // Essential ids are collected only to log each one once; the HashSet drops an id named in
        // both lists. The ids are actually removed from the update later, by updateConsent's
        // filter.
        enabledPurposeIds?.forEach { purposeId ->
            if (isEssentialPurpose(purposeId)) {
                essentialPurposeIdsThatCannotBeUpdated.add(purposeId)
            }
        }
        disabledPurposeIds?.forEach { purposeId ->
            if (isEssentialPurpose(purposeId)) {
                essentialPurposeIdsThatCannotBeUpdated.add(purposeId)
            }
        }

        // Log an error if we are trying to update the status for an essential purpose
        if (essentialPurposeIdsThatCannotBeUpdated.isNotEmpty()) {
            essentialPurposeIdsThatCannotBeUpdated.forEach { purposeId ->
                io.didomi.sdk.Log.e("Cannot set consent status for essential purpose $purposeId")
            }
        }

        // Find purposes that we need for enabling etc.
        val enabledPurposes = purposeVendorRepository.getPurposesByIds(request.enabledPurposeIds
            ?: emptySet())
        // Each null id set is replaced by an empty set before the lookup.
        val disabledPurposes = purposeVendorRepository.getPurposesByIds(request.disabledPurposeIds
            ?: emptySet())
        val enabledLegIntPurposes = purposeVendorRepository.getPurposesByIds(request.enabledLegIntPurposeIds
            ?: emptySet())
        val disabledLegIntPurposes = purposeVendorRepository.getPurposesByIds(request.disabledLegIntPurposeIds
            ?: emptySet())
        // ... same for vendors
        val enabledVendors = purposeVendorRepository.getVendorsByIds(request.enabledVendorIds
            ?: emptySet())
        val disabledVendors = purposeVendorRepository.getVendorsByIds(request.disabledVendorIds
            ?: emptySet())
        val enabledLegIntVendors = purposeVendorRepository.getVendorsByIds(request.enabledLegIntVendorIds
            ?: emptySet())
        val disabledLegIntVendors = purposeVendorRepository.getVendorsByIds(request.disabledLegIntVendorIds
            ?: emptySet())

        // Call through to the "real" update consent call
        return updateConsent(
            purposesWithConsentAndVendor = enabledPurposes,
            purposesWithConsentAndNoVendor = disabledPurposes,
            purposesWithLegIntAndVendor = enabledLegIntPurposes,
            purposesWithLegIntAndNoVendor = disabledLegIntPurposes,
            enabledVendors = enabledVendors,
            disabledVendors = disabledVendors,
            enabledLegIntVendors = enabledLegIntVendors,
            disabledLegIntVendors = disabledLegIntVendors,
            changedVendorsOnly = request.fromAPI,
            source = request.source,
            apiEventsRepository = apiEventsRepository,
            eventsRepository = eventsRepository
        )
    }

    /**
     * Builds complete enable and disable sets, so every group ends up either fully enabled or
     * fully disabled. For example, enableAll true and enableAllLegIt false enables every consent
     * purpose and disables every legitimate-interest purpose.
     */
    fun updateConsentWithFlags(enableAll: Boolean,
                               enableAllLegIt: Boolean,
                               enableAllPurposes: Boolean,
                               enableAllLegItPurposes: Boolean,
                               source: String?,
                               apiEventsRepository: ApiEventsRepository,
                               eventsRepository: EventDispatcher): Boolean {
        // Each flag enables or disables one whole group: purposes with consent, purposes with
        // legitimate interest, vendors with consent and vendors with legitimate interest
        val allPurposes: Set<Purpose> =
            if (configProvider.isTcfEnabled()) purposeVendorRepository.getConsentNotEssentialPurposes()
            else purposeVendorRepository.purposes
        // Without TCF, every repository purpose and vendor is used and both legitimate-interest
        // groups are empty. Any essential purposes included here are dropped later by
        // updateConsent.
        val allPurposesLegInt: Set<Purpose> =
            if (configProvider.isTcfEnabled()) purposeVendorRepository.getLegitimateInterestNotEssentialPurposes()
            else setOf()
        val allVendors: Set<Vendor> =
            if (configProvider.isTcfEnabled()) purposeVendorRepository.getConsentVendors()
            else purposeVendorRepository.vendors
        val allVendorsLegInt: Set<Vendor> =
            if (configProvider.isTcfEnabled()) purposeVendorRepository.getLegitimateInterestVendors()
            else setOf()
        val purposesWithConsentAndVendor: Set<Purpose>
        val purposesWithConsentAndNoVendor: Set<Purpose>
        val purposesWithLegIntAndVendor: Set<Purpose>
        val purposesWithLegIntAndNoVendor: Set<Purpose>
        val enabledVendors: Set<Vendor>
        val disabledVendors: Set<Vendor>
        val enabledLegIntVendors: Set<Vendor>
        val disabledLegIntVendors: Set<Vendor>
        if (enableAll) {
            purposesWithConsentAndVendor = allPurposes
            purposesWithConsentAndNoVendor = setOf()
        } else {
            purposesWithConsentAndVendor = setOf()
            purposesWithConsentAndNoVendor = allPurposes
        }
        if (enableAllLegIt) {
            purposesWithLegIntAndVendor = allPurposesLegInt
            purposesWithLegIntAndNoVendor = setOf()
        } else {
            purposesWithLegIntAndVendor = setOf()
            purposesWithLegIntAndNoVendor = allPurposesLegInt
        }
        if (enableAllPurposes) {
            enabledVendors = allVendors
            disabledVendors = setOf()
        } else {
            enabledVendors = setOf()
            disabledVendors = allVendors
        }
        if (enableAllLegItPurposes) {
            enabledLegIntVendors = allVendorsLegInt
            disabledLegIntVendors = setOf()
        } else {
            enabledLegIntVendors = setOf()
            disabledLegIntVendors = allVendorsLegInt
        }

        // Call the "real" update consent call
        return updateConsent(
            purposesWithConsentAndVendor = purposesWithConsentAndVendor,
            purposesWithConsentAndNoVendor = purposesWithConsentAndNoVendor,
            purposesWithLegIntAndVendor = purposesWithLegIntAndVendor,
            purposesWithLegIntAndNoVendor = purposesWithLegIntAndNoVendor,
            enabledVendors = enabledVendors,
            disabledVendors = disabledVendors,
            enabledLegIntVendors = enabledLegIntVendors,
            disabledLegIntVendors = disabledLegIntVendors,
            changedVendorsOnly = true,
            source = source,
            apiEventsRepository = apiEventsRepository,
            eventsRepository = eventsRepository
        )
    }

    /**
     * An unknown vendor returns UNKNOWN; otherwise the result is only ENABLE or DISABLE. Apart
     * from always-on vendors, ENABLE requires the vendor's own enabled status in the token plus
     * ENABLE for every id in purposeIds. Essential ids were moved out of purposeIds in init, so
     * they do not block a vendor.
     */
    fun getVendorConsentStatus(vendorId: String): ConsentStatus {
        val vendor = purposeVendorRepository.getVendorById(vendorId) ?: return ConsentStatus.UNKNOWN

        // Return enabled if the vendor is essential
        if (isVendorAlwaysOn(vendor)) {
            return ConsentStatus.ENABLE
        }

        // Return disabled if the vendor is not explicitly enabled
        if (PurposeBinder.getVendorConsentStatus(consentToken, vendorId) != ConsentStatus.ENABLE) {
            return ConsentStatus.DISABLE
        }

        // Check all purposes and return disabled if one of them does not have an explicit enabled
        // status
        vendor.purposeIds.forEach { purposeId ->
            if (getPurposeStatus(purposeId) != ConsentStatus.ENABLE) {
                // A single purpose that is not ENABLE, UNKNOWN included, is enough. For example,
                // purposeIds {p2, p3} with p3 never set gives DISABLE.
                return ConsentStatus.DISABLE
            }
        }

        // Otherwise, return enabled
        return ConsentStatus.ENABLE
    }

    /**
     * Only ids missing from the repository give UNKNOWN. For a known purpose, only an explicit
     * entry in disabledLegitimatePurposes gives DISABLE; an absent entry is reported as ENABLE.
     */
    fun getLegitimateInterestStatus(purposeId: String): ConsentStatus {
        if (purposeVendorRepository.getPurposeById(purposeId) == null) {
            return ConsentStatus.UNKNOWN
        }
        // When legitimate interest is disabled in the configuration, every known purpose reports
        // ENABLE regardless of the token.
        if (!configProvider.isLegitimateInterestEnabled() || isEssentialPurpose(purposeId)) {
            return ConsentStatus.ENABLE
        }
        val token = consentToken
        // Enabled is tested first, so an id in both maps reads ENABLE.
        val isEnabled = token.enabledLegitimatePurposes.containsKey(purposeId)
        val isDisabled = token.disabledLegitimatePurposes.containsKey(purposeId)
        val status = if (isEnabled) {
            ConsentStatus.ENABLE
        } else if (isDisabled) {
            ConsentStatus.DISABLE
        } else {
            ConsentStatus.UNKNOWN
        }
        return if (status == ConsentStatus.DISABLE) status else ConsentStatus.ENABLE
    }


    /**
     * An explicit DISABLE in the token is checked before isVendorAlwaysOn, so here it wins even
     * for an always-on vendor, unlike getVendorConsentStatus. Otherwise the vendor is ENABLE
     * unless one of its legIntPurposeIds reads DISABLE.
     */
    fun getVendorLegitimateStatus(vendorId: String): ConsentStatus {
        val vendor = purposeVendorRepository.getVendorById(vendorId) ?: return ConsentStatus.UNKNOWN
        val status = PurposeBinder.getVendorLegitimateStatus(consentToken, vendorId)
        if (status == ConsentStatus.DISABLE) {
            return status
        }
        if (isVendorAlwaysOn(vendor)) {
            return ConsentStatus.ENABLE
        }
        // A purpose missing from the repository reads UNKNOWN, which does not disable the vendor.
        for (purposeId in vendor.legIntPurposeIds) {
            val purposeStatus = getLegitimateInterestStatus(purposeId)
            if (purposeStatus == ConsentStatus.DISABLE) {
                return purposeStatus
            }
        }
        return ConsentStatus.ENABLE
    }

    fun getAdditionalConsent(): String? {
        googleConsentStore // forces the lazy store to be created
        // Returns null when the key has not been written to these preferences.
        return preferences.getString("IABTCF_AddtlConsent", null)
    }

    fun getConsentString(): String? {
        // Reads from the same preferences that storeTcfConsent writes to.
        return tcfStorage.getConsentString(preferences)
    }

    fun getTcfVersionIfEnabled(): Int? {
        // Null when TCF is not enabled for the configured vendors' TCF purposes. Otherwise this is
        // the same version that saveToken stamps on the token.
        return if (isTcfEnabledFor(configProvider.getConfiguration().app.vendors.getTcfPurposes()))
            tcfStorage.getVersion()
        else null
    }

    /**
     * Replaces the token with an empty one dated now and saves it at once, overwriting the stored
     * token and its TCF data.
     */
    fun resetToken() {
        consentToken =
            ConsentToken(Calendar.getInstance().time)
        saveToken()
    }


    /**
     * The TCF version is stamped first so that the next loadToken version check matches. The JSON
     * token, the TCF data and the additional-consent store are then written in turn; a failure in
     * one is logged and the next still runs.
     */
    private fun saveToken() {
        // Store the current TCF version with the token
        consentToken.run { tcfVersion = tcfStorage.getVersion() }

        // Store the Didomi token to shared preferences
        val token = consentToken
        try {
            val json = PurposeBinder.toJson(token)
            val textToken = json.toString()
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.edit().putString(tokenKey, textToken).apply()
        } catch (exception: Exception) {
            io.didomi.sdk.Log.e("Unable to save the Didomi token to shared preferences", exception)
        }

        // Save the consent in TCF format
        storeTcfConsent(
            preferences = preferences,
            consentToken = consentToken,
            tcfPolicy = configProvider.getTcfPolicy(),
            restrictions = purposeVendorRepository.restrictions,
            additionalConsent = additionalConsentSource.getTexts()
        )

        // Update the Google additional consent store
        try {
            // Runs last, after the token and TCF data have been written, and receives this store.
            googleConsentStore.saveTo(preferences, this)
        } catch (exception: Exception) {
            io.didomi.sdk.Log.e("Unable to store Google additional consent information to device", exception)
        }
    }

    /** A vendor is always on when all it uses data for are essential purposes. */
    fun isVendorAlwaysOn(vendor: Vendor): Boolean =
        vendor.essentialPurposeIds.isNotEmpty() && vendor.purposeIds.isEmpty() && vendor.legIntPurposeIds.isEmpty()

    /**
     * Only purposes accepted as essential during init count.
     */
    fun isEssentialPurpose(purposeID: String): Boolean {
        return essentialPurposeIds.contains(purposeID)
    }

    /**
     * Reads consentToken, so it requires isReady to be true.
     */
    fun hasConsent(): Boolean {
        return PurposeBinder.hasAnyConsent(consentToken)
    }

    /** Ready once the consent token is loaded. */
    fun isReady(): Boolean = ::consentToken.isInitialized

    /**
     * Returns the live token object itself. Changes made through it bypass updateConsent and are
     * not stored until saveConsentToken runs.
     */
    fun getToken(): ConsentToken = consentToken

    /** The purposes among [purposes] that need the user's consent: those that are not essential. */
    fun getConsentPurposes(purposes: Set<Purpose>): Set<Purpose> = filterNonEssentialPurposes(purposes)

    /**
     * Returns only the essential purpose ids.
     */
    fun getPurposeIds(): Set<String> = essentialPurposeIds

    /**
     * Public entry to saveToken, for storing a token that was changed directly.
     */
    fun saveConsentToken() {
        saveToken()
    }

    /** Applies a user status (from a sync) to the consent, as a request that does not come from the API. */
    fun updateUserStatus(status: UserConsentStatus, eventTracker: ApiEventsRepository, eventBus: EventDispatcher): Boolean =
        updateConsentFromRequest(
            ConsentUpdateRequest(
                status.enabledPurposeIds, status.disabledPurposeIds, status.enabledLegIntPurposeIds,
                status.disabledLegIntPurposeIds, status.enabledVendorIds, status.disabledVendorIds,
                status.enabledLegIntVendorIds, status.disabledLegIntVendorIds, fromAPI = false, source = null
            ),
            eventTracker, eventBus
        )
}

