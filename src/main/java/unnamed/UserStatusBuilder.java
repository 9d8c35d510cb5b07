/*
 * Assembles a UserStatus snapshot from the vendor list, the stored consent token, the consent
 * store, configuration and the user ID. buildUserStatus first derives essential (always-on)
 * vendors and vendors declaring no purposes, then computes enabled and disabled vendor and purpose
 * sets by set union and subtraction, pairs them with the token's raw maps, formats dates and
 * substitutes empty strings for missing text. Each call reads fresh state from the repositories
 * and token; nothing is kept between calls.
 */
package unnamed;

import io.didomi.sdk.ConsentStatus;
import io.didomi.sdk.ConsentToken;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.UserStatus;

import java.text.DateFormat;
import kotlin.collections.CollectionsKt;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@Singleton
public final class UserStatusBuilder {
   @NotNull
   public final ConfigRepository configurationRepository;
   @NotNull
   public final ConsentStore consentRepository;
   @NotNull
   public final UserRepository userRepository;
   @NotNull
   public final VendorPurposeRepository vendorRepository;

   @NotNull
   public final UserStatus buildUserStatus() {
      Iterable vendors = this.vendorRepository.getVendors();
      ArrayList essentialVendors = new ArrayList<>();
      // Vendors the store reports as always on are added to both the consent and
      // legitimate-interest enabled sets below, whatever the token says.
      for (Object element : vendors) {
         if (this.consentRepository.isVendorAlwaysOn((Vendor) element)) {
            essentialVendors.add(element);
         }
      }

      ArrayList essentialVendorIdList = new ArrayList<>(essentialVendors.size());
      for (Object element : essentialVendors) {
         essentialVendorIdList.add(((Vendor) element).getId());
      }

      Set essentialVendorIds = CollectionsKt.toSet(essentialVendorIdList);
      vendors = this.vendorRepository.getVendors();
      ArrayList vendorsWithNoPurpose = new ArrayList<>();
      for (Object element : vendors) {
         Vendor it = (Vendor) element;
         // A vendor counts as purpose-free only when all three purpose lists are empty; such
         // vendors are added to the combined enabled set.
         if (it.getPurposeIds().isEmpty() && it.getLegIntPurposeIds().isEmpty() && it.getEssentialPurposeIds().isEmpty()) {
            vendorsWithNoPurpose.add(element);
         }
      }

      ArrayList vendorsWithNoPurposeIdList = new ArrayList<>(vendorsWithNoPurpose.size());
      for (Object element : vendorsWithNoPurpose) {
         vendorsWithNoPurposeIdList.add(((Vendor) element).getId());
      }

      Set vendorsWithNoPurposeIds = CollectionsKt.toSet(vendorsWithNoPurposeIdList);
      // A vendor in the token's enabled map is kept only if the store also reports its consent
      // status as ENABLE, so the token alone does not enable it.
      Iterable enabledVendorIds = CollectionsKt.toSet(this.getConsentToken().getEnabledVendors().keySet());
      ArrayList consentEnabledList = new ArrayList<>();
      for (Object element : enabledVendorIds) {
         String it = (String) element;
         if (this.consentRepository.getVendorConsentStatus(it) == ConsentStatus.ENABLE) {
            consentEnabledList.add(element);
         }
      }

      Set consentEnabledVendors = CollectionsKt.union(CollectionsKt.toSet(consentEnabledList), essentialVendorIds);
      // Disabled is every consent vendor not enabled: consent vendors {a,b,c} with enabled {a,x}
      // give disabled {b,c}, and x stays enabled though it is not a consent vendor.
      Set consentDisabledVendors = CollectionsKt.subtract(this.vendorRepository.getConsentVendorIds(), consentEnabledVendors);
      UserStatus.Ids consentVendors = new UserStatus.Ids(consentDisabledVendors, consentEnabledVendors);
      Iterable enabledLegitimateVendorIds = this.getConsentToken().getEnabledLegitimateVendors().keySet();
      ArrayList legitimateEnabledList = new ArrayList<>();
      for (Object element : enabledLegitimateVendorIds) {
         String it = (String) element;
         if (this.consentRepository.getVendorLegitimateStatus(it) == ConsentStatus.ENABLE) {
            legitimateEnabledList.add(element);
         }
      }

      Set legitimateEnabledVendors = CollectionsKt.union(CollectionsKt.toSet(legitimateEnabledList), essentialVendorIds);
      // Same rule for legitimate interest: vendors enabled in both token and store, plus essential
      // ones; the remaining legitimate-interest vendors are disabled.
      Set legitimateDisabledVendors = CollectionsKt.subtract(this.vendorRepository.getLegitimateInterestVendorIds(), legitimateEnabledVendors);
      UserStatus.Ids legitimateVendors = new UserStatus.Ids(legitimateDisabledVendors, legitimateEnabledVendors);
      ConsentPolicy tcfConfiguration = this.configurationRepository.getTcfPolicy();
      // This pair copies the token's raw purpose maps, while purposesConsent below is derived;
      // both go into UserStatus.Purposes.
      UserStatus.Ids consent = new UserStatus.Ids(CollectionsKt.toSet(this.getConsentToken().getDisabledPurposes().keySet()), CollectionsKt.toSet(this.getConsentToken().getEnabledPurposes().keySet()));
      // A purpose is enabled if it is essential, consented or enabled by legitimate interest;
      // every other purpose from the vendor repository is disabled.
      Set enabledPurposeIds = CollectionsKt.union(CollectionsKt.union(CollectionsKt.toSet(this.consentRepository.getEssentialPurposeIds()), CollectionsKt.toSet(this.getConsentToken().getEnabledPurposes().keySet())), CollectionsKt.toSet(this.getConsentToken().getEnabledLegitimatePurposes().keySet()));
      Set disabledPurposeIds = CollectionsKt.subtract(this.vendorRepository.getPurposeIds(), enabledPurposeIds);
      UserStatus.Ids purposesConsent = new UserStatus.Ids(disabledPurposeIds, enabledPurposeIds);
      Set<String> essentialPurposeIds = this.consentRepository.getEssentialPurposeIds();
      UserStatus.Ids purposesLI = new UserStatus.Ids(CollectionsKt.toSet(this.getConsentToken().getDisabledLegitimatePurposes().keySet()), CollectionsKt.toSet(this.getConsentToken().getEnabledLegitimatePurposes().keySet()));
      UserStatus.Purposes purposes = new UserStatus.Purposes(purposesConsent, consent, purposesLI, essentialPurposeIds);
      UserStatus.Ids consent2 = new UserStatus.Ids(CollectionsKt.toSet(this.getConsentToken().getDisabledVendors().keySet()), CollectionsKt.toSet(this.getConsentToken().getEnabledVendors().keySet()));
      // Enabled by either basis, minus any vendor disabled by either, plus purpose-free vendors.
      // E.g. consent enabled {a,b}, consent disabled {c}, LI enabled {c}, LI disabled {b},
      // purpose-free {d}: union {a,b,c}, minus {c} gives {a,b}, minus {b} gives {a}, plus {d}
      // gives {a,d}.
      Set enabledVendorsIds = CollectionsKt.union(CollectionsKt.subtract(CollectionsKt.subtract(CollectionsKt.union(consentVendors.getEnabled(), legitimateVendors.getEnabled()), consentVendors.getDisabled()), legitimateVendors.getDisabled()), vendorsWithNoPurposeIds);
      // Disabled is every consent or legitimate-interest vendor outside that combined enabled set.
      Set disabledVendorsIds = CollectionsKt.subtract(CollectionsKt.union(this.vendorRepository.getConsentVendorIds(), this.vendorRepository.getLegitimateInterestVendorIds()), enabledVendorsIds);
      UserStatus.Ids consentLI = new UserStatus.Ids(disabledVendorsIds, enabledVendorsIds);
      UserStatus.Ids legitimateInterest = new UserStatus.Ids(CollectionsKt.toSet(this.getConsentToken().getDisabledLegitimateVendors().keySet()), CollectionsKt.toSet(this.getConsentToken().getEnabledLegitimateVendors().keySet()));
      UserStatus.Vendors userVendors = new UserStatus.Vendors(consentLI, consentVendors, legitimateVendors, consent2, legitimateInterest);
      String additionalConsent = this.consentRepository.getAdditionalConsent();
      // Both strings fall back to empty, so UserStatus receives non-null text for them.
      String euconsentString = additionalConsent != null ? additionalConsent : "";
      String tcString = this.consentRepository.getConsentString();
      String iabString = tcString != null ? tcString : "";
      Date created = this.getConsentToken().getCreated();
      String formattedUpdated = null;
      String formattedCreated;
      if (created == null) {
         formattedCreated = null;
      } else {
         // A new SimpleDateFormat is built for each use, as the class is not thread-safe; the zone
         // is set to UTC so the literal Z suffix holds.
         DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
         format.setTimeZone(TimeZone.getTimeZone("UTC"));
         formattedCreated = format.format(created);
      }

      // A null created date yields an empty string; the updated date below follows the same rule.
      String createdTimestamp = formattedCreated != null ? formattedCreated : "";
      Date updated = this.getConsentToken().getUpdated();
      if (updated != null) {
         DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
         format.setTimeZone(TimeZone.getTimeZone("UTC"));
         formattedUpdated = format.format(updated);
      }

      String updatedTimestamp = formattedUpdated != null ? formattedUpdated : "";
      String userId = this.userRepository.userId;
      // The configured TCF version is passed as its decimal string.
      String tcfVersion = String.valueOf(tcfConfiguration.getVersion());
      return new UserStatus(purposes, userVendors, userId, createdTimestamp, updatedTimestamp, iabString, euconsentString, tcfVersion);
   }

   public final ConsentToken getConsentToken() {
      // Each call goes back to the consent store; buildUserStatus calls this many times instead of
      // holding one token.
      return this.consentRepository.getConsentToken();
   }

   @Inject
   public UserStatusBuilder(@NotNull ConfigRepository configurationRepository, @NotNull ConsentStore consentRepository, @NotNull UserRepository userRepository, @NotNull VendorPurposeRepository vendorRepository) {
      super();
      this.configurationRepository = configurationRepository;
      this.consentRepository = consentRepository;
      this.userRepository = userRepository;
      this.vendorRepository = vendorRepository;
   }
}
