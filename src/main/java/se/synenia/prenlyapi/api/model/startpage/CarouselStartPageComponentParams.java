/*
 * Holds the settings of a carousel start-page component. Jackson can fill it from JSON property
 * names, or fromMap can fill it from an already parsed map. The two routes leave different
 * defaults: Jackson leaves an absent issues list or title set null, while fromMap with a non-null
 * map always creates titles and both title sets. The per-title helpers combine the user-preferred
 * flags with those sets, and getSize turns the size string into a CarouselSize.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
     * Starts as an empty list for Jackson. fromMap stores the map's own list object here, so the
     * map and these params share it.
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

    @JsonProperty("limit")
    public int issueLimit = 0;


    @JsonProperty("number_of_days")
    public int numberOfDays = 0;

    @JsonProperty("start_day")
    public int startDay = 0;

    /**
     * Only Jackson sets this, so it stays null for params built by fromMap.
     */
    @JsonProperty("issues")
    public List<IssueFilter> issues = null;

    @JsonProperty("background_color")
    public String backgroundColor = null;

    /**
     * It has no JsonProperty, so Jackson binds it under its field name, while fromMap reads it
     * from the "cell_background_color" key.
     */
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
    public String size = "medium";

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
     * A null map gives the field defaults: an empty titles list, null title sets and size
     * "medium".
     */
    public static CarouselStartPageComponentParams fromMap(Map<String, Object> params) {
        CarouselStartPageComponentParams carouselParams = new CarouselStartPageComponentParams();

        if (params != null) {
            // Any value that isn't a List, including a missing key, gives an empty list. The
            // unchecked cast does not check the elements, so a non-Integer entry only fails when
            // it is read as an Integer.
            if (params.get("titles") instanceof List<?>) {
                carouselParams.titles = (List<Integer>) params.get("titles");
            } else {
                carouselParams.titles = new ArrayList<>();
            }

            if (params.get("show_parts_for_titles") instanceof List<?>) {
                // Copying into a HashSet drops duplicates, so [3, 3, 5] becomes {3, 5}, and later
                // changes to the map's list don't reach the set.
                carouselParams.showPartsForTitles = new HashSet<>((List<Integer>) params.get("show_parts_for_titles"));
            } else {
                carouselParams.showPartsForTitles = new HashSet<>();
            }

            if (params.get("show_inserts_for_titles") instanceof List<?>) {
                carouselParams.showInsertsForTitles = new HashSet<>((List<Integer>) params.get("show_inserts_for_titles"));
            }  else {
                carouselParams.showInsertsForTitles = new HashSet<>();
            }

            carouselParams.header = (String) params.get("header");
            carouselParams.cellHeader = (String) params.get("issue_header");
            carouselParams.cellSubheader = (String) params.get("issue_subheader");
            carouselParams.description = (String) params.get("description");
            // Casting an Object to int needs an Integer value. A Long or a String throws
            // ClassCastException, and a missing key gives 0.
            carouselParams.startIndex = params.get("start_index") != null ? (int) params.get("start_index") : 0;
            carouselParams.numberOfDays = params.get("number_of_days") != null
                    ? (int) params.get("number_of_days") : 0;
            // A missing key gives false. A present value must be a Boolean for the cast to
            // succeed.
            carouselParams.countIssuesPerTitle = params.get("count_issues_per_title") != null
                    ?  (boolean) params.get("count_issues_per_title") : false;
            // A missing limit stays 0, which StartPagePartCarousel.getIssueLimit turns into 10.
            carouselParams.issueLimit = params.get("limit") != null ? (int) params.get("limit") : 0;
            carouselParams.startDay = params.get("start_day") != null ? (int) params.get("start_day") : 0;
            carouselParams.showInsertsForUserPreferredTitle = params.get("show_inserts_for_user_preferred_title") != null
                    ?  (boolean) params.get("show_inserts_for_user_preferred_title") : false;
            carouselParams.showPartsForUserPreferredTitle = params.get("show_parts_for_user_preferred_title") != null
                    ?  (boolean) params.get("show_parts_for_user_preferred_title") : false;
            carouselParams.useUserPreferredTitle = params.get("use_user_preferred_title") != null
                    ?  (boolean) params.get("use_user_preferred_title") : false;
            carouselParams.showIssueDownloadButton = params.get("show_issue_download_button") != null
                    ?  (boolean) params.get("show_issue_download_button") : false;

            // Absent colour keys give null, which matches the field defaults.
            carouselParams.backgroundColor = (String) params.get("background_color");
            carouselParams.backgroundColorCell = (String) params.get("cell_background_color");
            carouselParams.textColorHeader = (String) params.get("header_text_color");
            carouselParams.textColorDescription = (String) params.get("description_text_color");
            carouselParams.textColorCell = (String) params.get("cell_text_color");
            carouselParams.textColorCellHeader = (String) params.get("cell_header_text_color");
            carouselParams.textColorCellSubheader = (String) params.get("cell_subheader_text_color");
            // An absent "size" key keeps the "medium" default.
            if (params.get("size") != null) {
                carouselParams.size = (String) params.get("size");
            }
        }

        return carouselParams;
    }

    /**
     * Only the three exact lower-case strings map to their own sizes. Any other value, such as
     * "xlarge" or "Large", gives xlarge.
     */
    public CarouselSize getSize() {
        switch (size) {
            case "large": return CarouselSize.large;
            case "medium": return CarouselSize.medium;
            case "small": return CarouselSize.small;
            default: return CarouselSize.xlarge;
        }
    }

    /**
     * Returns the field itself, which is null after Jackson reads JSON without
     * show_parts_for_titles.
     */
    public Set<Integer> getShowPartsForTitles() {
        return showPartsForTitles;
    }

    public boolean isCountIssuesPerTitle() {
        return countIssuesPerTitle;
    }

    /**
     * The setter lets callers change the flag after construction.
     */
    public void setCountIssuesPerTitle(boolean countIssuesPerTitle) {
        this.countIssuesPerTitle = countIssuesPerTitle;
    }

    /**
     * The Large, Medium and Small carousel constructors call this after fromMap to override
     * whatever size the map held.
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * The user-preferred flag returns true for every title id. Otherwise the id must be in the
     * set, and a null set gives false. For example, with {7} and the flag off, 7 gives true and 8
     * gives false.
     */
    public boolean showInsertsForTitle(int titleId) {
        if (showInsertsForUserPreferredTitle) {
            return true;
        }
        return showInsertsForTitles != null && showInsertsForTitles.contains(titleId);
    }

    /**
     * Same rule as showInsertsForTitle, applied to the parts flag and the parts set.
     */
    public boolean showPartsForTitle(int titleId) {
        if (showPartsForUserPreferredTitle) {
            return true;
        }
        return showPartsForTitles != null && showPartsForTitles.contains(titleId);
    }
}
