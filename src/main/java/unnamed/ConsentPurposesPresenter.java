/*
 * Presents consent purposes and vendors on top of PurposesViewModel: it builds localized labels
 * and vendor rows, and writes the user's choices into the UserChoicesInfoProvider sets shared
 * through the superclass. agreeToAll and disagreeToAll replace the vendor sets wholesale.
 * saveConsentState first records every purpose not enabled as disabled, then persists the consent
 * and flushes queued API events. The repositories and helper calls used here all come from the
 * superclass.
 */
package unnamed;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.purpose.common.model.PurposeCategory;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@Singleton
public final class ConsentPurposesPresenter extends PurposesViewModel {

    @Inject
    public ConsentPurposesPresenter(@NotNull ApiEventsRepository apiEventsRepository,
                                    @NotNull ConfigRepository configurationRepository,
                                    @NotNull ConsentStore consentRepository,
                                    @NotNull SdkSettings contextHelper,
                                    @NotNull EventDispatcher eventsRepository,
                                    @NotNull TextResolver languagesHelper,
                                    @NotNull UserChoicesInfoProvider userChoicesInfoProvider,
                                    @NotNull UserStatusBuilder userStatusRepository,
                                    @NotNull UiProvider uiProvider,
                                    @NotNull VendorPurposeRepository vendorRepository) {
        super(apiEventsRepository, configurationRepository, consentRepository,
                contextHelper, eventsRepository, languagesHelper, userChoicesInfoProvider,
                userStatusRepository, uiProvider, vendorRepository);
    }

    public int selectedIndex = -1;
    public boolean vendorsExpanded;
    public int visiblePurposeCount;

    @NotNull
    public final List<DataProcessing> buildVendorRows() {
        // The disclosed items are fetched twice, once as the raw list and once to build their
        // localized form, and sortByNames receives both.
        return sortByNames(getVendorRepository().getAllDisclosedItems(), localizeItems(getVendorRepository().getAllDisclosedItems()));
    }

    @NotNull
    public final String getViewAllPurposesLabel() {
        return getLanguagesHelper().getTextOrDefault(getConfigurationRepository().getConfig().getPreferences().getContent().getViewAllPurposes(), "view_all_purposes", TextTransform.UPPER_CASE);
    }

    @Override
    @NotNull
    public final String getEssentialLabel() {
        return getLanguagesHelper().getText("essential_purpose_label", TextTransform.NONE, null, null);
    }

    @NotNull
    public final String getConsentOnLabel() {
        return getLanguagesHelper().translate("consent_on", TextTransform.NONE, null);
    }

    @NotNull
    public final String getConsentOffLabel() {
        return getLanguagesHelper().translate("consent_off", TextTransform.NONE, null);
    }

    @Override
    @NotNull
    public final List<Purpose> updatePurposes(@NotNull Set<Purpose> newPurposes) {
        // Copying into a new LinkedHashSet keeps the caller's iteration order, and later changes
        // to the caller's set no longer reach the stored purposes.
        setAllPurposes(new LinkedHashSet<>(newPurposes));
        return getSortedPurposes();
    }

    @Override
    public final void onPurposesSorted(@NotNull List<Purpose> purposes, @NotNull List<? extends PurposeCategory> categories) {
        // Sorts the given list in place, so the caller sees the category order without getting a
        // new list back.
        Collections.sort(purposes, new PurposeCategoryComparator(categories));
    }

    public final void resetChoices() {
        // Every legitimate-interest vendor goes back into the enabled set and the disabled set is
        // emptied. Both are new set objects, so references held to the old sets are not changed.
        this.getUserChoicesInfoProvider().enabledLegIntVendors = new LinkedHashSet<>(getLegIntVendors());
        this.getUserChoicesInfoProvider().disabledLegIntVendors = new LinkedHashSet<Vendor>();
    }

    @Override
    public final void saveConsentState() {
        UserChoicesInfoProvider choices = this.getUserChoicesInfoProvider();
        // Any consent purpose missing from the enabled set is added to the disabled set. That set
        // is only ever added to here, never cleared.
        for (Purpose purpose : (Iterable<Purpose>) this.getConsentPurposes()) {
            if (!choices.enabledPurposes.contains(purpose)) {
                choices.disabledPurposes.add(purpose);
            }
        }
        UserChoicesInfoProvider legIntChoices = this.getUserChoicesInfoProvider();
        // Runs the same pass for legitimate-interest purposes, using their own enabled and
        // disabled sets.
        for (Purpose purpose : (Iterable<Purpose>) this.getLegIntPurposes()) {
            if (!legIntChoices.enabledLegIntPurposes.contains(purpose)) {
                legIntChoices.disabledLegIntPurposes.add(purpose);
            }
        }
        // Vendor selection is completed before saveConsent runs, and the API events are flushed
        // only after the save.
        selectRemainingVendors();
        saveConsent();
        flushApiEvents();
    }

    @Override
    public final void disagreeToAll() {
        this.getUserChoicesInfoProvider().enabledVendors = new LinkedHashSet<Vendor>();
        this.getUserChoicesInfoProvider().disabledVendors = new LinkedHashSet<>(getConsentVendors());
        resetConsentStates();
        // When the config says a refusal also covers legitimate interest, the legitimate-interest
        // vendors are all disabled. Otherwise resetChoices re-enables all of them, so refusing
        // consent leaves legitimate-interest vendors enabled.
        if (getConfigurationRepository().getConfig().getPreferences().isDenyAppliesToLi()) {
            resetLegIntSelection();
            this.getUserChoicesInfoProvider().enabledLegIntVendors = new LinkedHashSet<Vendor>();
            this.getUserChoicesInfoProvider().disabledLegIntVendors = new LinkedHashSet<>(getLegIntVendors());
        } else {
            resetLegIntStates();
            resetChoices();
        }
    }

    @Override
    public final void agreeToAll() {
        // Mirrors disagreeToAll: all consent vendors are enabled, resetChoices restores the
        // legitimate-interest vendors, and all consent purposes are switched on.
        this.getUserChoicesInfoProvider().enabledVendors = new LinkedHashSet<>(getConsentVendors());
        this.getUserChoicesInfoProvider().disabledVendors = new LinkedHashSet<Vendor>();
        resetChoices();
        enableAllConsentPurposes();
        resetLegIntStates();
    }
}
