/*
 * Backs a preferences screen where a user grants or refuses consent and legitimate-interest (LI)
 * choices for each purpose, for each category, or all at once. The working choices sit in the
 * mutable sets of userChoicesInfoProvider: enabled and disabled purposes, LI purposes, vendors and
 * LI vendors. The setters, bulk actions and toggle handlers edit those sets, and saveConsent hands
 * copies of them to consentRepository. buildItems turns the configured categories and the
 * name-sorted purposes into display items. Nearly every branch depends on hasLegIntSupport: with
 * it only non-essential consent purposes and LI purposes are tracked, without it the whole
 * allPurposes set is. LiveData fields carry the selected purpose and its toggle states between the
 * screen and these methods.
 */
package unnamed

import io.didomi.sdk.Didomi
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.apiEvents.ApiEventType
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle
import androidx.lifecycle.MutableLiveData
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means one instance per injector component. The mutable fields below (selection,
 * toggle states, pending-change flag, allPurposes) are therefore shared by every screen that
 * injects it, until callers reset them through clearSelections or updatePurposes.
 */
@Singleton
internal open class PurposesViewModel @Inject constructor(
    val apiEventsRepository: ApiEventsRepository,
    val configurationRepository: ConfigRepository,
    val consentRepository: ConsentStore,
    val contextHelper: SdkSettings,
    val eventsRepository: EventDispatcher,
    val languagesHelper: TextResolver,
    val userChoicesInfoProvider: UserChoicesInfoProvider,
    val userStatusRepository: UserStatusBuilder,
    val uiProvider: UiProvider,
    val vendorRepository: VendorPurposeRepository,
) : BaseViewModel() {

    var secondaryCallback: PreferencesCallback? = null
    /**
     * Only read here by shouldShowSaveHint, where a true value suppresses the save hint; nothing
     * in this class sets it.
     */
    var hasPendingChanges = false
    /**
     * Recomputed by getSortedPurposes whenever categories are configured. Read by buildItems and
     * createPurposeItem to choose between resolving a drawable id and passing -1.
     */
    var hasCategoryIcons = false
    var callback: PreferencesCallback? = null

    /**
     * Although lazy, it is resolved during construction because logoResourceId reads it in a
     * property initializer.
     */
    val didomi by lazy { Didomi.getInstance() }
    /**
     * Cached on first read, so a later configuration change to the IAB flag is not seen by
     * isIabSupported or the lazies built on it.
     */
    private val iabSupportLazy = lazy { configurationRepository.isIabEnabled() }
    /**
     * Mutable copy taken at construction; updatePurposes replaces it wholesale, and
     * findPurposeById, filterByAllPurposes and getSortedPurposes all read the current value.
     */
    var allPurposes: Set<Purpose> = vendorRepository.purposes.toMutableSet()
    /**
     * Snapshot taken at construction and used only by getCategoryById; getSortedPurposes and
     * buildItems re-read categories from the configuration on each call.
     */
    var purposeCategories: List<PurposeCategory> =
        configurationRepository.getConfig().preferences.purposeCategories

    /**
     * Fixed at construction. It serves as the reference count in hasNoChanges, getBulkToggleState
     * and areAllConsentsSet, so later updatePurposes calls do not change it.
     */
    val consentPurposes: Set<Purpose> = vendorRepository.getConsentNotEssentialPurposes()
    /**
     * Empty without LI support, which turns setLegIntEnabled and setLegIntDisabled into no-ops and
     * makes resetLegIntStates and resetLegIntSelection produce empty sets.
     */
    val legIntPurposes: Set<Purpose> = if (configurationRepository.hasLegIntSupport()) {
        vendorRepository.getLegitimateInterestNotEssentialPurposes().toSet()
    } else {
        emptySet()
    }
    /**
     * Same rule as legIntPurposes: empty without LI support, so addLegIntVendors and the LI branch
     * of disagreeToAll add nothing.
     */
    val legIntVendors: Set<Vendor> =
        if (configurationRepository.hasLegIntSupport()) vendorRepository.getLegitimateInterestVendors() else emptySet()

    val selectedPurpose = MutableLiveData<Purpose>()
    val selectedCategory = MutableLiveData<PurposeCategory>()

    /**
     * Holds the configuration's disable-buttons-until-scroll setting; shouldShowSaveHint uses it
     * as its first condition.
     */
    val specialFeaturesLazy =
        lazy { configurationRepository.getConfig().preferences.isDisableButtonsUntilScroll }

    /**
     * A null value in any of these means nothing set; createConsentItem treats a null consent
     * toggle as UNKNOWN and createLegIntItem treats a null LI toggle as ENABLED.
     */
    val consentToggleState = MutableLiveData<DidomiToggle.State>()
    val legIntToggleState = MutableLiveData<DidomiToggle.State>()
    val vendorToggleState = MutableLiveData<DidomiToggle.State>()

    val purposeUiDisabledLazy =
        lazy { configurationRepository.getConfig().preferences.isCanCloseWhenConsentIsMissing }
    /**
     * Holds the show-when-consent-is-missing setting; when true, sendShownPurposesEvent returns
     * before queueing anything.
     */
    val showPurposesFlagLazy =
        lazy { configurationRepository.getConfig().preferences.isShowWhenConsentIsMissing }

    /**
     * True only when show-when-consent-is-missing is on and can-close-when-consent-is-missing is
     * off; any other combination of the two flags gives false.
     */
    val legIntOnlyLazy = lazy {
        with(configurationRepository.getConfig().preferences) {
            isShowWhenConsentIsMissing && !isCanCloseWhenConsentIsMissing
        }
    }

    private val consentDetails by lazy { configurationRepository.getConfig().preferences.content }

    // Save button texts: "save and close" when available, "save" otherwise
    val detailsEnabledLazy = lazy {
        // Falls back to save not only when saveAndClose is empty but also when IAB is off, even if
        // saveAndClose is configured.
        if (visibleLazy.value) consentDetails.saveAndClose else consentDetails.save
    }

    /**
     * A null saveAndClose is treated as empty through the elvis default, so this is false whenever
     * no such text is configured.
     */
    val visibleLazy = lazy {
        (consentDetails.saveAndClose?.isNotEmpty() ?: false) && isIabSupported()
    }

    val itemTypeLazy = lazy {
        if (isIabSupported())
            IabItemType
        else
            DefaultItemType
    }

    /**
     * Read once at construction, so building this class forces the SDK instance to be fetched.
     */
    val logoResourceId = didomi.logoResourceId

    /**
     * True when at least one purpose in allPurposes at construction is not essential; an empty set
     * gives false. It is not recomputed by updatePurposes.
     */
    val hasEssentialPurposes = hasEssentialPurpose(allPurposes)

    /**
     * Both label lists are indexed by the same toggle ordinal, so their order must follow the
     * declaration order of DidomiToggle.State; a state with an ordinal above 2 would throw
     * IndexOutOfBoundsException.
     */
    fun createConsentItem(hasNoChanges: Boolean): PurposeToggleItem {
        val consentToggle = consentToggleState.value
        val ordinal = (consentToggle ?: DidomiToggle.State.UNKNOWN).ordinal
        return PurposeToggleItem(
            languagesHelper.get("consent"),
            listOf(
                languagesHelper.get("reset_purpose_consent"),
                languagesHelper.get("disable_purpose_consent"),
                languagesHelper.get("enable_purpose_consent")
            )[ordinal],
            getStateLabels()[ordinal],
            hasNoChanges
        )
    }

    /**
     * Builds the lookup that sortByNames needs, so that items are ordered by their translated text
     * instead of their raw name key.
     */
    fun localizeItems(dataProcessing: Collection<DataProcessing>): Map<DataProcessing, String> {
        val names = HashMap<DataProcessing, String>()
        for (item in dataProcessing) {
            names[item] = languagesHelper.get(item.name)
        }
        return names
    }

    /**
     * Items missing from the map sort as an empty string and come first. For example, with names
     * {A→"Zeta", B→"Alpha"} and C absent, the result is C, B, A; ties keep their order because
     * sortedBy is stable.
     */
    fun sortByNames(
        dataProcessing: Set<DataProcessing>,
        dataProcessingNames: Map<DataProcessing, String>
    ): List<DataProcessing> =
        dataProcessing.toList().sortedBy { dataProcessingNames[it].orEmpty() }

    /**
     * Ignores purposes outside legIntPurposes, which is computed at construction. The removal runs
     * before the add so that the purpose ends up in only one of the two LI sets.
     */
    fun setLegIntEnabled(purpose: Purpose) {
        if (!configurationRepository.hasLegIntSupport()) {
            return
        }

        // Leg Int purpose is now enabled
        if (legIntPurposes.contains(purpose)) {
            userChoicesInfoProvider.apply {
                disabledLegIntPurposes.removeItem(purpose)
                enabledLegIntPurposes.add(purpose)
            }
        }
    }

    /**
     * Mirror of setLegIntEnabled: moves the purpose from the enabled LI set to the disabled one,
     * under the same LI-support and membership guards.
     */
    fun setLegIntDisabled(purpose: Purpose) {
        if (!configurationRepository.hasLegIntSupport()) {
            return
        }

        // Leg Int purpose is now disabled
        if (legIntPurposes.contains(purpose)) {
            userChoicesInfoProvider.apply {
                enabledLegIntPurposes.removeItem(purpose)
                disabledLegIntPurposes.add(purpose)
            }
        }
    }

    /**
     * Unlike the LI setters it has no membership guard, so any purpose passed in is moved into the
     * enabled consent set.
     */
    fun setPurposeConsentState(purpose: Purpose) {
        // Consent purpose is now enabled
        userChoicesInfoProvider.apply {
            disabledPurposes.removeItem(purpose)
            enabledPurposes.add(purpose)
        }
    }

    fun setPurposeDisabled(purpose: Purpose) {
        // Consent purpose is now disabled
        userChoicesInfoProvider.apply {
            enabledPurposes.removeItem(purpose)
            disabledPurposes.add(purpose)
        }
    }

    /**
     * Leaves the purpose in neither consent set, which getPurposeState and the non-LI branch of
     * getPurposeConsentState report as UNKNOWN.
     */
    fun clearPurposeConsent(purpose: Purpose) {
        // Consent purpose is now neither enabled nor disabled
        userChoicesInfoProvider.apply {
            enabledPurposes.removeItem(purpose)
            disabledPurposes.removeItem(purpose)
        }
    }

    /**
     * Without LI support shouldConsentPurpose is always true and shouldLegIntPurpose always false,
     * so only the consent sets change. The disagree event is dispatched even when neither branch
     * applies.
     */
    fun disagreeToPurpose(purpose: Purpose) {
        if (shouldConsentPurpose(purpose)) {
            setPurposeDisabled(purpose)
        }
        if (shouldLegIntPurpose(purpose)) {
            setLegIntDisabled(purpose)
        }
        trackEvent(PreferencesClickPurposeDisagreeEvent(purpose.id))
    }

    /**
     * Same gating as disagreeToPurpose, moving the purpose into the enabled sets instead; the
     * agree event is always dispatched.
     */
    fun agreeToPurpose(purpose: Purpose) {
        if (shouldConsentPurpose(purpose)) {
            setPurposeConsentState(purpose)
        }
        if (shouldLegIntPurpose(purpose)) {
            setLegIntEnabled(purpose)
        }
        trackEvent(PreferencesClickPurposeAgreeEvent(purpose.id))
    }

    /**
     * Precondition: a purpose must be selected; a null selectedPurpose makes the cast throw.
     */
    fun getSelectedPurposeDescription(): String =
        languagesHelper.get((selectedPurpose.value as Purpose).descriptionLegal)

    /**
     * Clears the enabled consent set and marks every candidate disabled. With LI support the
     * candidates are the non-essential consent purposes; without it they are all purposes,
     * essential ones included. No getConsentPurposes filter is applied here.
     */
    fun resetConsentStates() {
        userChoicesInfoProvider.enabledPurposes = mutableSetOf()
        val disabledPurposes = if (configurationRepository.hasLegIntSupport()) {
            vendorRepository.getConsentNotEssentialPurposes()
        } else {
            allPurposes
        }.toMutableSet()

        userChoicesInfoProvider.disabledPurposes = disabledPurposes
    }

    /**
     * Same candidate set as resetConsentStates, but narrowed through
     * consentRepository.getConsentPurposes before it becomes the disabled set.
     */
    fun disableConsentPurposes() {
        userChoicesInfoProvider.enabledPurposes = mutableSetOf()
        val purposes = if (configurationRepository.hasLegIntSupport()) {
            vendorRepository.getConsentNotEssentialPurposes()
        } else {
            allPurposes
        }

        userChoicesInfoProvider.disabledPurposes = consentRepository.getConsentPurposes(purposes).toMutableSet()
    }

    /**
     * Enables every candidate unfiltered and empties the disabled set; enableConsentPurposes is
     * the variant that filters through getConsentPurposes.
     */
    fun enableAllConsentPurposes() {
        val purposes = if (configurationRepository.hasLegIntSupport()) {
            vendorRepository.getConsentNotEssentialPurposes()
        } else {
            allPurposes
        }
        userChoicesInfoProvider.enabledPurposes = purposes.toMutableSet()
        userChoicesInfoProvider.disabledPurposes = mutableSetOf()
    }

    fun enableConsentPurposes() {
        val purposes = if (configurationRepository.hasLegIntSupport()) {
            vendorRepository.getConsentNotEssentialPurposes()
        } else {
            allPurposes
        }
        userChoicesInfoProvider.enabledPurposes = consentRepository.getConsentPurposes(purposes).toMutableSet()
        userChoicesInfoProvider.disabledPurposes = mutableSetOf()
    }

    /**
     * With LI support, every LI purpose starts enabled and none disabled, which is the state
     * hasNoSelections treats as untouched. Without it, both LI sets are emptied.
     */
    fun resetLegIntStates() {
        if (configurationRepository.hasLegIntSupport()) {
            userChoicesInfoProvider.enabledLegIntPurposes = legIntPurposes.toMutableSet()
            userChoicesInfoProvider.disabledLegIntPurposes = mutableSetOf()
        } else {
            userChoicesInfoProvider.enabledLegIntPurposes = mutableSetOf()
            userChoicesInfoProvider.disabledLegIntPurposes = mutableSetOf()
        }
    }

    /**
     * Disables every required vendor that is not enabled
     */
    fun selectRemainingVendors() {
        // The vendor list depends on LI support (see getConsentVendors). Vendors the user
        // explicitly enabled are left enabled.
        getConsentVendors().forEach { vendor ->
            if (!userChoicesInfoProvider.enabledVendors.contains(vendor)) {
                userChoicesInfoProvider.disabledVendors.add(vendor)
            }
        }
    }

    /**
     * Enables every required vendor that is not disabled
     */
    fun enableRemainingVendors() {
        // Works on a fresh copy, so removeAll does not alter the vendor repository's own set.
        // Vendors already disabled stay out of the enabled set.
        val vendors = getConsentVendors().toMutableSet()
        vendors.removeAll(userChoicesInfoProvider.disabledVendors)
        userChoicesInfoProvider.enabledVendors.addAll(vendors)
    }

    /**
     * False when nothing is selected.
     */
    fun isSpecialFeature(): Boolean {
        val purpose = selectedPurpose.value
        return purpose != null && purpose.isSpecialFeature
    }

    /**
     * A missing LI state counts as ENABLED, because LI applies unless objected. The action label
     * uses ENABLED's slot only for ENABLED and UNKNOWN's slot for every other state, while the
     * state label uses the real state's ordinal. For example, DISABLED takes its action text from
     * the UNKNOWN position and its state text from the DISABLED position.
     */
    fun createLegIntItem(hasNoChanges: Boolean): PurposeToggleItem {
        val legIntToggle = legIntToggleState.value ?: DidomiToggle.State.ENABLED
        val actionToggle = if (legIntToggle == DidomiToggle.State.ENABLED) legIntToggle else DidomiToggle.State.UNKNOWN
        return PurposeToggleItem(
            languagesHelper.get("legitimate_interest"),
            listOf(
                languagesHelper.get("reset_purpose_li"),
                languagesHelper.get("disable_purpose_li"),
                languagesHelper.get("enable_purpose_li")
            )[actionToggle.ordinal],
            getStateLabels()[legIntToggle.ordinal],
            hasNoChanges
        )
    }

    /**
     * Adds all LI vendors if they aren't set to be disabled
     */
    fun addLegIntVendors() {
        // A disabled LI vendor is never re-enabled here, so an earlier objection outlives
        // agreeToAll and saveConsentState.
        legIntVendors.forEach {
            if (!userChoicesInfoProvider.disabledLegIntVendors.contains(it)) {
                userChoicesInfoProvider.enabledLegIntVendors.add(it)
            }
        }
    }

    /**
     * Drops purposes that are not in the current allPurposes and collapses duplicates into a set.
     */
    fun filterByAllPurposes(purposes: Collection<Purpose>): Set<Purpose> {
        return purposes.filter { allPurposes.containsItem(it) }.toSet()
    }

    /**
     * Updates stored purposes given an updated purpose list
     * @return The sorted list of updated purposes
     */
    open fun updatePurposes(newPurposes: Set<Purpose>): List<Purpose> {
        // Choices are rebuilt from the stored token, not from the working sets, so unsaved consent
        // toggles are discarded. Token purposes missing from the new list are dropped, and the LI
        // sets are left untouched.
        allPurposes = newPurposes.toMutableSet()
        userChoicesInfoProvider.enabledPurposes =
            filterByAllPurposes(consentRepository.getToken().enabledPurposes.values).toMutableSet()
        userChoicesInfoProvider.disabledPurposes =
            filterByAllPurposes(consentRepository.getToken().disabledPurposes.values).toMutableSet()
        return getSortedPurposes()
    }

    fun getSortedPurposes(): List<Purpose> {
        // Sorts a copy, so allPurposes itself keeps its own iteration order.
        val result = allPurposes.toMutableList().apply {
            Collections.sort(this, PurposeNameComparator(languagesHelper))
        }
        val purposeCategories = configurationRepository.getConfig().preferences.purposeCategories
        // With no categories configured it returns early, leaving hasCategoryIcons and each
        // purpose's category as they were from earlier calls.
        if (purposeCategories.isEmpty()) {
            return result
        }

        // Subclass hook that may reorder the list before categories are attached; here it does
        // nothing.
        onPurposesSorted(result, purposeCategories)

        // Reset before scanning, so the flag reflects only the current categories and purposes.
        hasCategoryIcons = false
        for (purpose in result) {
            for (category in purposeCategories) {
                // Blank ids never match, even against a blank category purposeId. If several
                // categories point at the same id, the last one assigned wins.
                if (purpose.id.isBlank() || purpose.id != category.purposeId) {
                    continue
                }
                // Mutates the shared Purpose object, so the category stays attached to it after
                // this method returns; createPurposeItem later reads it for the icon.
                purpose.category = category
                if (!hasCategoryIcons) {
                    // Once any matched category's icon resolves to a non-zero drawable id, later
                    // lookups are skipped.
                    hasCategoryIcons = contextHelper.getDrawableId(category.icon) != 0
                }
            }
        }
        return result
    }

    /**
     * Runs after the name sort and before category assignment, and only when at least one category
     * is configured.
     */
    open fun onPurposesSorted(result: MutableList<Purpose>, categories: List<PurposeCategory>) {}

    /**
     * Despite the name, it returns true when any purpose is not essential; an empty set gives
     * false.
     */
    fun hasEssentialPurpose(purposes: Set<Purpose>) = purposes.any { !it.isEssential }

    /**
     * Enables all purposes, legitimate interests and remaining vendors
     */
    open fun agreeToAll() {
        // Vendors are handled before purposes; both vendor steps skip entries the user disabled,
        // so those objections survive. The consent sets are then replaced wholesale and every LI
        // purpose is re-enabled.
        enableRemainingVendors()
        addLegIntVendors()
        enableAllConsentPurposes()
        resetLegIntStates()
    }

    /**
     * Disables all purposes and remaining vendors
     */
    open fun disagreeToAll() {
        // Vendors the user explicitly enabled stay enabled; every other consent vendor is added to
        // the disabled set.
        selectRemainingVendors()
        resetConsentStates()

        // When refusing also applies to LI, every LI purpose is disabled and LI vendors not
        // already enabled are added to the disabled LI set. Otherwise LI purposes are reset to
        // their enabled default and LI vendors are added unless disabled.
        if (configurationRepository.getConfig().preferences.isDenyAppliesToLi) {
            resetLegIntSelection()
            // Disable any LI vendor that is not enabled
            legIntVendors.forEach {
                if (!userChoicesInfoProvider.enabledLegIntVendors.contains(it)) {
                    userChoicesInfoProvider.disabledLegIntVendors.add(it)
                }
            }
        } else {
            resetLegIntStates()
            addLegIntVendors()
        }
    }

    /**
     * Changes the sets first, saves, then dispatches the event; the preferences view is hidden
     * before the notice.
     */
    fun handleAgreeToAll() {
        agreeToAll()
        saveConsent()
        trackEvent(PreferencesClickAgreeToAllEvent())
        hidePreferencesSafely()
        hideNoticeSafely()
    }

    /**
     * Same sequence as handleAgreeToAll, except that the notice is hidden before the preferences
     * view.
     */
    fun handleDisagreeToAll() {
        disagreeToAll()
        saveConsent()
        trackEvent(PreferencesClickDisagreeToAllEvent())
        hideNoticeSafely()
        hidePreferencesSafely()
    }

    fun trackEvent(event: Event) {
        eventsRepository.dispatchEvent(event)
    }

    /**
     * Without LI support every purpose goes through the consent sets. With it, only purposes
     * reporting isConsentNotEssential do, so a purpose based purely on LI is skipped.
     */
    fun shouldConsentPurpose(purpose: Purpose): Boolean =
        !isLegIntEnabled() || purpose.isConsentNotEssential()

    /**
     * Always false without LI support; with it, true only for purposes reporting
     * isLegitimateInterestNotEssential.
     */
    fun shouldLegIntPurpose(purpose: Purpose): Boolean =
        isLegIntEnabled() && purpose.isLegitimateInterestNotEssential()


    /**
     * Builds the list of items, categories first, then the purposes not in any category
     */
    fun buildItems(): List<PurposeDisplayItem> {
        val items = mutableListOf<PurposeDisplayItem>()
        // Categories are read fresh from the configuration, not from the purposeCategories field.
        val categories = configurationRepository.getConfig().preferences.purposeCategories
        // Collects the ids already shown through a category, so the trailing pass does not list
        // those purposes a second time.
        val pickedPurposeIds = mutableSetOf<String>()

        categories.forEach { category ->
            val item = when (category.resolve()) {
                PurposeCategory.Type.Purpose -> {
                    createPurposeItem(findPurposeById(category.purposeId))?.also {
                        pickedPurposeIds.add(category.purposeId)
                    }
                }

                else -> {
                    // Other categories appear only if at least one direct child resolves to a
                    // known purpose; nested non-purpose children resolve to null and are ignored.
                    // The icon check uses hasCategoryIcons as left by the most recent
                    // getSortedPurposes call.
                    getCategoryPurposeIds(category)
                        .takeIf { purposeIds -> purposeIds.isNotEmpty() }
                        ?.also { purposeIds -> pickedPurposeIds.addAll(purposeIds) }
                        ?.let {
                            // The item id is the category id's hashCode widened to Long, so it
                            // stays the same across rebuilds for the same category id.
                            PurposeDisplayItem(
                                category.id.hashCode().toLong(),
                                PurposeAction.ActionType.Category,
                                category.id,
                                if (hasCategoryIcons) contextHelper.getDrawableId(category.icon) else -1,
                                languagesHelper.getTranslation(category.name),
                                getEssentialLabel(),
                                isCategoryToggleable(category),
                                false,
                                languagesHelper.get("know_more_about_this_purpose"),
                                getCategoryState(category),
                                getPurposeActionLabels(),
                                getStateLabels()
                            )
                        }
                }
            }

            item?.let(items::add)
        }

        // Purposes not covered by a category follow in name order; this call also refreshes every
        // purpose's category and hasCategoryIcons.
        getSortedPurposes().forEach { item ->
            if (!pickedPurposeIds.contains(item.id)) {
                createPurposeItem(item)?.also(items::add)
            }
        }

        // Returns a read-only copy, so callers cannot change the list built here.
        return items.toList()
    }

    /**
     * Returns the first purpose with that id, or null when none matches.
     */
    fun findPurposeById(id: String) = allPurposes.firstOrNull { it.id == id }

    /**
     * A null purpose yields null, which buildItems uses to skip that entry. The icon comes from
     * the category attached by getSortedPurposes.
     */
    fun createPurposeItem(purpose: Purpose?): PurposeDisplayItem? {
        return purpose?.run {
            PurposeDisplayItem(
                id.hashCode().toLong(),
                PurposeAction.ActionType.Purpose,
                id,
                if (hasCategoryIcons) contextHelper.getDrawableId(category?.icon) else -1,
                getPurposeName(this),
                getEssentialLabel(),
                isEssential,
                isLegitimateInterestOnly,
                languagesHelper.get("know_more_about_this_purpose"),
                getPurposeConsentState(this),
                getPurposeActionLabels(),
                getStateLabels()
            )
        }
    }

    /**
     * Passes snapshot copies of all eight working sets, so edits made after the call do not change
     * what was handed over. The true flag and the "click" string are always the same here.
     */
    fun saveConsent() {
        consentRepository.updateConsent(
            getEnabledPurposes2(),
            getDisabledPurposes2(),
            getEnabledLegIntPurposes(),
            getDisabledLegIntPurposes(),
            userChoicesInfoProvider.enabledVendors.toSet(),
            userChoicesInfoProvider.disabledVendors.toSet(),
            userChoicesInfoProvider.enabledLegIntVendors.toSet(),
            userChoicesInfoProvider.disabledLegIntVendors.toSet(),
            true,
            "click",
            apiEventsRepository,
            eventsRepository,
        )
    }

    fun getDisabledSaveDescription(): String = languagesHelper.get("disabled_save_button_description")

    /**
     * This label getter and its neighbours pass both the configured content text and a translation
     * key to getWithKey.
     */
    fun getPreferencesMessage(): String = languagesHelper.getWithKey(
        configurationRepository.getConfig().preferences.content.text,
        "preferences_message"
    )

    fun getAgreeToAllLabel(): String = languagesHelper.getWithKey(
        configurationRepository.getConfig().preferences.content.agreeToAll,
        "agree_to_all_5b7ca45d"
    )

    /**
     * Falls back to the app name when the translated title comes back empty.
     */
    fun getConsentLabel(): String {
        val appName = configurationRepository.getConfig().app.name
        val title = languagesHelper.getTranslation(configurationRepository.getConfig().preferences.content.title)
        return if (title.isNotEmpty()) title else appName
    }

    /**
     * With LI support this is the repository's consent vendor list; otherwise it is every vendor,
     * which the vendor bulk steps then act on.
     */
    fun getConsentVendors(): Set<Vendor> {
        return when (configurationRepository.hasLegIntSupport()) {
            true -> vendorRepository.getConsentVendors()
            else -> vendorRepository.vendors
        }
    }

    fun getSaveLabel(): String = languagesHelper.getWithKey(
        configurationRepository.getConfig().preferences.content.save,
        "save_11a80ec3"
    )

    fun getDisagreeToAllLabel(): String = languagesHelper.getWithKey(
        configurationRepository.getConfig().preferences.content.disagreeToAll,
        "disagree_to_all_c0355616"
    )

    /**
     * Returns true when no consents are set yet
     */
    fun hasNoSelections() = if (configurationRepository.hasLegIntSupport()) {
        // LI purposes start enabled, so the LI enabled set counts as untouched when it is empty or
        // the same size as legIntPurposes. For example, with 3 LI purposes, 3 enabled and 0
        // disabled, and empty consent sets, this is true; disabling one gives 2 and 1, so it is
        // false.
        getEnabledPurposes2().isEmpty() &&
                getDisabledPurposes2().isEmpty() &&
                (getEnabledLegIntPurposes().isEmpty() || getEnabledLegIntPurposes().size == legIntPurposes.size) &&
                getDisabledLegIntPurposes().isEmpty()
    } else {
        getEnabledPurposes2().isEmpty() &&
                getDisabledPurposes2().isEmpty()
    }

    /**
     * Hands the stored token, the LI flag, the current allPurposes and legIntPurposes to the
     * provider's initialize method.
     */
    fun initializeStates() {
        userChoicesInfoProvider.initialize(
            consentRepository.getToken(),
            configurationRepository.hasLegIntSupport(),
            allPurposes,
            legIntPurposes
        )
    }

    /**
     * selectedCategory and vendorToggleState are left as they are.
     */
    fun clearSelections() {
        selectedPurpose.value = null
        consentToggleState.value = null
        legIntToggleState.value = null
    }

    fun getCategoryState(category: PurposeCategory): DidomiToggle.State {
        // Only direct children that resolve to non-essential purposes take part. If none do, the
        // state list is empty, its size is 0, and the result is UNKNOWN.
        val purposes = category.children.mapNotNull { getCategoryPurpose(it) }
            .filter { !it.isEssential }
        val typeStates = purposes.map { getPurposeConsentState(it) }.distinct()
        // For example, child states ENABLED, ENABLED, DISABLED reduce to two distinct values, so
        // the category shows UNKNOWN; ENABLED, ENABLED would show ENABLED.
        val hasOnlyOneState = typeStates.size == 1
        val labelState = if (hasOnlyOneState) {
            typeStates.first()
        } else {
            DidomiToggle.State.UNKNOWN
        }
        return labelState
    }

    fun getCategoryPurpose(category: PurposeCategory): Purpose? {
        return when (category.resolve()) {
            PurposeCategory.Type.Purpose -> findPurposeById(category.purposeId)
            else -> null
        }
    }

    fun getCategoryPurposeIds(category: PurposeCategory): Set<String> {
        return category.children.mapNotNull { getCategoryPurpose(it)?.id }.toSet()
    }

    fun isCategoryToggleable(category: PurposeCategory): Boolean {
        // True only when the category has children and none resolves to a non-essential purpose.
        // For example, [essential] gives true, [non-essential] gives false, and [] gives false.
        // This value fills the slot where createPurposeItem passes isEssential.
        val isNotToggleable = category.children.isEmpty() || category.children.any {
            getCategoryPurpose(it)?.isEssential == false
        }
        return isNotToggleable.not()
    }

    fun getPurposeConsentState(purpose: Purpose): DidomiToggle.State {
        // With LI support, each side that applies must match, and a side that does not apply
        // counts as matching. A purpose that is only LI and sits in the enabled LI set reads
        // ENABLED; a purpose to which neither side applies also reads ENABLED.
        return if (configurationRepository.hasLegIntSupport()) {
            when {
                (userChoicesInfoProvider.enabledPurposes.containsItem(purpose) || !shouldConsentPurpose(purpose))
                        && (userChoicesInfoProvider.enabledLegIntPurposes.containsItem(purpose) || !shouldLegIntPurpose(
                    purpose
                )) -> DidomiToggle.State.ENABLED

                (userChoicesInfoProvider.disabledPurposes.containsItem(purpose) || !shouldConsentPurpose(purpose))
                        && (userChoicesInfoProvider.disabledLegIntPurposes.containsItem(purpose) || !shouldLegIntPurpose(
                    purpose
                )) -> DidomiToggle.State.DISABLED

                else -> DidomiToggle.State.UNKNOWN
            }
        } else {
            // Enabled is checked before disabled, so a purpose found in both sets reads ENABLED
            // here but DISABLED in getPurposeState.
            when {
                userChoicesInfoProvider.enabledPurposes.containsItem(purpose) -> DidomiToggle.State.ENABLED
                userChoicesInfoProvider.disabledPurposes.containsItem(purpose) -> DidomiToggle.State.DISABLED
                else -> DidomiToggle.State.UNKNOWN
            }
        }
    }

    /**
     * Same three-slot order as the other label lists, indexed by toggle ordinal.
     */
    fun getPurposeActionLabels(): List<String> {
        return listOf(
            languagesHelper.get("reset_this_purpose"),
            languagesHelper.get("disable_this_purpose"),
            languagesHelper.get("enable_this_purpose"),
        )
    }

    fun getBulkActionLabels(): List<String> {
        return listOf(
            languagesHelper.get("reset_all_data_processing"),
            languagesHelper.get("disable_all_data_processing"),
            languagesHelper.get("enable_all_data_processing"),
        )
    }

    fun getStateLabels(): List<String> {
        return listOf(
            languagesHelper.get("disabled"),
            languagesHelper.get("enabled"),
            languagesHelper.get("unspecified"),
        )
    }

    fun getBulkToggleState(): DidomiToggle.State {
        // ENABLED when every filtered purpose counts as enabled. DISABLED when the disabled set
        // sizes equal the filtered counts; sizes are compared, not membership. For example, 4
        // filtered consent purposes with 4 disabled, and 2 LI purposes with 2 disabled, gives
        // DISABLED.
        return if (hasNoChanges()) {
            DidomiToggle.State.ENABLED
        } else {
            val consentCount = consentRepository.getConsentPurposes(HashSet(consentPurposes)).size
            val legIntCount = consentRepository.getConsentPurposes(HashSet(legIntPurposes)).size

            if (consentCount == userChoicesInfoProvider.disabledPurposes.size &&
                legIntCount == userChoicesInfoProvider.disabledLegIntPurposes.size
            ) {
                DidomiToggle.State.DISABLED
            } else {
                DidomiToggle.State.UNKNOWN
            }
        }
    }

    fun getEnabledPurposes2(): Set<Purpose> = userChoicesInfoProvider.enabledPurposes.toSet()

    fun getDisabledPurposes2(): Set<Purpose> = userChoicesInfoProvider.disabledPurposes.toSet()

    fun getEnabledLegIntPurposes(): Set<Purpose> = userChoicesInfoProvider.enabledLegIntPurposes.toSet()

    fun getDisabledLegIntPurposes(): Set<Purpose> = userChoicesInfoProvider.disabledLegIntPurposes.toSet()

    fun createBulkToggle(isLast: Boolean): PurposeDisplayBulkAction {
        return PurposeDisplayBulkAction(
            null,
            languagesHelper.get("bulk_action_on_purposes_mobile"),
            languagesHelper.get("switch_all"),
            getBulkToggleState(),
            getBulkActionLabels(),
            getStateLabels(),
            isLast
        )
    }

    fun createBulkToggleWithState(
        addEssentialLabel: Boolean,
        bulkToggleState: DidomiToggle.State,
        isLast: Boolean
    ): PurposeDisplayBulkAction {
        return PurposeDisplayBulkAction(
            if (addEssentialLabel) getEssentialLabel() else null,
            languagesHelper.get("bulk_action_on_purposes_mobile"),
            languagesHelper.get("switch_all"),
            bulkToggleState,
            getBulkActionLabels(),
            getStateLabels(),
            isLast
        )
    }

    fun hasNoChanges(): Boolean {
        // Compares counts only. For example, with 5 filtered consent purposes and 0 LI purposes, 5
        // enabled and 0 enabled LI gives true; with nothing to count and empty sets it is also
        // true.
        val consentCount = consentRepository.getConsentPurposes(HashSet(consentPurposes)).size
        val legIntCount = consentRepository.getConsentPurposes(HashSet(legIntPurposes)).size
        return consentCount == userChoicesInfoProvider.enabledPurposes.size &&
                legIntCount == userChoicesInfoProvider.enabledLegIntPurposes.size
    }

    fun areAllConsentsSet(): Boolean {
        if (configurationRepository.hasLegIntSupport()) {
            // With LI support, every tracked purpose must sit in exactly one set. For example,
            // with 5 consent purposes, 2 enabled and 3 disabled pass; 2 and 2 fail.
            if (getEnabledPurposes2()
                    .size + getDisabledPurposes2().size != consentPurposes.size
            ) {
                return false
            }
            if (getEnabledLegIntPurposes().size + getDisabledLegIntPurposes().size !=
                legIntPurposes.size
            ) {
                return false
            }
        } else {
            // Without LI support, the sizes of both consent sets plus the count from
            // consentRepository.getPurposeIds must add up exactly to allPurposes.size.
            if (getEnabledPurposes2()
                    .size + getDisabledPurposes2().size + consentRepository.getPurposeIds().size != allPurposes.size
            ) {
                return false
            }
        }

        return true
    }

    /**
     * Open so subclasses can change the essential badge text; the shown version asks for the
     * upper-cased translation.
     */
    open fun getEssentialLabel(): String {
        return languagesHelper.get(
            "essential_purpose_label",
            TextTransform.UPPER_CASE
        )
    }

    /**
     * Always false without LI support, whatever custom vendors the repository holds.
     */
    fun hasCustomVendors(): Boolean {
        return configurationRepository.hasLegIntSupport()
                && vendorRepository.getCustomVendors().isNotEmpty()
    }

    fun getPurposeName(purpose: Purpose): String = languagesHelper.get(purpose.name)

    fun getPurposeDescription(purpose: Purpose): String {
        return languagesHelper.get(purpose.description)
    }

    /**
     * Called by applyPurposeState after each change, so the events queued by
     * sendShownPurposesEvent and elsewhere go out then.
     */
    fun flushApiEvents() {
        apiEventsRepository.sendQueuedEvents()
    }

    // The "shown purposes" API event is sent only once
    fun sendShownPurposesEvent() {
        // Skipped entirely when the show-when-consent-is-missing setting is on.
        if (showPurposesFlagLazy.value) {
            return
        }
        apiEventsRepository.apply {
            val type = ApiEventType.UI_ACTION_SHOWN_PURPOSES
            // The sent-type set lives on the repository, so the duplicate check holds across every
            // caller that shares it, not just this call.
            if (!sentEventTypes.contains(type)) {
                enqueueEvent(eventStore.createApiEvent(type, null))
                sentEventTypes.add(type)
            }
        }
    }

    /**
     * A not-ready SDK only prints the stack trace and lets the flow continue; any other exception
     * still propagates.
     */
    fun hidePreferencesSafely() {
        try {
            didomi.hidePreferences()
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    fun hideNoticeSafely() {
        try {
            didomi.hideNotice()
        } catch (e: DidomiNotReadyException) {
            e.printStackTrace()
        }
    }

    fun getConsentTitle(): String {
        return if (isSpecialFeature()) {
            languagesHelper.getText("opt_in")
        } else {
            languagesHelper.getText("consent")
        }
    }

    /**
     * Customization alone is enough; otherwise both the caller's flag and the
     * show-when-consent-is-missing setting must be true.
     */
    fun canShowPurposes(hasPurposeFlag: Boolean): Boolean {
        return configurationRepository.getConfig().run {
            app.isCustomizationEnabled || (hasPurposeFlag && preferences.isShowWhenConsentIsMissing)
        }
    }

    /**
     * Disables all legitimate interest purposes
     */
    fun resetLegIntSelection() {
        // Inverse of resetLegIntStates: every LI purpose becomes disabled. Without LI support,
        // both sets are emptied.
        if (configurationRepository.hasLegIntSupport()) {
            userChoicesInfoProvider.enabledLegIntPurposes = mutableSetOf()
            userChoicesInfoProvider.disabledLegIntPurposes = legIntPurposes.toMutableSet()
        } else {
            userChoicesInfoProvider.enabledLegIntPurposes = mutableSetOf()
            userChoicesInfoProvider.disabledLegIntPurposes = mutableSetOf()
        }
    }

    /**
     * Shows the hint only when the disable-until-scroll setting is on, nothing is pending, some
     * tracked purpose is still unset, and no selection has been made yet.
     */
    fun shouldShowSaveHint(): Boolean = specialFeaturesLazy.value &&
            hasPendingChanges.not() &&
            areAllConsentsSet().not() &&
            hasNoSelections()

    fun setSelectedPurpose(item: Purpose) {
        selectedPurpose.value = item
    }

    fun setSelectedPurposeLegIntState(state: DidomiToggle.State?) {
        legIntToggleState.value = state
    }

    /**
     * Searches the construction-time snapshot, so categories changed in the configuration later
     * are not found here.
     */
    fun getCategoryById(id: String) = purposeCategories.firstOrNull { it.id == id }

    fun updateToggles(purpose: Purpose) {
        // The LI toggle is never UNKNOWN: it is DISABLED only for an explicit objection and
        // ENABLED otherwise.
        legIntToggleState.value = if (userChoicesInfoProvider.disabledLegIntPurposes.containsItem(purpose)) {
            DidomiToggle.State.DISABLED
        } else {
            DidomiToggle.State.ENABLED
        }

        // getPurposeState checks disabled before enabled, so a purpose found in both sets shows
        // DISABLED.
        consentToggleState.value = getPurposeState(purpose)
    }

    /**
     * Get toggle state for consent purposes
     */
    fun getPurposeState(purpose: Purpose) = when {
        userChoicesInfoProvider.disabledPurposes.containsItem(purpose) -> DidomiToggle.State.DISABLED
        userChoicesInfoProvider.enabledPurposes.containsItem(purpose) -> DidomiToggle.State.ENABLED
        else -> DidomiToggle.State.UNKNOWN
    }

    fun applyCategoryState(category: PurposeCategory, state: DidomiToggle.State) {
        when (state) {
            // UNKNOWN dispatches no category event but still resets the children below.
            DidomiToggle.State.DISABLED -> eventsRepository.dispatchEvent(PreferencesClickCategoryDisagreeEvent(category.id))
            DidomiToggle.State.ENABLED -> eventsRepository.dispatchEvent(PreferencesClickCategoryAgreeEvent(category.id))
            else -> Unit
        }

        // Essential children are skipped. Each remaining child goes through applyPurposeState, so
        // purpose events and an API flush happen once per child.
        category.children
            .mapNotNull { getCategoryPurpose(it) }
            .filter { !it.isEssential }
            .forEach { applyPurposeState(it, state) }
    }

    /**
     * Sets the new state: disabled, enabled or reset
     * @param purpose The purpose whose state is to be changed
     * @param state The new state of the purpose
     */
    fun applyPurposeState(purpose: Purpose, state: DidomiToggle.State) {
        // DISABLED and ENABLED also dispatch purpose events through disagreeToPurpose and
        // agreeToPurpose.
        when (state) {
            DidomiToggle.State.DISABLED -> disagreeToPurpose(purpose)
            DidomiToggle.State.UNKNOWN -> {
                // Resetting clears consent but enables LI, since LI's default state is enabled; no
                // event is dispatched in this branch.
                if (shouldConsentPurpose(purpose)) {
                    clearPurposeConsent(purpose)
                }
                if (shouldLegIntPurpose(purpose)) {
                    setLegIntEnabled(purpose)
                }
            }
            DidomiToggle.State.ENABLED -> agreeToPurpose(purpose)
        }
        flushApiEvents()
    }

    /**
     * Changes only the consent sets, with no event and no LI or membership check.
     */
    fun applyConsentState(purpose: Purpose, consentStatus: DidomiToggle.State) {
        when (consentStatus) {
            DidomiToggle.State.DISABLED -> setPurposeDisabled(purpose)
            DidomiToggle.State.UNKNOWN -> clearPurposeConsent(purpose)
            DidomiToggle.State.ENABLED -> setPurposeConsentState(purpose)
        }
    }

    fun applyLegIntState(purpose: Purpose, legIntState: DidomiToggle.State) {
        // UNKNOWN is ignored. The event is dispatched even when setLegIntEnabled or
        // setLegIntDisabled returns early without changing anything.
        when (legIntState) {
            DidomiToggle.State.DISABLED -> {
                setLegIntDisabled(purpose)
                eventsRepository.dispatchEvent(PreferencesClickPurposeDisagreeEvent(purpose.id))
            }

            DidomiToggle.State.ENABLED -> {
                setLegIntEnabled(purpose)
                eventsRepository.dispatchEvent(PreferencesClickPurposeAgreeEvent(purpose.id))
            }

            else -> Unit
        }
    }

    fun isLegIntEnabled() = configurationRepository.hasLegIntSupport()

    fun isCustomizationEnabled(): Boolean = configurationRepository.getConfig().app.isCustomizationEnabled

    /** Whether the screen shows a loader while the list is rebuilt. */
    var isLoaderEnabled = false

    fun toggleLoader(enabled: Boolean) {
        isLoaderEnabled = enabled
    }

    /** Told that the screen's views were brought up to date. */
    fun refreshViews() {
    }

    /** The legitimate interest toggle of a purpose: enabled unless the user objected. */
    fun getLegIntState(purpose: Purpose) =
        if (userChoicesInfoProvider.disabledLegIntPurposes.containsItem(purpose)) DidomiToggle.State.DISABLED
        else DidomiToggle.State.ENABLED

    fun isIabSupported(): Boolean = iabSupportLazy.value

    fun syncVendorsFromUserStatus() {
        val vendors = userStatusRepository.buildUserStatus().vendors
        // A vendor listed in both sources is only added to the enabled set, because the when stops
        // at its first match. Vendors in neither are left alone, and nothing is removed, so a
        // vendor can stay in an opposite set it was already in.
        getConsentVendors().forEach { vendor ->
            when {
                vendors.globalConsent.enabled.contains(vendor.id) -> {
                    userChoicesInfoProvider.enabledVendors.add(vendor)
                }

                vendors.consent.disabled.contains(vendor.id) -> {
                    userChoicesInfoProvider.disabledVendors.add(vendor)
                }
            }
        }
    }

    open fun saveConsentState() {
        // Candidates for disabling follow the same LI-support rule as resetConsentStates.
        val disableablePurposes = if (configurationRepository.hasLegIntSupport()) {
            vendorRepository.getConsentNotEssentialPurposes()
        } else {
            allPurposes
        }
        // Sizes are compared, not membership. For example, without LI support, 6 purposes with 6
        // disabled and 0 disabled LI purposes (legIntPurposes is empty) disable the remaining
        // vendors. Otherwise, any enabled purpose enables them; with nothing enabled, vendors are
        // left as they are.
        if (disableablePurposes.size == userChoicesInfoProvider.disabledPurposes.size &&
            legIntPurposes.size == userChoicesInfoProvider.disabledLegIntPurposes.size
        ) {
            selectRemainingVendors()
        } else if (userChoicesInfoProvider.enabledPurposes.isNotEmpty() ||
            userChoicesInfoProvider.enabledLegIntPurposes.isNotEmpty()
        ) {
            enableRemainingVendors()
        }
        // LI vendors are added after the vendor step, skipping any the user disabled, and only
        // then is everything saved.
        addLegIntVendors()
        saveConsent()
    }
}
