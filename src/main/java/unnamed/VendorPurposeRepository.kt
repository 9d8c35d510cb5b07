/*
 * Assembles, once at construction, the catalogue of purposes and vendors that a consent notice
 * works from. It merges the Didomi and IAB vendor lists with the publisher's custom purposes and
 * vendors from the configuration. The init block runs in a fixed order: purposes and special
 * features first, then the merged vendor map, then the set of enabled vendors, then publisher
 * restrictions that rewrite those vendors' purpose lists, and last the purposes, features, special
 * purposes and id sets derived from the vendors that remain. Purpose and Vendor objects are shared
 * and changed in place along the way, so flags and lists read later reflect every earlier step.
 * The query methods only read the finished collections; applyCustomPurposeTexts, run last,
 * rewrites purpose texts.
 */
package unnamed

import com.iabtcf.v2.RestrictionType
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.Feature
import io.didomi.sdk.models.SpecialPurpose
import unnamed.AppConfiguration.App.Vendors.IabVendors.PublisherRestriction.RestrictionType2
import unnamed.AppConfiguration.App.Vendors.IabVendors.PublisherRestriction.RestrictionVendors.Type as RestrictionVendorsType
import java.util.regex.Pattern

/**
 * Builds the purposes, vendors, features, special purposes and publisher restrictions available from the configuration.
 */
