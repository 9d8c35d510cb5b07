/*
 * Holds the state and texts behind a vendor list and its vendor detail view. User choices live in
 * four sets on UserChoicesInfoProvider: consent enabled and disabled, and legitimate interest
 * enabled and disabled. The per-vendor, bulk and reset methods edit those sets in place and send
 * click events through EventDispatcher. refreshVendorState reads the sets back into LiveData
 * toggles, and the createVendor*Item methods turn those toggles into ButtonDescription values.
 * Whether consent or legitimate interest applies to a vendor depends on the cached TCF flag and
 * the vendor's purpose ids. Configuration values, the sorted vendor list and all labels are
 * computed once, on first use, and kept.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.apiEvents.ApiEventType;
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent;
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent;
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent;
import io.didomi.sdk.models.DeviceStorageDisclosures;
import io.didomi.sdk.view.mobile.DidomiToggle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Singleton
public class VendorsViewModel extends BaseViewModel {
    /**
     * Used only by notifyVendorChanged, through its sentEventTypes set and its event queue.
     */
    public final @NotNull ApiEventsRepository apiEventsRepository;
    public final @NotNull ConfigRepository configurationRepository;
    /**
     * Receives the click events sent by the per-vendor setters and by setAllVendorsConsent.
     */
    public final @NotNull EventDispatcher eventsRepository;
    public final @NotNull TextResolver languagesHelper;
    /**
     * Owns the four choice sets this class edits in place: enabledVendors, disabledVendors,
     * enabledLegIntVendors and disabledLegIntVendors.
     */
    public final @NotNull UserChoicesInfoProvider userChoicesInfoProvider;
    /**
     * Supplies the vendor set, purpose lookups by id and each vendor's disclosed items.
     */
    public final @NotNull
    VendorPurposeRepository vendorRepository;
    /**
     * The configuration flags below are read on the first access and then kept, so configuration
     * changes after that point are not seen here.
     */
    public final Lazy isIabEnabled;
    public final Lazy allVendors;
    public final Lazy hasMultipleVendors;
    /**
     * Holds the one vendor whose details are shown; setSelectedVendor sets it together with
     * deviceStorageCompleteVendors.
     */
    public final MutableLiveData<Vendor> selectedVendors;
    /**
     * Toggle states for the selected vendor, written by refreshVendorState and the two setters.
     * The item builders read them and treat null as UNKNOWN for consent and as ENABLED for
     * legitimate interest.
     */
    public final MutableLiveData<DidomiToggle.State> selectedVendorConsent;
    public final MutableLiveData<DidomiToggle.State> selectedVendorLegInt;
    /**
     * Whether the selected vendor's device storage disclosure is complete, copied from the vendor
     * by setSelectedVendor.
     */
    public final MutableLiveData<Boolean> deviceStorageCompleteVendors;
    public final Lazy showLegIntDisclosures;
    public final Lazy tcfEnabled;
    public final int logoResourceId;
    /**
     * Not final. Texts reads whichever Labels object this field holds at the moment each of its
     * lazy values is first read.
     */
    public @NotNull Labels labels;
    /**
     * Raised only for the duration of refreshVendorState; no other method here changes it.
     */
    public boolean updatingVendorState;
    /** The vendors screen's texts, in the language they were made in. */
    public Texts vendorsTexts;
    /** Whether the Didomi logo is hidden, as the app configuration says. */
    public final Lazy<Boolean> hideLogo = LazyKt.lazy(() -> VendorsViewModel.this.configurationRepository.getConfiguration().getApp().isShouldHideDidomiLogo());
    /** The vendor whose row is to be shown again. */
    public final MutableLiveData<Vendor> vendorsUpdates = new MutableLiveData<>();
    /** The state of the switch for all vendors. */
    public final MutableLiveData<DidomiToggle.State> bulkActionState = new MutableLiveData<>();

    /**
     * Every dependency is null-checked and stored before any lazy is built. The lambdas capture
     * this, so they read the fields when they are evaluated, not during construction.
     */
    @Inject
    public VendorsViewModel(
            final @NotNull ApiEventsRepository apiEventsRepository,
            final @NotNull ConfigRepository configurationRepository,
            final @NotNull EventDispatcher eventsRepository,
            final @NotNull TextResolver languagesHelper,
            final @NotNull UserChoicesInfoProvider userChoicesInfoProvider,
            final @NotNull VendorPurposeRepository vendorRepository
    ) {
        super();
        Intrinsics.checkNotNullParameter(apiEventsRepository, "apiEventsRepository");
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        Intrinsics.checkNotNullParameter(userChoicesInfoProvider, "userChoicesInfoProvider");
        Intrinsics.checkNotNullParameter(vendorRepository, "vendorRepository");
        this.apiEventsRepository = apiEventsRepository;
        this.configurationRepository = configurationRepository;
        this.eventsRepository = eventsRepository;
        this.languagesHelper = languagesHelper;
        this.userChoicesInfoProvider = userChoicesInfoProvider;
        this.vendorRepository = vendorRepository;
        isIabEnabled = (Lazy) LazyKt.lazy(() -> {
            return VendorsViewModel.this.configurationRepository.getConfiguration().getApp().getVendors().getIab().isEnabled();
        });
        // Labels is an inner class, so it is bound to this instance; its own fields are only lazy
        // wrappers, so none of its texts are resolved yet.
        labels = new Labels();
        // Sorted once on first access; later changes to the repository's vendor set are not
        // reflected.
        allVendors = (Lazy) LazyKt.lazy(() -> {
            // The order comes from VendorSort.DEFAULT_ORDER. isAllConsentGranted,
            // resetVendorStates and the all-partners count all iterate this same cached list.
            return CollectionsKt.sortedWith(CollectionsKt.toList(VendorsViewModel.this.vendorRepository.getVendors()), VendorSort.DEFAULT_ORDER);
        });
        // Calls isRelevant, which reads isTcfEnabled, so evaluating this lazy also fixes the
        // cached TCF flag if it was not read before. Example: one relevant vendor on its own gives
        // false, because the size check needs more than one vendor.
        hasMultipleVendors = (Lazy) LazyKt.lazy(() -> {
            final VendorsViewModel viewModel = VendorsViewModel.this;
            final Set<Vendor> vendors = viewModel.vendorRepository.getVendors();
            // isCollection starts out as a type test and is then reused as the "found a relevant
            // vendor" flag.
            boolean isCollection = vendors instanceof Collection;
            boolean result2 = false;
            // True when at least one vendor is relevant; an empty set skips the loop and yields
            // false.
            label74: {
                // For a non-null Set the instanceof test is always true, so this branch is simply
                // the empty-set check.
                if (isCollection && vendors.isEmpty()) {
                    isCollection = false;
                } else {
                    final Iterator<Vendor> iterator = vendors.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            isCollection = false;
                            break label74;
                        }

                        // Stops at the first relevant vendor, so the remaining vendors are not
                        // checked.
                        if (viewModel.isRelevant((Vendor) iterator.next())) {
                            isCollection = true;
                            break label74;
                        }
                    }
                }
            }

            // Needs both a relevant vendor and more than one vendor in total; the count includes
            // vendors that are not relevant, so two vendors with one relevant still pass.
            if (isCollection && VendorsViewModel.this.vendorRepository.getVendors().size() > 1) {
                result2 = true;
            }

            return result2;
        });
        // These start with no value. Observers receive nothing until setSelectedVendor,
        // refreshVendorState or the two setters give them one.
        selectedVendors = new MutableLiveData<>();
        selectedVendorConsent = new MutableLiveData<>();
        selectedVendorLegInt = new MutableLiveData<>();
        deviceStorageCompleteVendors = new MutableLiveData<>();
        showLegIntDisclosures = (Lazy) LazyKt.lazy(() -> {
            return VendorsViewModel.this.configurationRepository.getConfiguration().getApp().getShowLegIntDisclosures();
        });
        tcfEnabled = (Lazy) LazyKt.lazy(() -> {
            // isTcfEnabled returns this cached value, so every relevance check in the class uses
            // the answer from the first read.
            return VendorsViewModel.this.configurationRepository.isTcfEnabled();
        });
        // Read once at construction, so the SDK instance must exist before this view model is
        // created.
        logoResourceId = Didomi.Companion.getInstance().getLogoResourceId();
        // Built after labels, and captures the current language from languagesHelper once, at this
        // point.
        vendorsTexts = new Texts();
    }

    /** The vendors screen's texts, made from the labels in the current language. */
    public final class Texts {
        public final TextResolver languageSource = languagesHelper;
        /**
         * Fixed when this Texts object is built. A later language change would only show in a new
         * Texts object assigned to vendorsTexts.
         */
        public final String language = languagesHelper.getTexts();
        /**
         * These read the outer labels field on first access, not when Texts is built, and unwrap
         * the matching Labels lazy.
         */
        public final Lazy<String> headerTitle = LazyKt.lazy(() -> (String) labels.selectPartnersLabel.getValue());
        /**
         * Null when the configuration has no vendor text map, because consentLabels returns null
         * in that case.
         */
        public final Lazy<String> subtext = LazyKt.lazy(() -> (String) labels.consentLabels.getValue());
        public final Lazy<String> saveButtonText = LazyKt.lazy(() -> (String) labels.saveButtonLabel.getValue());
        public final Lazy<ButtonDescription> saveButtonAccessibility =
                LazyKt.lazy(() -> (ButtonDescription) labels.savePreferencesItem.getValue());
    }

    /**
     * Removing from both sets returns the vendor's consent to the unspecified state.
     */
    public final void clearVendorConsent(final Vendor vendor) {
        Objects.requireNonNull(userChoicesInfoProvider);
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        // Only the consent sets are touched; the legitimate-interest sets keep whatever they held.
        userChoicesInfoProvider.enabledVendors.remove(vendor);
        userChoicesInfoProvider.disabledVendors.remove(vendor);
    }

    /**
     * Builds the ButtonDescription for the selected vendor's consent switch. Example: a state with
     * ordinal 1 reads the second entry of both lists, here the disable_partner_consent key paired
     * with the enabled key. isPurpose is passed through unchanged.
     */
    public final ButtonDescription createVendorToggleItem(boolean isPurpose) {
        // Reads the current LiveData value, which is the last one set by refreshVendorState or
        // setSelectedVendorConsent, or null if neither has run.
        final DidomiToggle.State status = VendorsViewModel.this.selectedVendorConsent.getValue();
        // A null selection is read as UNKNOWN; the state's ordinal indexes both option lists, so
        // their order must follow the DidomiToggle.State order.
        final int stateIndex = (status != null ? status : DidomiToggle.State.UNKNOWN).ordinal();
        return new ButtonDescription(
                labels.getConsentProcessingLabel(),
                (String)((List<String>) labels.partnerConsentOptions.getValue()).get(stateIndex),
                (String)labels.getConsentStateOptions().get(stateIndex),
                isPurpose,
                48);
    }

    /**
     * The vendor is removed from the enabled set first so it never sits in both sets.
     */
    public final void setVendorConsentDisabled(final Vendor vendor) {
        Objects.requireNonNull(userChoicesInfoProvider);
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        userChoicesInfoProvider.enabledVendors.remove(vendor);
        userChoicesInfoProvider.disabledVendors.add(vendor);
    }

    /**
     * Changes only the consent sets; legitimate interest is left alone. UNKNOWN clears the vendor
     * without sending an event. DISABLED and ENABLED each send one click event, after the set
     * change.
     */
    public final void setVendorConsent(@NotNull final Vendor vendor, @NotNull final DidomiToggle.State status) {
        Intrinsics.checkNotNullParameter(status, "consentStatus");
        switch (status) {
            case UNKNOWN: {
                clearVendorConsent(vendor);
                break;
            }
            case DISABLED: {
                setVendorConsentDisabled(vendor);
                // The event carries only the vendor id.
                final PreferencesClickVendorDisagreeEvent vendorDisagreeEvent = new PreferencesClickVendorDisagreeEvent(vendor.getId());
                eventsRepository.dispatchEvent(vendorDisagreeEvent);
                break;
            }
            case ENABLED: {
                this.enableVendorConsent(vendor);
                final PreferencesClickVendorAgreeEvent vendorAgreeEvent = new PreferencesClickVendorAgreeEvent(vendor.getId());
                eventsRepository.dispatchEvent(vendorAgreeEvent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only dispatches the click events and the vendor-changed API event; the choice sets are not
     * touched here.
     */
    public final void setAllVendorsConsent(@NotNull final DidomiToggle.State status) {
        switch (status) {
            case ENABLED: {
                final PreferencesClickAgreeToAllVendorsEvent agreeToAllVendorsEvent = new PreferencesClickAgreeToAllVendorsEvent();
                eventsRepository.dispatchEvent(agreeToAllVendorsEvent);
                break;
            }
            case DISABLED:
                final PreferencesClickDisagreeToAllVendorsEvent disagreeToAllVendorsEvent = new PreferencesClickDisagreeToAllVendorsEvent();
                eventsRepository.dispatchEvent(disagreeToAllVendorsEvent);
                break;
            default:
                break;
        }

        // Runs for every state, including UNKNOWN, which sends no click event; notifyVendorChanged
        // itself returns early after its first call has queued the event.
        notifyVendorChanged();
    }

    /**
     * Builds the ButtonDescription for the selected vendor's legitimate-interest switch. Example:
     * a DISABLED selection is mapped to UNKNOWN for the option lookup but stays DISABLED for the
     * state text, so the two lists are read at different ordinals.
     */
    public final ButtonDescription createVendorLegIntItem(boolean isSpecialFeature) {
        final DidomiToggle.State vendorLegIntState = VendorsViewModel.this.selectedVendorLegInt.getValue();
        // A null legitimate-interest selection defaults to ENABLED, since legitimate interest
        // applies unless it was refused.
        final DidomiToggle.State status = vendorLegIntState != null ? vendorLegIntState : DidomiToggle.State.ENABLED;
        Intrinsics.checkNotNullExpressionValue(status, "selectedVendorLegIntStat\u2026idomiToggle.State.ENABLED");
        // Anything but enabled is shown with the reset wording
        final DidomiToggle.State optionStatus = status == DidomiToggle.State.ENABLED ? status : DidomiToggle.State.UNKNOWN;

        // Only the ENABLED and UNKNOWN entries of partnerLegIntOptions are ever read here, because
        // optionStatus can only be one of those two states.
        return new ButtonDescription(
                labels.getLegIntProcessingLabel(),
                (String)((List<String>) labels.partnerLegIntOptions.getValue()).get(optionStatus.ordinal()),
                (String)labels.getConsentStateOptions().get(status.ordinal()),
                isSpecialFeature,
                48);
    }

    /**
     * Removes the vendor from the enabled legitimate-interest set before adding it to the disabled
     * one, so after the call it is in the disabled set only.
     */
    public final void disableVendorLegInt(final Vendor vendor) {
        Objects.requireNonNull(userChoicesInfoProvider);
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        userChoicesInfoProvider.enabledLegIntVendors.remove(vendor);
        userChoicesInfoProvider.disabledLegIntVendors.add(vendor);
    }

    /**
     * UNKNOWN falls through to default and changes nothing, unlike setVendorConsent, where UNKNOWN
     * clears the vendor. The events sent are the same types that setVendorConsent uses.
     */
    public final void setVendorLegInt(@NotNull final Vendor vendor, @NotNull final DidomiToggle.State legIntState) {
        Intrinsics.checkNotNullParameter(legIntState, "legIntState");
        switch (legIntState) {
            case DISABLED: {
                disableVendorLegInt(vendor);
                final PreferencesClickVendorDisagreeEvent clickVendorDisagreeEvent = new PreferencesClickVendorDisagreeEvent(vendor.getId());
                eventsRepository.dispatchEvent(clickVendorDisagreeEvent);
                break;
            }
            case ENABLED: {
                enableVendorLegInt(vendor);
                final PreferencesClickVendorAgreeEvent vendorAgreeEvent = new PreferencesClickVendorAgreeEvent(vendor.getId());
                eventsRepository.dispatchEvent(vendorAgreeEvent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * False as soon as one vendor has a relevant consent not granted or a relevant legitimate
     * interest disabled; an empty vendor list gives true.
     */
    public final boolean isAllConsentGranted() {
        for (Vendor next : getAllVendors()) {
            // Example: a vendor that has purposes but is missing from enabledVendors fails the
            // first test. A legitimate-interest vendor under TCF fails the second test only if it
            // sits in disabledLegIntVendors, so a legitimate interest with no choice yet still
            // counts as granted.
            if (this.isConsentRelevant(next) && !userChoicesInfoProvider.enabledVendors.contains(next)
                    || this.isLegIntRelevant(next) && userChoicesInfoProvider.disabledLegIntVendors.contains(next)
            ) {
                return false;
            }
        }

        return true;
    }

    /**
     * Mirror of the disable step: the vendor leaves the disabled set before joining the enabled
     * one.
     */
    public final void enableVendorConsent(final Vendor vendor) {
        Objects.requireNonNull(userChoicesInfoProvider);
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        userChoicesInfoProvider.disabledVendors.remove(vendor);
        userChoicesInfoProvider.enabledVendors.add(vendor);
    }

    /**
     * Only the kinds relevant to the vendor are changed, yet the click event is sent for ENABLED
     * and DISABLED either way.
     */
    public final void setVendorState(@NotNull final Vendor vendor, @NotNull final DidomiToggle.State state) {
        // This changes both kinds at once, unlike setVendorConsent and setVendorLegInt, which each
        // change only one. A vendor that is relevant for neither kind gets no set change.
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        Intrinsics.checkNotNullParameter(state, "state");
        switch (state) {
            case ENABLED: {
                PreferencesClickVendorAgreeEvent vendorAgreeEvent;
                if (this.isConsentRelevant(vendor)) {
                    enableVendorConsent(vendor);
                }

                if (this.isLegIntRelevant(vendor)) {
                    enableVendorLegInt(vendor);
                }

                vendorAgreeEvent = new PreferencesClickVendorAgreeEvent(vendor.getId());
                this.eventsRepository.dispatchEvent(vendorAgreeEvent);
                break;
            }
            case DISABLED: {
                PreferencesClickVendorDisagreeEvent vendorDisagreeEvent;
                if (this.isConsentRelevant(vendor)) {
                    setVendorConsentDisabled(vendor);
                }

                if (this.isLegIntRelevant(vendor)) {
                    disableVendorLegInt(vendor);
                }

                vendorDisagreeEvent = new PreferencesClickVendorDisagreeEvent(vendor.getId());
                eventsRepository.dispatchEvent(vendorDisagreeEvent);
                break;
            }
            // Clears consent but enables legitimate interest, so a reset vendor keeps its
            // legitimate interest; the agree event is sent only when no consent was touched.
            case UNKNOWN: {
                // Example with TCF on and a vendor with both kinds of purposes: consent is
                // cleared, legitimate interest is enabled, and no event is sent. A vendor with
                // only legitimate-interest purposes gets the agree event, because consentRelevant
                // is false for it.
                final boolean consentRelevant = this.isConsentRelevant(vendor);
                PreferencesClickVendorAgreeEvent vendorAgreeEvent;
                if (consentRelevant) {
                    clearVendorConsent(vendor);
                }

                if (this.isLegIntRelevant(vendor)) {
                    enableVendorLegInt(vendor);
                    if (!consentRelevant) {
                        vendorAgreeEvent = new PreferencesClickVendorAgreeEvent(vendor.getId());
                        eventsRepository.dispatchEvent(vendorAgreeEvent);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Counterpart of disableVendorLegInt: the vendor leaves the disabled legitimate-interest set
     * before joining the enabled one.
     */
    public final void enableVendorLegInt(final Vendor vendor) {
        Objects.requireNonNull(userChoicesInfoProvider);
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        userChoicesInfoProvider.disabledLegIntVendors.remove(vendor);
        userChoicesInfoProvider.enabledLegIntVendors.add(vendor);
    }

    /**
     * Rebuilds all four choice sets from scratch for the sorted vendor list. UNKNOWN leaves
     * consent unset but still enables legitimate interest, matching a per-vendor reset.
     */
    public final void resetVendorStates(@NotNull final DidomiToggle.State status) {
        // No click events are sent here, unlike setVendorState.
        Intrinsics.checkNotNullParameter(status, "status");
        // A local alias only; the sets belong to the shared provider and are changed in place.
        UserChoicesInfoProvider userChoicesInfoProvider = this.userChoicesInfoProvider;
        // Clearing first keeps a vendor from sitting in both the enabled and disabled set of the
        // same kind.
        userChoicesInfoProvider.enabledVendors.clear();
        userChoicesInfoProvider.disabledVendors.clear();
        userChoicesInfoProvider.enabledLegIntVendors.clear();
        userChoicesInfoProvider.disabledLegIntVendors.clear();
        // Vendors that are relevant for neither kind end up in no set. Example: with DISABLED, a
        // vendor with purposes only is put in disabledVendors; with UNKNOWN it is put in no
        // consent set at all.
        for (Vendor next : this.getAllVendors()) {
            if (this.isConsentRelevant(next)) {
                if (status == DidomiToggle.State.DISABLED) {
                    userChoicesInfoProvider.disabledVendors.add(next);
                } else if (status == DidomiToggle.State.ENABLED) {
                    userChoicesInfoProvider.enabledVendors.add(next);
                }
            }
            // For legitimate interest, ENABLED and UNKNOWN are handled the same way; only DISABLED
            // puts the vendor in the disabled set.
            if (this.isLegIntRelevant(next)) {
                if (status == DidomiToggle.State.DISABLED) {
                    userChoicesInfoProvider.disabledLegIntVendors.add(next);
                } else {
                    userChoicesInfoProvider.enabledLegIntVendors.add(next);
                }
            }
        }
    }

    /**
     * Purpose ids the repository cannot resolve are dropped, so the list can be shorter than the
     * vendor's ids.
     */
    public final @NotNull
    List<Purpose> getPurposes(@NotNull final Vendor vendor) {
        // Keeps the order of vendor.getPurposeIds() and builds a new list on every call. A
        // repeated id gives the same purpose twice, because no deduplication is done.
        final Iterable<String> purposeIds = vendor.getPurposeIds();
        final ArrayList<Purpose> destination = new ArrayList<>();

        for (String next : purposeIds) {
            Purpose p = vendorRepository.getPurposeById(next);
            if (p != null) {
                destination.add(p);
            }
        }

        return destination;
    }

    /**
     * Returns null when there is no cookie age and no other means of storage. A positive age gives
     * the humanized duration with a trailing period; zero or less is worded as a browsing session.
     * With both texts present they are joined by a space.
     */
    public final @Nullable
    String getStorageDurationText(@NotNull final Vendor vendor) {
        // One map holds both placeholders, so {vendorName} is available to either duration text.
        final Map<String, String> map = new HashMap<>();
        map.put("{vendorName}", vendor.getName());
        final Long cookieMaxAgeSeconds = vendor.getCookieMaxAgeSeconds();
        String otherMeansStorage;
        if (vendor.getUsesNonCookieAccess()) {
            // Looked up only when the vendor uses non-cookie access; otherwise it stays null and
            // nothing is appended.
            otherMeansStorage = languagesHelper.getString("other_means_of_storage", TextTransform.NONE, null);
        } else {
            otherMeansStorage = null;
        }
        if (cookieMaxAgeSeconds == null) {
            return otherMeansStorage;
        }
        final String durationText;
        if (cookieMaxAgeSeconds > 0L) {
            map.put("{humanizedStorageDuration}", DurationFormatter.INSTANCE.humanize(languagesHelper, cookieMaxAgeSeconds));
            durationText = Intrinsics.stringPlus(languagesHelper.translate("vendor_storage_duration", TextTransform.NONE, map), ".");
        } else {
            durationText = languagesHelper.translate("browsing_session_storage_duration", TextTransform.NONE, map);
        }
        // Example: 3600 seconds with non-cookie access gives the humanized storage sentence with
        // its period, then a space, then the other-means text. 0 seconds gives the
        // browsing-session text in its place.
        return otherMeansStorage != null ? String.format("%s %s", durationText, otherMeansStorage) : durationText;
    }

    /**
     * Same lookup as getPurposes, over the legitimate-interest ids: unresolved ids are skipped,
     * the order is kept, and a new list is built on every call.
     */
    public final @NotNull List<Purpose> getLegIntPurposes(@NotNull final Vendor vendor) {
        final Iterable<String> legIntPurposeIds = vendor.getLegIntPurposeIds();
        final ArrayList<Purpose> destination = new ArrayList<>();

        for (String next : legIntPurposeIds) {
            Purpose p = vendorRepository.getPurposeById(next);
            if (p != null) {
                destination.add(p);
            }
        }

        return destination;
    }

    /**
     * The IAB wording and its extra link are used only when the vendor is an IAB vendor and IAB is
     * enabled in the configuration.
     */
    public final @NotNull String getDisclaimer(@NotNull final Vendor vendor) {
        // isIabEnabled is read only for IAB vendors, because the && stops early otherwise.
        final boolean displayIabText = vendor.isIABVendor() && (Boolean) isIabEnabled.getValue();
        final String iabText = displayIabText ? "iab_vendor_disclaimer" : "non_iab_vendor_disclaimer";
        final Map<String, String> map = new HashMap<>();
        map.put("{name}", vendor.getName());
        map.put("{policyUrl}", vendor.getPrivacyPolicyUrl());
        if (displayIabText) {
            // Added only for the IAB key, so the non-IAB text receives just {name} and
            // {policyUrl}.
            map.put("{IABPolicyUrl}", "https://iabeurope.eu/tcf-2-0/");
        }
        return languagesHelper.getText(iabText, TextTransform.NONE, map, null);
    }

    /**
     * Example under TCF, with both kinds relevant. In neither consent set and legitimate interest
     * not disabled gives UNKNOWN. In disabledVendors and disabledLegIntVendors gives DISABLED. In
     * enabledVendors with legitimate interest not disabled gives ENABLED.
     */
    public final DidomiToggle.State getVendorConsentState(@NotNull final Vendor vendor) {
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        final DidomiToggle.State result;
        // Enabled unless a relevant consent is not granted or a relevant legitimate interest is disabled
        if (!userChoicesInfoProvider.enabledVendors.contains(vendor) && isConsentRelevant(vendor) || userChoicesInfoProvider.disabledLegIntVendors.contains(vendor) && isLegIntRelevant(vendor)) {
            // Within this branch, DISABLED needs every relevant kind to be explicitly disabled,
            // and any relevant kind not disabled gives UNKNOWN. Example: consent in
            // disabledVendors while a relevant legitimate interest is not disabled gives UNKNOWN.
            if (!userChoicesInfoProvider.disabledVendors.contains(vendor) && isConsentRelevant(vendor) || !userChoicesInfoProvider.disabledLegIntVendors.contains(vendor) && isLegIntRelevant(vendor)) {
                result = DidomiToggle.State.UNKNOWN;
            } else {
                result = DidomiToggle.State.DISABLED;
            }
        } else {
            result = DidomiToggle.State.ENABLED;
        }
        return result;
    }

    /**
     * The flag is raised while the observable toggles are pushed so listeners can tell a refresh
     * from a user change; it is reset afterwards, so the two setters must stay between these
     * lines.
     */
    public final void refreshVendorState(@NotNull final Vendor vendor) {
        updatingVendorState = true;
        // Legitimate interest counts as enabled unless explicitly disabled, while consent stays
        // UNKNOWN until the vendor is in either consent set.
        this.setSelectedVendorLegInt(userChoicesInfoProvider.disabledLegIntVendors.contains(vendor) ? DidomiToggle.State.DISABLED : DidomiToggle.State.ENABLED);
        this.setSelectedVendorConsent(userChoicesInfoProvider.disabledVendors.contains(vendor) ? DidomiToggle.State.DISABLED :
                userChoicesInfoProvider.enabledVendors.contains(vendor) ? DidomiToggle.State.ENABLED : DidomiToggle.State.UNKNOWN);
        updatingVendorState = false;
    }

    /**
     * Queues UI_ACTION_VENDOR_CHANGED at most once; after the type is recorded in sentEventTypes,
     * further calls return early.
     */
    public final void notifyVendorChanged() {
        // Reads and writes the repository's own sentEventTypes, so the once-only guard also counts
        // any earlier recording of this type by other users of that repository.
        final ApiEventsRepository apiEventsRepository = this.apiEventsRepository;
        if (apiEventsRepository.sentEventTypes.contains(ApiEventType.UI_ACTION_VENDOR_CHANGED)) {
            return;
        }

        apiEventsRepository.enqueueEvent(apiEventsRepository.eventStore.createApiEvent(ApiEventType.UI_ACTION_VENDOR_CHANGED, null));
        final Set sentEventTypes = this.apiEventsRepository.sentEventTypes;
        sentEventTypes.add(ApiEventType.UI_ACTION_VENDOR_CHANGED);
    }

    /**
     * The two toggle LiveData values are left as they were; refreshVendorState has to be called to
     * bring them in line with the new vendor.
     */
    public final void setSelectedVendor(@NotNull final Vendor vendor) {
        selectedVendors.setValue(vendor);
        deviceStorageCompleteVendors.setValue(vendor.isDeviceStorageDisclosureComplete());
    }

    /**
     * Without TCF every vendor needs consent; with TCF only vendors that declare purposes do.
     */
    public final boolean isConsentRelevant(@NotNull final Vendor vendor) {
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        // Example: with TCF off, a vendor with no purposes still counts; with TCF on, the same
        // vendor does not.
        return !isTcfEnabled() || !vendor.getPurposeIds().isEmpty();
    }

    /**
     * Legitimate interest only counts under TCF and when the vendor declares legitimate-interest
     * purposes.
     */
    public final boolean isLegIntRelevant(@NotNull final Vendor vendor) {
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        // With TCF off this is false for every vendor, so setVendorState and resetVendorStates
        // then leave the legitimate-interest sets unchanged.
        return isTcfEnabled() && !vendor.getLegIntPurposeIds().isEmpty();
    }

    /**
     * With TCF off every vendor is relevant, because consent relevance is then always true.
     */
    public final boolean isRelevant(@NotNull final Vendor vendor) {
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        return isConsentRelevant(vendor) || isLegIntRelevant(vendor);
    }

    /**
     * False whenever TCF is off, without asking the repository. Otherwise true when the repository
     * discloses at least one item for the vendor.
     */
    public final boolean hasCustomPurposes(@NotNull final Vendor vendor) {
        return isTcfEnabled() && !vendorRepository.getVendorDisclosedItems(vendor).isEmpty();
    }

    public final void setSelectedVendorConsent(@NotNull final DidomiToggle.State selectedVendorConsentState) {
        Intrinsics.checkNotNullParameter(selectedVendorConsentState, "selectedVendorConsentState");
        selectedVendorConsent.setValue(selectedVendorConsentState);
    }

    /**
     * Returns the cached sorted list; the first call builds it, and every later call returns that
     * same list object.
     */
    public final @NotNull
    List<Vendor> getAllVendors() {
        return (List<Vendor>) allVendors.getValue();
    }

    public final void setSelectedVendorLegInt(@NotNull final DidomiToggle.State selectedVendorLegIntState) {
        Intrinsics.checkNotNullParameter(selectedVendorLegIntState, "selectedVendorLegIntState");
        selectedVendorLegInt.setValue(selectedVendorLegIntState);
    }

    /**
     * Returns the cached hasMultipleVendors result; the first call evaluates it and fixes it for
     * the life of this instance.
     */
    public final boolean hasSelectableVendors() {
        return (Boolean) hasMultipleVendors.getValue();
    }

    /** The status of the legitimate interest check box while it is ticked. */
    public final @NotNull String checkedStatusText() {
        return languagesHelper.getTranslation("object_to_legitimate_interest_status_on", TextTransform.NONE);
    }

    /**
     * Counterpart of checkedStatusText, for the box while it is not ticked.
     */
    public final @NotNull String uncheckedStatusText() {
        return languagesHelper.getTranslation("object_to_legitimate_interest_status_off", TextTransform.NONE);
    }

    public final boolean isTcfEnabled() {
        return (Boolean) tcfEnabled.getValue();
    }

    /**
     * False for a missing disclosures object, a null list or an empty list.
     */
    public final boolean hasDeviceStorageDisclosures(@NotNull final Vendor vendor) {
        final DeviceStorageDisclosures deviceStorageDisclosures = vendor.getDeviceStorageDisclosures();
        boolean result;
        if (deviceStorageDisclosures != null) {
            final Collection disclosuresList = deviceStorageDisclosures.getDisclosuresList();
            if (disclosuresList != null && !disclosuresList.isEmpty()) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Every label is computed lazily on first access and then kept.
     */
    public final class Labels extends TranslatableLabels {
        /**
         * Shared through getConfig by consentLabels, legIntLabels and saveButtonLabel, so the
         * preferences content is fetched only once.
         */
        public final Lazy consentTextConfig;
        public final Lazy consentLabels;
        public final Lazy legIntLabels;
        public final Lazy allPartnersLabel;
        public final Lazy switchAllLabel;
        public final Lazy resetAllPartnersOptions;
        public final Lazy resetThisPartnerOptions;
        public final Lazy openPartnerDetailsLabel;
        public final Lazy consentStateOptions;
        public final Lazy partnerConsentOptions;
        public final Lazy partnerLegIntOptions;
        public final Lazy partnerDefaultDescription;
        public final Lazy selectPartnersLabel;
        public final Lazy saveButtonLabel;
        public final Lazy savePreferencesItem;
        public final Lazy additionalProcessingLabel;
        public final Lazy consentProcessingLabel;
        public final Lazy requiredProcessingLabel;
        public final Lazy deviceStorageLabel;
        public final Lazy legIntProcessingLabel;
        public final Lazy userInfoItem;
        /** The vendors screen's text, as HTML. */
        public final Lazy vendorsDescription;
        public final Lazy deviceStorageLinkLabel;

        /**
         * super receives the outer languagesHelper. Every field below is only a lazy wrapper, so
         * building Labels resolves no text.
         */
        public Labels() {
            super(VendorsViewModel.this.languagesHelper);
            consentTextConfig = (Lazy) LazyKt.lazy(() -> {
                return VendorsViewModel.this.configurationRepository.getConfiguration().getPreferences().getContent();
            });
            // consentLabels and legIntLabels are null when the configuration has no text map for
            // them; otherwise the localized text is passed through LabelFormatter.
            consentLabels = (Lazy) LazyKt.lazy(() -> {
                final Map<String, String> textVendors = getConfig(this).getTextVendors();
                return textVendors != null ? LabelFormatter.formatTextVendors(this.languagesHelper.getTextFromMap(textVendors, TextTransform.NONE)) : null;
            });
            legIntLabels = (Lazy) LazyKt.lazy(() -> {
                final Map<String, String> subTextVendors = getConfig(this).getSubTextVendors();
                return subTextVendors != null ? LabelFormatter.formatSubTextVendors(this.languagesHelper.getTextFromMap(subTextVendors, TextTransform.NONE)) : null;
            });
            allPartnersLabel = (Lazy) LazyKt.lazy(() -> {
                // The count in brackets is the full vendor list, for example "All partners (12)"
                // with 12 vendors.
                return this.languagesHelper.getText("all_partners", TextTransform.NONE, null, null) + " (" + getAllVendors().size() + ')';
            });
            switchAllLabel = (Lazy) LazyKt.lazy(() -> {
                return this.languagesHelper.getText("switch_all", TextTransform.NONE, null, null);
            });
            // Entries come in reset, disable, enable order, as in the partner option lists below;
            // consentStateOptions uses disabled, enabled, unspecified order instead.
            resetAllPartnersOptions = (Lazy) LazyKt.lazy(() -> {
                final String[] elements = new String[3];
                elements[0] = this.languagesHelper.getText("reset_all_partners", TextTransform.NONE, null, null);
                elements[1] = this.languagesHelper.getText("disable_all_partners", TextTransform.NONE, null, null);
                elements[2] = this.languagesHelper.getText("enable_all_partners", TextTransform.NONE, null, null);
                return CollectionsKt.listOf(elements);
            });
            this.resetThisPartnerOptions = (Lazy) LazyKt.lazy(() -> {
                final String[] elements = new String[3];
                elements[0] = this.languagesHelper.getText("reset_this_partner", TextTransform.NONE, null, null);
                elements[1] = this.languagesHelper.getText("disable_this_partner", TextTransform.NONE, null, null);
                elements[2] = this.languagesHelper.getText("enable_this_partner", TextTransform.NONE, null, null);
                return CollectionsKt.listOf(elements);
            });
            openPartnerDetailsLabel = (Lazy) LazyKt.lazy(() -> {
                return this.languagesHelper.getText("open_partner_details", TextTransform.NONE, null, null);
            });
            // Ordered by DidomiToggle.State ordinal, since callers index it with the state's
            // ordinal.
            consentStateOptions = (Lazy) LazyKt.lazy(() -> {
                final String[] elements = new String[3];
                elements[0] = this.languagesHelper.getText("disabled", TextTransform.NONE, null, null);
                elements[1] = this.languagesHelper.getText("enabled", TextTransform.NONE, null, null);
                elements[2] = this.languagesHelper.getText("unspecified", TextTransform.NONE, null, null);
                return CollectionsKt.listOf(elements);
            });
            // createVendorToggleItem reads this list at the state's ordinal, so entry i is paired
            // with entry i of consentStateOptions.
            partnerConsentOptions = (Lazy) LazyKt.lazy(() -> {
                final String[] elements = new String[3];
                elements[0] = this.languagesHelper.getText("reset_partner_consent", TextTransform.NONE, null, null);
                elements[1] = this.languagesHelper.getText("disable_partner_consent", TextTransform.NONE, null, null);
                elements[2] = this.languagesHelper.getText("enable_partner_consent", TextTransform.NONE, null, null);
                return CollectionsKt.listOf(elements);
            });
            partnerLegIntOptions = (Lazy) LazyKt.lazy(() -> {
                final String[] elements = new String[3];
                elements[0] = this.languagesHelper.getText("reset_partner_li", TextTransform.NONE, null, null);
                elements[1] = this.languagesHelper.getText("disable_partner_li", TextTransform.NONE, null, null);
                elements[2] = this.languagesHelper.getText("enable_partner_li", TextTransform.NONE, null, null);
                return CollectionsKt.listOf(elements);
            });
            partnerDefaultDescription = (Lazy) LazyKt.lazy(() -> {
                final ConfigRepository configurationRepository = VendorsViewModel.this.configurationRepository;
                final TextResolver languagesHelper = this.languagesHelper;
                Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
                Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
                final String defaultDescription = configurationRepository.getConfiguration().getApp().getDescription();
                // Example: if the localized lookup returns an empty string, the app description is
                // returned instead, even when that is empty too.
                final String description = languagesHelper.getTextFromMap(configurationRepository.getConfiguration().getPreferences().getContent().getText(), TextTransform.NONE);
                // An empty localized description falls back to the app description from the
                // configuration.
                return description.length() == 0 ? defaultDescription : description;
            });
            // Shown as Texts.headerTitle.
            selectPartnersLabel = (Lazy) LazyKt.lazy(() -> {
                return this.languagesHelper.getText("select_partners", TextTransform.NONE, null, null);
            });
            // Also feeds savePreferencesItem, so both show the same resolved text.
            saveButtonLabel = (Lazy) LazyKt.lazy(() -> {
                return this.languagesHelper.getTextOrDefault(getConfig(this).getSave(), "save_11a80ec3", TextTransform.NONE);
            });
            // Uses saveButtonLabel's cached value, so evaluating this also evaluates
            // saveButtonLabel and consentTextConfig.
            savePreferencesItem = (Lazy) LazyKt.lazy(() -> {
                return new ButtonDescription(
                        (String)saveButtonLabel.getValue(),
                        languagesHelper.getText("save_vendor_preferences_and_back_to_purpose", TextTransform.NONE, null, null),
                        null,
                        false,
                        60);
            });
            additionalProcessingLabel = (Lazy) LazyKt.lazy(() -> {
                return languagesHelper.getText("additional_data_processing", TextTransform.NONE, null, null);
            });
            consentProcessingLabel = (Lazy) LazyKt.lazy(() -> {
                return languagesHelper.getText("data_processing_based_consent", TextTransform.NONE, null, null);
            });
            requiredProcessingLabel = (Lazy) LazyKt.lazy(() -> {
                return languagesHelper.getText("required_data_processing", TextTransform.NONE, null, null);
            });
            deviceStorageLabel = (Lazy) LazyKt.lazy(() -> {
                return languagesHelper.getText("device_storage", TextTransform.NONE, null, null);
            });
            legIntProcessingLabel = (Lazy) LazyKt.lazy(() -> {
                return languagesHelper.getText("data_processing_based_legitimate_interest", TextTransform.NONE, null, null);
            });
            userInfoItem = (Lazy) LazyKt.lazy(() -> {
                return new ButtonDescription(
                        languagesHelper.getText("user_information_title", TextTransform.NONE, null, null),
                        languagesHelper.getText("access_user_information", TextTransform.NONE, null, null),
                        null,
                        false,
                        60);
            });
            deviceStorageLinkLabel = (Lazy) LazyKt.lazy(() -> {
                return languagesHelper.getText("device_storage_link", TextTransform.NONE, null, null);
            });
            vendorsDescription = (Lazy) LazyKt.lazy(() -> {
                final String text = (String) consentLabels.getValue();
                // Null when consentLabels is null; otherwise the HTML is parsed once in legacy
                // mode and the Spanned result is kept.
                return text == null ? null : androidx.core.text.HtmlCompat.fromHtml(text, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
            });
        }

        /**
         * Unwraps consentTextConfig for the given Labels; whichever lazy calls it first causes the
         * preferences content to be fetched.
         */
        public static final AppConfiguration.Preferences2.PreferencesContent getConfig(Labels labels) {
            return (AppConfiguration.Preferences2.PreferencesContent) labels.consentTextConfig.getValue();
        }

        /**
         * createVendorToggleItem and createVendorLegIntItem both index this list by a
         * DidomiToggle.State ordinal, so it has to keep one entry for each state.
         */
        public final @NotNull
        List<String> getConsentStateOptions() {
            return (List<String>) consentStateOptions.getValue();
        }

        /**
         * Each typed accessor forces its lazy on the first call and returns the cached string
         * after that.
         */
        public final @NotNull
        String getAdditionalProcessingLabel() {
            return (String) additionalProcessingLabel.getValue();
        }

        /**
         * Used as the first value of the consent switch's ButtonDescription.
         */
        public final @NotNull
        String getConsentProcessingLabel() {
            return (String) consentProcessingLabel.getValue();
        }

        public final @NotNull
        String getRequiredProcessingLabel() {
            return (String) requiredProcessingLabel.getValue();
        }

        /**
         * Used as the first value of the legitimate-interest switch's ButtonDescription.
         */
        public final @NotNull
        String getLegIntProcessingLabel() {
            return (String) legIntProcessingLabel.getValue();
        }
    }
}
