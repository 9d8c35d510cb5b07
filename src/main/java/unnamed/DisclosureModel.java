/*
 * Holds view state for one vendor's device storage disclosures and turns each disclosure into
 * display text. The disclosures field must be assigned before findDisclosure, getDisclosuresList
 * or selectDisclosure is called; otherwise they throw the uninitialized-property exception.
 * selectDisclosure records the chosen index and disclosure. The describe methods format domain,
 * duration, storage type and purposes through the TextResolver and DurationFormatter. Purposes are
 * looked up in the VendorPurposeRepository by both IAB and Didomi ids.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.models.DeviceStorageDisclosure;
import io.didomi.sdk.models.DeviceStorageDisclosures;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Singleton
public class DisclosureModel extends BaseModel {
   @NotNull
   public final ConfigRepository configurationRepository;
   @NotNull
   public final TextResolver languagesHelper;
   @NotNull
   public final VendorPurposeRepository vendorRepository;
   public final int logoResourceId;
   /**
    * Set from outside after construction; each accessor below checks it and throws if it is still
    * null.
    */
   public DeviceStorageDisclosures disclosures;
   /**
    * currentIndex and currentDisclosure are changed together only by selectDisclosure;
    * currentDisclosure is null when the index is out of range.
    */
   public int currentIndex;
   @Nullable
   public DeviceStorageDisclosure currentDisclosure;
   public String storageTypeLabel;
   /** The name of the vendor whose disclosures these are. */
   public String name;

   @Inject
   public DisclosureModel(@NotNull ConfigRepository configurationRepository, @NotNull TextResolver languagesHelper,
           @NotNull VendorPurposeRepository vendorRepository) {
      Intrinsics.checkParameterIsNotNull(configurationRepository, "configurationRepository");
      Intrinsics.checkParameterIsNotNull(languagesHelper, "languagesHelper");
      Intrinsics.checkParameterIsNotNull(vendorRepository, "vendorRepository");
      this.configurationRepository = configurationRepository;
      this.languagesHelper = languagesHelper;
      this.vendorRepository = vendorRepository;
      // The logo resource id is read once from the Didomi singleton when the model is constructed,
      // so later changes there are not seen.
      this.logoResourceId = Didomi.Companion.getInstance().getLogoResourceId();
   }

   @Nullable
   public final DeviceStorageDisclosure findDisclosure(int index) {
      DeviceStorageDisclosures disclosures = this.disclosures;
      if (disclosures == null) {
         Intrinsics.throwUninitializedPropertyAccessException("disclosures");
         throw null;
      }

      List<DeviceStorageDisclosure> disclosuresList = disclosures.getDisclosuresList();
      DeviceStorageDisclosure disclosure;
      if (disclosuresList != null) {
         // getOrNull returns null for a negative index or one past the end, so an out-of-range
         // index yields null rather than an exception.
         disclosure = (DeviceStorageDisclosure)CollectionsKt.getOrNull(disclosuresList, index);
      } else {
         disclosure = null;
      }

      return disclosure;
   }

   @Nullable
   public final List<DeviceStorageDisclosure> getDisclosuresList() {
      DeviceStorageDisclosures disclosures = this.disclosures;
      if (disclosures == null) {
         Intrinsics.throwUninitializedPropertyAccessException("disclosures");
         throw null;
      }

      return disclosures.getDisclosuresList();
   }

   // Joins the domain and the humanized storage duration, each only when present
   @Nullable
   public String describeDomainAndDuration(@NotNull DeviceStorageDisclosure disclosure) {
      ArrayList<String> parts = new ArrayList<>();
      String domain = disclosure.getDomain();
      if (domain != null && domain.length() > 0) {
         parts.add(domain);
      }

      Long maxAgeSeconds = disclosure.getMaxAgeSeconds();
      if (maxAgeSeconds != null) {
         // A zero or negative max age is dropped, so it contributes no duration text.
         if (maxAgeSeconds.longValue() <= 0L) {
            maxAgeSeconds = null;
         }

         if (maxAgeSeconds != null) {
            long seconds = maxAgeSeconds.longValue();
            parts.add(DurationFormatter.INSTANCE.format(this.languagesHelper, seconds));
         }
      }

      // Parts are joined with a comma and a space. For example, a domain with a max age of 3600
      // seconds becomes the domain, then ", ", then the formatter's text for 3600. With no parts
      // the result is an empty string.
      return CollectionsKt.joinToString(parts, ", ", "", "", -1, "...", null);
   }

   /** The disclosure's name, or null when it has none. */
   @Nullable
   public final String nonEmptyIdentifierOrNull(@NotNull DeviceStorageDisclosure disclosure) {
      String identifier = disclosure.getIdentifier();
      return identifier == null || identifier.isEmpty() ? null : identifier;
   }

   /** The disclosure's domain, or null when it has none. */
   @Nullable
   public final String nonEmptyDomainOrNull(@NotNull DeviceStorageDisclosure disclosure) {
      String domain = disclosure.getDomain();
      return domain == null || domain.isEmpty() ? null : domain;
   }

   /**
    * Even when the index is out of range, the index is stored while currentDisclosure becomes
    * null.
    */
   public final void selectDisclosure(int index) {
      this.currentDisclosure = this.findDisclosure(index);
      this.currentIndex = index;
   }

   @Nullable
   public final String describeStoragePeriod(@NotNull DeviceStorageDisclosure disclosure) {
      Long maxAgeSeconds = disclosure.getMaxAgeSeconds();
      // A missing, zero or negative max age gives null.
      if (maxAgeSeconds == null || maxAgeSeconds.longValue() <= 0L) {
         maxAgeSeconds = null;
      }

      if (maxAgeSeconds == null) {
         return null;
      }

      long seconds = maxAgeSeconds;
      String duration = DurationFormatter.INSTANCE.format(this.languagesHelper, seconds);
      // The humanized duration replaces the {humanizedStorageDuration} placeholder in the
      // period_after_data_is_stored text.
      Map map = MapsKt.mapOf(new Pair<>("{humanizedStorageDuration}", duration));
      return this.languagesHelper.getText("period_after_data_is_stored", TextTransform.NONE, map, null);
   }

   /**
    * Resolves the disclosure's purposes in two passes. Each IAB id is matched to the first
    * available purpose with that id that is not a special feature, and then the Didomi ids are
    * looked up as a set. IAB matches come first in the result. Unknown IAB ids are dropped and a
    * repeated IAB id adds its purpose again, while repeated Didomi ids collapse. A null id list
    * counts as empty.
    */
   @NotNull
   public final List<Purpose> getPurposes(@NotNull DeviceStorageDisclosure disclosure) {
      Iterable purposes = disclosure.getPurposes();
      Iterable didomiMatches = null;
      Collection collection;
      if (purposes == null) {
         collection = null;
      } else {
         ArrayList found = new ArrayList<>();
         collection = found;
         for (String iabId : (Iterable<String>) purposes) {
            VendorPurposeRepository repository = this.vendorRepository;
            Objects.requireNonNull(repository);
            Intrinsics.checkParameterIsNotNull(iabId, "iabId");
            Iterable available = repository.getAvailablePurposes().values();
            ArrayList regularPurposes = new ArrayList<>();
            // Special features are excluded, so an IAB id that names only a special feature finds
            // no match.
            for (Object candidate : available) {
               if (!((Purpose) candidate).isSpecialFeature()) {
                  regularPurposes.add(candidate);
               }
            }

            Iterator iterator = regularPurposes.iterator();
            Object match;
            while (true) {
               if (!iterator.hasNext()) {
                  match = null;
                  break;
               }

               match = iterator.next();
               if (Intrinsics.areEqual(((Purpose) match).getIabId(), iabId)) {
                  break;
               }
            }

            Purpose purpose = (Purpose) match;
            if (purpose != null) {
               found.add(purpose);
            }
         }
      }

      if (collection == null) {
         collection = EmptyList.INSTANCE;
      }

      List<String> didomiPurposes = disclosure.getDidomiPurposes();
      if (didomiPurposes != null) {
         // Converting to a set removes duplicate Didomi ids before the lookup.
         didomiMatches = this.vendorRepository.getPurposesByIds(CollectionsKt.toSet(didomiPurposes));
      }

      return CollectionsKt.plus(collection, didomiMatches == null ? EmptyList.INSTANCE : didomiMatches);
   }

   @NotNull
   public String describePurposes(@NotNull DeviceStorageDisclosure disclosure) {
      // Purpose names come from getPurposes, so the IAB matches are formatted before the Didomi
      // ones.
      List<Purpose> purposes = this.getPurposes(disclosure);
      return PurposesFormatter.formatPurposeNames(this.languagesHelper, purposes);
   }

   @Nullable
   public final String describeStorageType(@NotNull DeviceStorageDisclosure disclosure) {
      String type = disclosure.getType();
      String key = null;
      if (type != null) {
         // The switch compares hash codes first and confirms with equals, so only the exact
         // strings cookie, app and web map to a text key. Any other type, or null, returns null.
         switch (type.hashCode()) {
         case -1354757532:
            if (type.equals("cookie")) {
               key = "cookie_storage";
            }
            break;
         case 96801:
            if (type.equals("app")) {
               key = "app_storage";
            }
            break;
         case 117588:
            if (type.equals("web")) {
               key = "web_storage";
            }
         }
      }

      if (key == null) {
         return null;
      }

      return this.languagesHelper.getText(key, TextTransform.NONE, null, null);
   }
}
