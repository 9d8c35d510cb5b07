/*
 * Holds the settings of a carousel start-page component: which titles it shows, paging and
 * day-range numbers, texts, colours and size. Jackson fills an instance using the JSON names in
 * the annotations, or fromMap fills it from an already parsed map. The carousel and historical
 * parts call fromMap from their map constructors and then read titles, issueLimit or size. getSize
 * turns the size string into a CarouselSize. showInsertsForTitle and showPartsForTitle answer per
 * title, and the user-preferred flags override the title sets.
 */
package se.synenia.storage.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("UnusedDeclaration")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselStartPageComponentParams {

	@JsonProperty("header")
	public String header = null;
	@JsonProperty("description")
	public String description = null;
	@JsonProperty("issue_header")
	public String cellHeader = null;
	@JsonProperty("issue_subheader")
	public String cellSubheader = null;

	/**
	 * Stays an empty list when the JSON has no "titles" key, but an explicit JSON null sets it to
	 * null, so the part classes check it before use.
	 */
	@JsonProperty("titles")
	public List<Integer> titles = new ArrayList<>();
	@JsonProperty("use_user_preferred_title")
	public boolean useUserPreferredTitle = false;
	@JsonProperty("show_parts_for_user_preferred_title")
	public boolean showPartsForUserPreferredTitle = false;
	@JsonProperty("show_inserts_for_user_preferred_title")
	public boolean showInsertsForUserPreferredTitle = false;
	@JsonProperty("start_index")
	public int startIndex = 0;
	/**
	 * StartPagePartCarousel reads 0 here as no limit set and uses 10 instead.
	 */
	@JsonProperty("limit")
	public int issueLimit = 0;
	@JsonProperty("number_of_days")
	public int numberOfDays = 0;
	@JsonProperty("start_day")
	public int startDay = 0;
	/**
	 * Only Jackson fills this, and fromMap leaves it null; fromMap also leaves the
	 * use_favorite_titles flags below at false.
	 */
	@JsonProperty("issues")
	public List<IssueFilter> issues = null;

	@JsonProperty("background_color")
	public String backgroundColor = null;
	public String backgroundColorCell = null;
	@JsonProperty("header_text_color")
	public String textColorHeader = null;
	@JsonProperty("description_text_color")
	public String textColorDescription = null;
	@JsonProperty("cell_text_color")
	public String textColorCell = null;
	@JsonProperty("cell_header_text_color")
	public String textColorCellHeader = null;
	@JsonProperty("cell_subheader_text_color")
	public String textColorCellSubheader = null;

	@JsonProperty("size")
	public String size = "medium"; // default is medium

	/**
	 * Null until Jackson or fromMap sets it; a JSON array is bound into the set, so a duplicate id
	 * counts once.
	 */
	@JsonProperty("show_parts_for_titles")
	public HashSet<Integer> showPartsForTitles = null;
	@JsonProperty("show_inserts_for_titles")
	public HashSet<Integer> showInsertsForTitles = null;

	@JsonProperty("use_favorite_titles")
	public boolean useFavoriteTitles = false;
	@JsonProperty("show_parts_for_favorite_titles")
	public boolean showPartsForFavoriteTitles = false;
	@JsonProperty("show_inserts_for_favorite_titles")
	public boolean showInsertsForFavoriteTitles = false;

	@JsonProperty("show_issue_download_button")
	public boolean showIssueDownloadButton = false;

	@JsonProperty("count_issues_per_title")
	public boolean countIssuesPerTitle = false;

	/**
	 * Builds params from a raw map keyed by the JSON names, and a null map gives an instance with
	 * only the field defaults. Each value is cast to the field type, so a value of another type,
	 * such as a Long for an int field, throws ClassCastException. The Integer and Boolean unboxing
	 * runs only after the null check, so absent keys fall back to 0 or false.
	 */
	public static CarouselStartPageComponentParams fromMap(Map<String, Object> map) {
		CarouselStartPageComponentParams params = new CarouselStartPageComponentParams();

		if (map != null) {
			Object titles = map.get("titles");
			if (titles instanceof List) {
				// The map's own list is kept, not copied, so later changes to it show in titles; a
				// missing or non-list value gives a fresh empty list.
				params.titles = (List<Integer>) titles;
			} else {
				params.titles = new ArrayList<>();
			}
			Object inserts = map.get("show_inserts_for_titles");
			if (inserts instanceof List) {
				// The list is copied into a set, so duplicates collapse, and a missing or non-list
				// value gives an empty set rather than null.
				params.showInsertsForTitles = new HashSet<>((List<Integer>) inserts);
			} else {
				params.showInsertsForTitles = new HashSet<>();
			}
			Object parts = map.get("show_parts_for_titles");
			if (parts instanceof List) {
				params.showPartsForTitles = new HashSet<>((List<Integer>) parts);
			} else {
				params.showPartsForTitles = new HashSet<>();
			}
			params.header = (String) map.get("header");
			params.cellHeader = (String) map.get("issue_header");
			params.cellSubheader = (String) map.get("issue_subheader");
			params.description = (String) map.get("description");

			params.startIndex = map.get("start_index") != null ? (Integer) map.get("start_index") : 0;
			params.numberOfDays = map.get("number_of_days") != null ? (Integer) map.get("number_of_days") : 0;
			params.countIssuesPerTitle = map.get("count_issues_per_title") != null ? (Boolean) map.get("count_issues_per_title") : false;
			params.issueLimit = map.get("limit") != null ? (Integer) map.get("limit") : 0;
			params.startDay = map.get("start_day") != null ? (Integer) map.get("start_day") : 0;
			params.showInsertsForUserPreferredTitle = map.get("show_inserts_for_user_preferred_title") != null ? (Boolean) map.get("show_inserts_for_user_preferred_title") : false;
			params.showPartsForUserPreferredTitle = map.get("show_parts_for_user_preferred_title") != null ? (Boolean) map.get("show_parts_for_user_preferred_title") : false;
			params.useUserPreferredTitle = map.get("use_user_preferred_title") != null ? (Boolean) map.get("use_user_preferred_title") : false;
			params.showIssueDownloadButton = map.get("show_issue_download_button") != null ? (Boolean) map.get("show_issue_download_button") : false;

			params.backgroundColor = (String) map.get("background_color");
			params.backgroundColorCell = (String) map.get("cell_background_color");
			params.textColorHeader = (String) map.get("header_text_color");
			params.textColorDescription = (String) map.get("description_text_color");
			params.textColorCell = (String) map.get("cell_text_color");
			params.textColorCellHeader = (String) map.get("cell_header_text_color");
			params.textColorCellSubheader = (String) map.get("cell_subheader_text_color");
			// A missing or null "size" keeps the "medium" default.
			params.size = map.get("size") != null ? (String)map.get("size") : params.size;
		}

		return params;
	}

	/**
	 * "medium", "large" and "small" map directly, and any other string, e.g. "huge", gives xlarge.
	 * size must not be null here, since a switch on a null String throws NullPointerException, and
	 * both setSize and a JSON null can leave it null.
	 */
	public CarouselSize getSize() {
		switch (size) {
			case "medium": return CarouselSize.medium;
			case "large": return CarouselSize.large;
			case "small": return CarouselSize.small;
			default: return CarouselSize.xlarge;
		}
	}

	public Set<Integer> getShowPartsForTitles() {
		return showPartsForTitles;
	}

	public boolean isCountIssuesPerTitle() {
		return countIssuesPerTitle;
	}

	public void setCountIssuesPerTitle(boolean value) {
		countIssuesPerTitle = value;
	}

	public void setSize(String newSize) {
		size = newSize;
	}

	/**
	 * Returns true for every title when showInsertsForUserPreferredTitle is set. Otherwise it
	 * returns true only for ids in the set, and false while the set is still null, as after
	 * Jackson loading without "show_inserts_for_titles".
	 */
	public boolean showInsertsForTitle(int titleId) {
		if (showInsertsForUserPreferredTitle)
			return true;
		return showInsertsForTitles!=null && showInsertsForTitles.contains(titleId);
	}

	/**
	 * Like showInsertsForTitle; this set is filled by Jackson or by fromMap from
	 * show_parts_for_titles.
	 */
	public boolean showPartsForTitle(int titleId) {
		// As with inserts, the user-preferred flag answers true for any titleId before the set is
		// consulted.
		if (showPartsForUserPreferredTitle)
			return true;
		return showPartsForTitles!=null && showPartsForTitles.contains(titleId);
	}
}
