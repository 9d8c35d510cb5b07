/*
 * Carries nothing; this is also what a missing or unknown type becomes.
 */
package se.synenia.domain.model.startpage.banner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerTargetEmpty extends BannerTarget {
}
