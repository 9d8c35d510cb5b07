/*
 * Decides whether a feature may be used by mapping its id to consent purposes and then asking a
 * ConsentManagementModule. hasConsentForFeature calls matchFeatureToPurpose and returns true at
 * once when any matched purpose is mandatory. Otherwise it hands the feature and the whole purpose
 * list to the module for the decision.
 */
package se.synenia.media.reader.consentmanagement;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.consentmanagement.Cmp;
import se.synenia.domain.consentmanagement.FeatureByPurpose;


public final class ConsentChecker {

  @NotNull
  private final FeatureByPurpose featurePurposeMapping;
  @NotNull
  private final ConsentManagementModule consentManagementModule;

  public ConsentChecker(@NotNull FeatureByPurpose featurePurposeMapping, @NotNull ConsentManagementModule consentManagementModule) {
    Intrinsics.checkNotNullParameter(featurePurposeMapping, "featurePurposeMapping");
    Intrinsics.checkNotNullParameter(consentManagementModule, "consentManagementModule");
    this.featurePurposeMapping = featurePurposeMapping;
    this.consentManagementModule = consentManagementModule;
  }

  /**
   * Collects each purpose whose id set in the mapping contains the feature's id, checked in the
   * fixed order necessary, functional, marketing, analytical. An id found in two sets gives two
   * entries: an id in functional and marketing yields [FUNCTIONAL, MARKETING], and an unmapped id
   * yields an empty list.
   */
  private final List<Cmp.Purpose> matchFeatureToPurpose(Cmp.Feature feature) {
    String id = feature.getId();
    ArrayList<Cmp.Purpose> cmpPurposes = new ArrayList<>();
    if (featurePurposeMapping.getNecessary().contains(id)) {
      cmpPurposes.add(Cmp.Purpose.NECESSARY);
    }
    if (featurePurposeMapping.getFunctional().contains(id)) {
      cmpPurposes.add(Cmp.Purpose.FUNCTIONAL);
    }
    if (featurePurposeMapping.getMarketing().contains(id)) {
      cmpPurposes.add(Cmp.Purpose.MARKETING);
    }
    if (featurePurposeMapping.getAnalytical().contains(id)) {
      cmpPurposes.add(Cmp.Purpose.ANALYTICAL);
    }
    return cmpPurposes;
  }

  public final boolean hasConsentForFeature(@NotNull Cmp.Feature feature) {
    Intrinsics.checkNotNullParameter(feature, "feature");
    List<Cmp.Purpose> cmpPurposes = matchFeatureToPurpose(feature);
    // A feature with any mandatory purpose needs no explicit consent
    boolean hasMandatoryPurpose = false;
    // An empty purpose list leaves the flag false, so a feature with no mapped purpose always goes
    // to the module.
    if (!cmpPurposes.isEmpty()) {
      for (Cmp.Purpose purpose : cmpPurposes) {
        if (purpose.getMandatory()) {
          hasMandatoryPurpose = true;
          break;
        }
      }
    }
    if (hasMandatoryPurpose) {
      return true;
    }
    // The module receives every matched purpose, none of them mandatory, and decides alone when
    // the list is empty.
    return this.consentManagementModule.hasConsentFor(feature, cmpPurposes);
  }
}