class VendorPurposeRepository (
    val configurationRepository: ConfigRepository,
    val textResolver: TextResolver,
    val vendorListSource: VendorListSource
) {

    /**
     * Purposes keyed by id: the Didomi list's purposes, the custom purposes with a valid id, and,
     * when special features are on, the special features, which replace any purpose with the same
     * id. The same Purpose objects are later flagged and re-texted in place, so every holder sees
     * those changes.
     */
    val availablePurposes : Map<String, Purpose>

    // All known vendors, including the ones that are not enabled
    val allVendors: LinkedHashMap<String, Vendor>

    /**
     * Publisher restrictions that passed validation; empty whenever special features are off,
     * since restrictions are only built in that case.
     */
    val restrictions: List<PublisherRestriction>

    /**
     * All the vendors that are enabled in the configuration and have data usage information available (purposes, special purposes,
     * features, special features).
     */
    val vendors: Set<Vendor>
    /**
     * Only the purposes referenced by the consent, legitimate-interest, essential or
     * special-feature lists of the enabled vendors with data usage, in first-seen order.
     */
    val purposes: Set<Purpose>

    /**
     * Built from the IAB vendor list for the feature ids used by enabled vendors; ids missing from
     * that list are dropped.
     */
    val features: Set<Feature>
    /**
     * Built the same way as features, from the special purpose ids used by enabled vendors.
     */
    val specialPurposes: Set<SpecialPurpose>

    /**
     * Consent and legitimate-interest ids of non-essential purposes and of enabled vendors, filled
     * at the end of init from purposes and vendors.
     */
    val idSets: ConsentIdSets

    init {

        // Custom vendor ids are prefixed with "c:"
        val customVendors = configurationRepository.appConfiguration.app.vendors.custom.map { vendor ->
            if (vendor.id?.startsWith("c:") == true) {
                // Ids that already carry the prefix keep their value, so "c:abc" and "abc" both
                // end up as "c:abc".
                vendor.toVendor()
            } else {
                vendor.copy(id = "c:${vendor.id}").toVendor()
            }
        }.toSet()

        // Didomi purposes form the base map; a custom purpose with the same id overwrites the
        // Didomi one below.
        val purposes = configurationRepository.didomiVendorList.purposes

        // Build a list of all purposes (including custom ones)
        val finalPurposes = purposes.associateBy { it.id }.toMutableMap()

        // Add all custom purposes
        val pattern = Pattern.compile("^[A-Za-z0-9-_]+\$")
        // An invalid id is only logged, so that custom purpose is left out of availablePurposes.
        // The pattern accepts letters, digits, '-' and '_': "my_purpose-2" passes, "my purpose"
        // fails.
        for (customPurpose in configurationRepository.appConfiguration.app.customPurposes) {
            // Verify that the ID only contains alphanumeric characters, minus or underscore
            if (pattern.matcher(customPurpose.id).matches()) {
                val purpose = Purpose(
                    customPurpose.id,
                    null,
                    textResolver.resolve(customPurpose.name),
                    textResolver.resolve(customPurpose.description),
                    "",
                    isCustom = true
                )
                // Assigning to an existing key replaces the Didomi purpose while keeping its place
                // in the map order.
                finalPurposes[customPurpose.id] = purpose
            } else {
                Log.e("The custom purpose ID ${customPurpose.id} is invalid. It must be a lowercase string with only alphabetical characters, numbers, - or _ ([a-z0-9-_)])")
            }
        }

        // Add special features
        availablePurposes = if (configurationRepository.hasSpecialFeatures()) {
            // Each special feature becomes a Purpose flagged isSpecialFeature and keyed by its id,
            // so it can be looked up and restricted like a purpose while its iabId still matches
            // vendors' specialFeatureIds.
            val specialFeatureItems = configurationRepository.didomiVendorList.specialFeatures
            val specialFeaturesMapped = specialFeatureItems.map { specialFeature ->
                specialFeature.id to Purpose(
                        specialFeature.id,
                        specialFeature.iabId,
                        specialFeature.name,
                        specialFeature.description,
                        specialFeature.descriptionLegal,
                        isSpecialFeature = true
                )
            }.toMap()

            // Copying into a LinkedHashMap keeps purposes first and appends special features after
            // them; a special feature whose id equals a purpose id replaces that entry in its
            // original position.
            LinkedHashMap(finalPurposes).apply {
                putAll(specialFeaturesMapped)
            }
        } else {
            finalPurposes.toMap()
        }

        // Build a list of all vendors
        val iabVendorList = configurationRepository.iabVendorList.vendors.values
        val vendors = configurationRepository.didomiVendorList.vendors
        // First, index the IAB vendors by their id
        val indexedIabVendors = LinkedHashMap<String, Vendor>()
        for (iabVendor in iabVendorList) {
                    // IAB vendors are trimmed before indexing so their consent and
                    // legitimate-interest lists only name known purposes; a merged vendor below
                    // reuses this trimmed object.
                    applyPurposeDetails(iabVendor, availablePurposes)
                    indexedIabVendors[iabVendor.id] = iabVendor
                }

        // This list stores the IAB IDs of all IAB vendors that are covered by least one Didomi vendor.
        val iabVendorsCovered = ArrayList<String>()
        val currentVendorList = LinkedHashMap<String, Vendor>()
        for (v in vendors) {
            val namespaces = v.namespaces
            // A Didomi vendor is linked to an IAB vendor through its iab2 namespace id, resolved
            // with findVendor against the IAB index.
            val iabVendor = namespaces?.iab2?.let { iab2Id ->
                val vendor1 = findVendor(indexedIabVendors, iab2Id)
                if (vendor1?.isIABVendor() == true) {
                    vendor1
                } else {
                    // The iab2 id does not link to an IAB vendor, so it is cleared
                    namespaces?.iab2 = null
                    null
                }
            }

            if (iabVendor != null) {
                // Covered ids are what stops the loop after this one from adding the same IAB
                // vendor a second time.
                if (iabVendor.id == v.id && iabVendor.iabId != null) {
                    // The Didomi vendor is the IAB vendor itself
                    iabVendorsCovered.add(iabVendor.iabId as String)
                } else {
                    // We found an IAB vendor that maps on the current Didomi vendor.

                    // Update the IDs of the IAB vendor to the ones specific to the Didomi vendor.
                    iabVendorsCovered.add(iabVendor.id)
                    // Example: IAB vendor "755" linked from Didomi vendor "vendor-a" ends with id
                    // "vendor-a" and iabId "755", is stored under "vendor-a", and "755" is marked
                    // covered. The object in indexedIabVendors is the same one, so it changes too.
                    iabVendor.iabId = iabVendor.id
                    iabVendor.id = v.id

                    // Replace the namespace values with the one given by Didomi
                    iabVendor.namespace = v.namespace
                    iabVendor.namespaces = v.namespaces
                }
                // Merged entries and plain Didomi vendors share one LinkedHashMap keyed by the
                // Didomi id, in Didomi list order.
                currentVendorList[v.id] = iabVendor
            } else {
                // Apply purpose details to the vendor
                applyPurposeDetails(v, availablePurposes)
                currentVendorList[v.id] = v
            }
        }
        // Uncovered IAB vendors are appended after all Didomi entries under their IAB id; a key
        // already present would be overwritten.
        for ((key, value) in indexedIabVendors) {
            // Add all IAB vendors that have not been already found!
            if (!iabVendorsCovered.contains(key)) {
                currentVendorList[key] = value
            }
        }

        // Finally, add the custom vendors
        val vendorsById = currentVendorList.toMutableMap()
        // Custom vendors go last and overwrite any entry with the same prefixed id; they are
        // trimmed like the others so they reference no unknown purpose.
        for (customVendor in customVendors) {
            applyPurposeDetails(customVendor, availablePurposes)
            vendorsById[customVendor.id] = customVendor
        }

        // toMutableMap produces a LinkedHashMap, which is what lets this cast hold; the order is
        // merged and Didomi vendors, then uncovered IAB vendors, then custom vendors.
        allVendors = vendorsById as LinkedHashMap<String, Vendor>

        val configVendors = configurationRepository.appConfiguration.app.vendors.iab
        val configDidomiVendors = configurationRepository.appConfiguration.app.vendors.didomi


        // Find enabled vendors
        val enabledVendors: MutableSet<Vendor> = mutableSetOf()
        // With the IAB 'all' setting, every IAB vendor in allVendors is enabled unless its id or
        // its iabId is excluded, so a merged vendor can be excluded by either its Didomi id or its
        // IAB id.
        if (configVendors.isAll()) {
            // IAB: All vendors but exclusions
            enabledVendors.addAll(
                allVendors.values.filter { vendor ->
                    vendor.isIABVendor() && !(vendor.id in configVendors.exclude || vendor.iabId in configVendors.exclude)
                }
            )
        } else {
            // IAB: Explicitly enabled vendors
            val otherVendors = configVendors.include.mapNotNull {
                // Included ids go through findVendor, and ids that resolve to nothing are dropped;
                // the exclusion here checks only the vendor id, not the iabId.
                findVendor(allVendors, it)
            }.filter {
                it.id !in configVendors.exclude
            }
            enabledVendors.addAll(otherVendors)
        }

        // Didomi vendors
        enabledVendors.addAll(
            configDidomiVendors.mapNotNull {
                // Didomi vendor ids are looked up by exact key in allVendors, and unknown ids are
                // skipped.
                allVendors[it]
            }
        )

        // Custom vendors are always enabled
        enabledVendors.addAll(customVendors)

        // Remove possible duplicates
        val finalVendors = enabledVendors.toSet()

        // Restrictions are built and applied only when special features are enabled; otherwise the
        // enabled vendors keep their purpose lists unchanged.
        this.restrictions = if (configurationRepository.hasSpecialFeatures()) {
            val publisherRestrictions = configurationRepository
                .appConfiguration
                .app
                .vendors
                .iab
                .restrictions
                ?.mapNotNull { pr ->
                    val maxVendorId = configurationRepository.iabVendorList.maxVendorId

                    // Purposes
                    val purposeId = pr.purposeId

                    // Purpose can't be null, otherwise the restriction is ignored
                    val purpose = availablePurposes[purposeId] ?: run {
                        // Each failed check logs and returns null from the mapNotNull lambda, so
                        // one bad restriction is skipped while the others are still processed.
                        Log.e("Purpose id $purposeId specified in publisher restrictions is not an existing purpose")
                        return@mapNotNull null
                    }

                    // Purpose iabId can't be null, otherwise the restriction is ignored
                    val purposeIabId = purpose.iabId ?: run {
                        Log.e("Purpose ${purpose.id} specified in publisher restrictions is not a TCF purpose")
                        return@mapNotNull null
                    }

                    // The TCF purpose id must parse as an integer: "7" gives 7, while "abc" drops
                    // the restriction.
                    val purposeIabIntId = try {
                        purposeIabId.toInt()
                    } catch (nfe: NumberFormatException) {
                        Log.e("Error: Purpose iabId $purposeIabId is not an integer")
                        return@mapNotNull null
                    }

                    // Restriction type can't be unknown, otherwise the restriction is ignored
                    val restrictionType = pr.toRestrictionType()
                    // Checks run in order: special features accept only 'disallow', the purpose
                    // with id "cookies" accepts only 'allow' or 'disallow', and any other purpose
                    // accepts every type except UNKNOWN.
                    val isValidRestrictionType = if (purpose.isSpecialFeature && restrictionType != RestrictionType2.DISALLOW) {
                        Log.e("Invalid restriction type $restrictionType for purpose ${purpose.id}: Only 'disallow' type is valid for special features")
                        false
                    } else if (purpose.id == "cookies" && restrictionType != RestrictionType2.ALLOW && restrictionType != RestrictionType2.DISALLOW) {
                        Log.e("Invalid restriction type $restrictionType for purpose cookies: Only 'allow' and 'disallow' type are valid for Cookies purpose")
                        false
                    } else {
                        restrictionType != RestrictionType2.UNKNOWN
                    }
                    if (!isValidRestrictionType) {
                        return@mapNotNull null
                    }

                    // Vendors
                    val prVendors = pr.vendors ?: run {
                        Log.e("No Vendor information for publisher restriction ${pr.id}")
                        return@mapNotNull null
                    }

                    // An 'allow' restriction is stored as a 'not allowed' restriction for every vendor that is not listed
                    val isRestrictionAllow = pr.toRestrictionType() == RestrictionType2.ALLOW

                    // The restriction is built first and then checked and filled in by the also
                    // block; a null returned there still drops it from the result.
                    return@mapNotNull PublisherRestriction(
                        purposeId = purposeId ?: "",
                        purposeIntId = purposeIabIntId,
                        specialFeature = purpose.isSpecialFeature,
                        restrictionType = when (pr.toRestrictionType()) {
                            RestrictionType2.DISALLOW -> RestrictionType.NOT_ALLOWED
                            RestrictionType2.ALLOW -> RestrictionType.NOT_ALLOWED
                            RestrictionType2.REQUIRE_CONSENT -> RestrictionType.REQUIRE_CONSENT
                            RestrictionType2.REQUIRE_LI -> RestrictionType.REQUIRE_LEGITIMATE_INTEREST
                            else -> null
                        } ?: run {
                            // Unknown restriction type not handled by the library
                            return@mapNotNull null
                        }
                    ).also { publisherRestriction ->
                        val vendorsType = prVendors.typeEnum
                        // An 'allow' covering all vendors restricts nobody, so it is dropped with
                        // only a debug log.
                        if (isRestrictionAllow && vendorsType == RestrictionVendorsType.ALL) {
                            Log.d("Ignored restriction of type 'allow' with vendors type 'all' for purpose ${purpose.id}")
                            return@mapNotNull null
                        }
                        // Special features only accept restrictions that cover all vendors.
                        if (purpose.isSpecialFeature && vendorsType != RestrictionVendorsType.ALL) {
                            Log.e("Invalid restriction vendors type $vendorsType for purpose ${purpose.id}: Only vendor restriction 'all' is valid for special features")
                            return@mapNotNull null
                        }

                        when (vendorsType) {
                            RestrictionVendorsType.LIST -> {
                                if (isRestrictionAllow) {
                                    // For an allow list, vendors holds the enabled IAB vendors that
                                    // are not listed, and vendorIds holds every vendor id that is
                                    // not listed. Both describe the restricted group.
                                    publisherRestriction.vendors = finalVendors.filter { v -> v.isIABVendor() && prVendors.ids.none { finalVendors.findVendorInSet(it) == v } }.map { it.id }.toSet()
                                    // Example: maxVendorId 5 and listed ids "2", "x", "4": "x" is
                                    // logged and skipped, leaving vendorIds {1, 3, 5}. With
                                    // maxVendorId below 1 the range is empty.
                                    publisherRestriction.vendorIds = prVendors.ids.mapNotNull { vendorId ->
                                        try {
                                            vendorId.toInt()
                                        } catch (e: NumberFormatException) {
                                            Log.e("Invalid vendor id $vendorId in publisher restriction for purpose ${purpose.id}")
                                            null
                                        }
                                    }.let { vendorIdList ->
                                        // Restrict every vendor id that is not listed
                                        (IntRange(1, maxVendorId).filter { !vendorIdList.contains(it) }).toSet()
                                    }
                                } else {
                                    // For the other types, vendors keeps the listed ids, as
                                    // written, that resolve to an enabled IAB vendor, while
                                    // vendorIds keeps only the numeric ones for which the
                                    // restriction changes something. Ids that resolve to no
                                    // enabled vendor are skipped without a log.
                                    val handledVendorIds = mutableSetOf<String>()
                                    val handledIntVendorIds = mutableSetOf<Int>()

                                    // Loop through all vendors specified in the restriction
                                    prVendors.ids.forEach { vendorId ->
                                        finalVendors.findVendorInSet(vendorId)?.let { vendor ->
                                            // Make sure we have a vendor with a proper IAB ID
                                            if (!vendor.isIABVendor()) {
                                                Log.e("Vendor $vendorId specified in publisher restrictions is not a valid IAB vendor.")
                                                return@forEach
                                            }

                                            // Add a valid IAB vendor
                                            handledVendorIds.add(vendorId)

                                            // Apply the restriction only for valid restriction, considering the purpose type (features not applying), it's flexibility and LI/consent purpose
                                            val restrictionPurposeId = publisherRestriction.purposeId
                                            // REQUIRE_LI applies only to a flexible purpose the
                                            // vendor holds under consent, REQUIRE_CONSENT only to
                                            // a flexible one it holds under legitimate interest,
                                            // and NOT_ALLOWED to any non-special-feature purpose
                                            // held under either basis. Example: purposeIds ["1"],
                                            // legIntPurposeIds ["7"], flexiblePurposeIds ["7"]
                                            // with REQUIRE_CONSENT on "7" is valid.
                                            val isValidForVendor = when (publisherRestriction.restrictionType) {
                                                RestrictionType.REQUIRE_LEGITIMATE_INTEREST -> vendor.purposeIds.contains(restrictionPurposeId) && vendor.flexiblePurposeIds.contains(restrictionPurposeId)
                                                RestrictionType.REQUIRE_CONSENT -> vendor.legIntPurposeIds.contains(restrictionPurposeId) && vendor.flexiblePurposeIds.contains(restrictionPurposeId)
                                                RestrictionType.NOT_ALLOWED -> !publisherRestriction.specialFeature && (vendor.purposeIds.contains(restrictionPurposeId) || vendor.legIntPurposeIds.contains(restrictionPurposeId))
                                                else -> null
                                            }

                                            if (isValidForVendor == true) {
                                                try {
                                                    // A valid vendor whose listed id is not numeric
                                                    // stays in vendors but is missing from vendorIds.
                                                    handledIntVendorIds.add(vendorId.toInt())
                                                } catch (e: NumberFormatException) {
                                                    Log.e("Vendor ids for publisher restrictions should be numerical values. Invalid value: $vendorId")
                                                }
                                            }
                                        }
                                    }

                                    // Set all valid IAB vendors
                                    publisherRestriction.vendors = handledVendorIds
                                    // Set only vendors to which the restriction applies
                                    publisherRestriction.vendorIds = handledIntVendorIds
                                }
                            }
                            RestrictionVendorsType.ALL -> {
                                // vendors comes from RestrictionVendorIds.from over the enabled
                                // vendors, and vendorIds covers 1 through maxVendorId, e.g. {1, 2,
                                // 3} for a max of 3.
                                publisherRestriction.vendors = RestrictionVendorIds.from(finalVendors, null)
                                // All vendor ids from 1 to the max vendor id
                                publisherRestriction.vendorIds = IntRange(1, maxVendorId).toSet()
                            }
                            else -> {
                                // Any other vendors type drops the restriction.
                                Log.e("Invalid restriction vendors type: ${prVendors.typeEnum}")
                                return@mapNotNull null
                            }
                        }

                        // A restriction left with no vendor ids is dropped; for an 'allow' list
                        // this happens when every enabled IAB vendor is listed.
                        if (publisherRestriction.vendors.isNullOrEmpty()) {
                            Log.e("No valid vendor information for publisher restriction ${pr.id}")
                            return@mapNotNull null
                        }
                    }
                } ?: emptyList()

            // Apply the restrictions to the data usage of the restricted vendors
            for (publisherRestriction in publisherRestrictions) {
                // Restrictions are applied in order to the enabled vendor objects themselves, so a
                // later restriction sees the lists earlier ones left, and the data-usage filter
                // and purpose gathering below read these edited lists.
                val restrictedVendorIds = publisherRestriction.vendors ?: continue
                for (vendorId in restrictedVendorIds) {
                    val vendor = finalVendors.findVendorInSet(vendorId) ?: continue
                    when (publisherRestriction.restrictionType) {
                        RestrictionType.NOT_ALLOWED -> {
                            if (publisherRestriction.specialFeature) {
                                val specialFeatureId = publisherRestriction.purposeIntId.toString()
                                // Special features are matched through the restriction's integer
                                // TCF id turned back into a string, e.g. 1 becomes "1".
                                vendor.specialFeatureIds = vendor.specialFeatureIds.filter { it != specialFeatureId }
                            } else {
                                // A non-special restriction removes the purpose from both bases,
                                // whether or not it is flexible.
                                val restrictionPurposeId = publisherRestriction.purposeId
                                if (vendor.purposeIds.contains(restrictionPurposeId)) {
                                    vendor.purposeIds = vendor.purposeIds.filter { it != restrictionPurposeId }.toMutableList()
                                }
                                if (vendor.legIntPurposeIds.contains(restrictionPurposeId)) {
                                    vendor.legIntPurposeIds = vendor.legIntPurposeIds.filter { it != restrictionPurposeId }.toMutableList()
                                }
                            }
                        }
                        RestrictionType.REQUIRE_CONSENT -> {
                            val restrictionPurposeId = publisherRestriction.purposeId
                            // A purpose held under legitimate interest is always removed, and
                            // moves to consent, placed first, only when it is flexible and not
                            // already there. Example: legIntPurposeIds ["2", "7"], purposeIds
                            // ["1"], flexible ["7"] on "7" gives ["2"] and ["7", "1"].
                            if (vendor.legIntPurposeIds.contains(restrictionPurposeId)) {
                                vendor.legIntPurposeIds = vendor.legIntPurposeIds.filter { it != restrictionPurposeId }.toMutableList()
                                // A flexible purpose moves from legitimate interest to consent
                                if (vendor.flexiblePurposeIds.contains(restrictionPurposeId) && !vendor.purposeIds.contains(restrictionPurposeId)) {
                                    val newPurposeIds = mutableListOf(restrictionPurposeId)
                                    newPurposeIds.addAll(vendor.purposeIds)
                                    vendor.purposeIds = newPurposeIds
                                }
                            }
                        }
                        RestrictionType.REQUIRE_LEGITIMATE_INTEREST -> {
                            val restrictionPurposeId = publisherRestriction.purposeId
                            // Mirror of the consent case: the purpose leaves purposeIds and, when
                            // flexible and not already present, is put first in legIntPurposeIds.
                            if (vendor.purposeIds.contains(restrictionPurposeId)) {
                                vendor.purposeIds = vendor.purposeIds.filter { it != restrictionPurposeId }.toMutableList()
                                // A flexible purpose moves from consent to legitimate interest
                                if (vendor.flexiblePurposeIds.contains(restrictionPurposeId) && !vendor.legIntPurposeIds.contains(restrictionPurposeId)) {
                                    val newLegIntPurposeIds = mutableListOf(restrictionPurposeId)
                                    newLegIntPurposeIds.addAll(vendor.legIntPurposeIds)
                                    vendor.legIntPurposeIds = newLegIntPurposeIds
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            publisherRestrictions
        } else {
            emptyList()
        }

        // Only keep enabled vendors that have data usage
        this.vendors = finalVendors.filter {
            (it.purposeIds.isNotEmpty()
                    || it.legIntPurposeIds.isNotEmpty()
                    || it.specialPurposeIds.isNotEmpty()
                    || it.essentialPurposeIds.isNotEmpty()
                    || it.featureIds.isNotEmpty()
                    || it.specialFeatureIds.isNotEmpty())
        }.toSet()

        // Restrict purposes list only to purposes used by the enabled vendors
        var purposesGathered = LinkedHashSet<Purpose>()
        // Flags are set on the shared Purpose objects in availablePurposes and never cleared, so a
        // purpose used for consent by one vendor and legitimate interest by another carries both
        // flags. Ids absent from availablePurposes are skipped.
        for (vendor in this.vendors) {
            for (purposeId in vendor.purposeIds) {
                val purpose = availablePurposes[purposeId]
                if (purpose != null) {
                    purpose.isConsent = true
                    purposesGathered.add(purpose)
                }
            }
            for (purposeId in vendor.legIntPurposeIds) {
                availablePurposes[purposeId]?.let { purpose ->
                    purpose.isLegitimateInterest = true
                    purposesGathered.add(purpose)
                }
            }
            for (purposeId in vendor.essentialPurposeIds) {
                availablePurposes[purposeId]?.let { purpose ->
                    purpose.isEssential = true
                    purposesGathered.add(purpose)
                }
            }
            if (configurationRepository.hasSpecialFeatures()) {
                purposesGathered = LinkedHashSet(purposesGathered)
                // Special features are matched by iabId against every available purpose and are
                // marked for consent.
                for (specialFeatureId in vendor.specialFeatureIds) {
                    availablePurposes.values.filter { it.iabId == specialFeatureId }.forEach {
                        it.isConsent = true
                        purposesGathered.add(it)
                    }
                }
            }
        }
        // purposes keeps the first-seen order across vendors.
        this.purposes = purposesGathered


        // Then set the features
        this.features = this.vendors
            .flatMap { it.featureIds }
            .toSet()
            .mapNotNull { f1 ->
                f1.let {
                // Feature ids are de-duplicated before the lookup in the IAB vendor list; missing
                // ones are dropped and null texts become empty strings.
                configurationRepository.iabVendorList.features[it]?.let { f2 ->
                    Feature(
                        f2.id ?: "",
                        f2.iabId,
                        f2.name ?: "",
                        f2.description ?: "",
                        f2.descriptionLegal ?: ""
                    )
                }
            }
        }.toSet()

        // Then the special purposes
        this.specialPurposes = this.vendors
            .flatMap { it.specialPurposeIds }
            .toSet()
            .mapNotNull { sp1 ->
                sp1.let {
                    // Special purposes use the same lookup and empty-string defaults as features.
                    configurationRepository.iabVendorList.specialPurposes[it]?.let { sp2 ->
                        SpecialPurpose(
                            sp2.id ?: "",
                            sp2.iabId,
                            sp2.name ?: "",
                            sp2.description ?: "",
                            sp2.descriptionLegal ?: "")
                    }
            }
        }.toSet()

        // Prepare idSets including not essential purposes only
        val purposeIdSetConsent = getConsentNotEssentialPurposes().map { it.id }.toSet()
        // Built from purposes and vendors, which are final by now; without special features no
        // legitimate-interest purpose ids are kept and every enabled vendor counts for consent.
        val purposeIdSetLi = if (configurationRepository.hasSpecialFeatures()) getLegitimateInterestNotEssentialPurposes().map { it.id }.toSet() else emptySet()
        val vendorIdSetConsent = getConsentVendorIds()
        val vendorIdSetLi = getLegitimateInterestVendorIds()
        idSets = ConsentIdSets(
            purposesConsent = purposeIdSetConsent,
            purposesLi = purposeIdSetLi,
            vendorsConsent = vendorIdSetConsent,
            vendorsLi = vendorIdSetLi)

        // Runs last because it reads features and specialPurposes, which must already be assigned.
        applyCustomPurposeTexts()
    }

    /**
     * Resolves the custom purposes' names and descriptions again, and, when vendorListSource has a
     * vendor list, binds every purpose with a non-empty iabId, plus features and special purposes,
     * to their entries in it through PurposeBinder. Custom ids that never made it into
     * availablePurposes are skipped.
     */
    fun applyCustomPurposeTexts() {
        for (customPurpose in configurationRepository.appConfiguration.app.customPurposes) {
            // Destructuring takes the first three components of the custom purpose in order: id,
            // name, description.
            val (id, purposeName, description) = customPurpose
            val purpose = availablePurposes[id] ?: continue
            purpose.name = textResolver.resolve(purposeName)
            purpose.description = textResolver.resolve(description)
        }

        val remoteSdkVendorList = vendorListSource.vendorList
        // Linked vendor lists purposes
        if (remoteSdkVendorList != null) {
            val rsdkPurposes = availablePurposes
                .values
                .filter { !it.iabId.isNullOrEmpty() }
            for (purpose in rsdkPurposes) {
                // The filter above guarantees a non-empty iabId here, so purposes without one,
                // such as custom purposes, are never bound.
                val iabId = purpose.iabId as String
                // Special features look in the remote special features, other purposes in the
                // remote purposes, both by iabId; no match leaves the purpose as it is.
                val remotePurpose = if (purpose.isSpecialFeature) {
                    remoteSdkVendorList.specialFeatures[iabId]
                } else {
                    remoteSdkVendorList.purposes[iabId]
                }

                remotePurpose?.let {
                    PurposeBinder.bind(purpose, remotePurpose)
                }
            }

            // Linked vendor lists features and special purposes
            PurposeBinder.bindAll(features, remoteSdkVendorList.features)
            PurposeBinder.bindAll(specialPurposes, remoteSdkVendorList.specialPurposes)
        }
    }

    /**
     * Returns the essential purposes of the vendor.
     *
     * @param vendor Vendor that is being evaluated
     */
    fun getEssentialPurposes(vendor: Vendor): Set<Purpose> {
        // Essential purpose ids missing from availablePurposes are dropped.
        return vendor.essentialPurposeIds.mapNotNull { id ->
            getPurposeById(id)
        }.toSet()
    }

    /**
     * Unknown ids are dropped, so the result can be smaller than ids.
     */
    fun getPurposesByIds(ids: Set<String>) : Set<Purpose> {
        return ids.mapNotNull { id ->
            getPurposeById(id)
        }.toSet()
    }

    /**
     * Looks in availablePurposes, so it also finds special features and purposes that no enabled
     * vendor uses.
     */
    fun getPurposeById(id: String) : Purpose? {
        return availablePurposes[id]
    }

    /** Combination of special purposes and features */
    fun getAllDisclosedItems(): Set<DataProcessing> {
        // Set union; an item equal in both sets appears once.
        return specialPurposes + features
    }

    /**
     * Features and special purposes are matched by id among the items used by enabled vendors,
     * while special features are matched by iabId among purposes flagged as special features;
     * unmatched ids are skipped.
     */
    fun getVendorDisclosedItems(vendor: Vendor): Set<DataProcessing> {
        val vendorDisclosedItems = mutableSetOf<DataProcessing>()
        vendorDisclosedItems.addAll(vendor.featureIds.mapNotNull { featureId ->
            features.find { it.id == featureId }

        })
        vendorDisclosedItems.addAll(vendor.specialFeatureIds.mapNotNull { specialFeatureId ->
            availablePurposes.values.find { it.isSpecialFeature && it.iabId == specialFeatureId }
        })
        vendorDisclosedItems.addAll(vendor.specialPurposeIds.mapNotNull { specialPurposeId ->
            specialPurposes.find { it.id == specialPurposeId }
        })
        return vendorDisclosedItems
    }

    /**
     * Resolved through allVendors, so disabled vendors are returned too; unknown ids are dropped.
     */
    fun getVendorsByIds(ids: Set<String>): Set<Vendor> {
        return ids.mapNotNull { id ->
            getVendorById(id)
        }.toSet()
    }

    /**
     * Ids of the gathered purposes only, not of every available purpose.
     */
    fun getPurposeIds(): Set<String> {
        return purposes.map { it.id }.toSet()
    }

    /**
     * Searches all known vendors with findVendor, whether enabled or not.
     */
    fun getVendorById(id: String): Vendor? {
        return findVendor(allVendors, id)
    }

    /**
     * Reads the flags set while purposes were gathered in init.
     */
    fun getConsentNotEssentialPurposes(): Set<Purpose> {
        return purposes.filter { it.isConsentNotEssential() }.toSet()
    }

    fun getLegitimateInterestNotEssentialPurposes(): Set<Purpose> {
        return purposes.filter { it.isLegitimateInterestNotEssential() }.toSet()
    }

    /**
     * With special features on, only enabled vendors with at least one consent purpose count;
     * otherwise every enabled vendor does.
     */
    fun getConsentVendorIds(): Set<String> {
        return if (configurationRepository.hasSpecialFeatures()) {
            getConsentVendors().map { it.id }.toSet()
        } else {
            getVendorIds()
        }
    }

    /**
     * Empty whenever special features are off.
     */
    fun getLegitimateInterestVendorIds(): Set<String> {
        return if (configurationRepository.hasSpecialFeatures()) {
            getLegitimateInterestVendors().map { it.id }.toSet()
        } else {
            emptySet()
        }
    }

    fun getConsentVendors(): Set<Vendor> {
        return vendors.filter { it.purposeIds.isNotEmpty() }.toSet()
    }

    fun getVendorIds(): Set<String> {
        return vendors.map { it.id }.toSet()
    }

    fun getLegitimateInterestVendors(): Set<Vendor> {
        return vendors.filter { it.legIntPurposeIds.isNotEmpty() }.toSet()
    }

    /** The purposes the vendor needs consent for. */
    fun getRequiredPurposesForVendor(vendor: Vendor): Set<Purpose> = getPurposesByIds(vendor.purposeIds.toSet())

    /** The vendors the publisher adds: their ids are prefixed with "c:". */
    fun getCustomVendors(): Set<Vendor> = vendors.filter { it.id.startsWith("c:") }.toSet()

    /** Keeps only the vendor's purposes that are available in the configuration. */
    fun applyPurposeDetails(vendor: Vendor, availablePurposes: Map<String, Purpose>) {
        // retainAll edits the vendor's lists in place, so they must be mutable, and the same
        // vendor object stays trimmed everywhere it is held; essential, special purpose, feature
        // and special feature lists are left untouched.
        vendor.purposeIds.retainAll { it in availablePurposes }
        vendor.legIntPurposeIds.retainAll { it in availablePurposes }
    }
}

