/*
 * Settings for a carousel block on the start page, filled either by Jackson from JSON through the
 * annotated public fields or by fromMap from a loosely typed map. They choose the titles and
 * issues to show, paging and date window values, colours, size, and whether parts, inserts, the
 * download button and per-title counts appear. getSize turns the size string into a CarouselSize,
 * and showPartsForTitle and showInsertsForTitle decide per title id by checking the broad flags
 * first and the id sets second. The field defaults apply to JSON input and to a null map only,
 * because fromMap resets most fields itself.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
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
    @JsonProperty("issues")
    public List<IssueFilter> issues = null;
    @JsonProperty("background_color")
    public String backgroundColor = null;
    /**
     * Without a JsonProperty annotation, Jackson binds this public field under its own name
     * backgroundColorCell, while fromMap reads the key cell_background_color.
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
    /**
     * Declared as HashSet, so a JSON array lands in a set and duplicate ids collapse; null means
     * no title gets parts unless a broad flag is set.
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
     * A null map gives all defaults, including size medium. With a non-null map, every key that is
     * missing resets its field to null, 0 or false, except size, which stays medium.
     */
    public static CarouselStartPageComponentParams fromMap(Map<String, Object> params) {
        CarouselStartPageComponentParams carouselStartPageComponentParams = new CarouselStartPageComponentParams();
        if (params == null) {
            return carouselStartPageComponentParams;
        }
        // Only a List is accepted; the cast is unchecked, so elements are not verified as Integer
        // here and a wrong element type fails only when later read as Integer. Any other value, or
        // a missing key, gives an empty list.
        Object titles = params.get("titles");
        if (titles instanceof List<?>) {
            carouselStartPageComponentParams.titles = (List<Integer>) titles;
        } else {
            carouselStartPageComponentParams.titles = new ArrayList<>();
        }

        // issues and the cell text keys beyond those listed below are not set by fromMap.
        Object showPartsForTitles = params.get("show_inserts_for_titles");
        // Despite its local name, this branch fills showInsertsForTitles; the list is copied into
        // a new HashSet, so duplicates collapse, e.g. [3, 3, 5] becomes {3, 5}.
        if (showPartsForTitles instanceof List<?>) {
            carouselStartPageComponentParams.showInsertsForTitles = new HashSet<>((Collection<? extends Integer>) showPartsForTitles);
        } else {
            carouselStartPageComponentParams.showInsertsForTitles = new HashSet<>();
        }

        // A missing or non-list value gives an empty set rather than the field's null default;
        // showPartsForTitle returns false for either without a broad flag.
        Object parts = params.get("show_parts_for_titles");
        if (parts instanceof List<?>) {
            carouselStartPageComponentParams.showPartsForTitles = new HashSet<>((Collection<? extends Integer>) parts);
        } else {
            carouselStartPageComponentParams.showPartsForTitles = new HashSet<>();
        }

        // String keys are cast directly: a missing key gives null, and a value that is not a
        // String throws ClassCastException.
        carouselStartPageComponentParams.header = (String) params.get("header");
        carouselStartPageComponentParams.cellHeader = (String) params.get("issue_header");
        carouselStartPageComponentParams.cellSubheader = (String) params.get("issue_subheader");
        carouselStartPageComponentParams.description = (String) params.get("description");
        // Numeric keys must hold an Integer: a missing or null value gives 0, while a Long or
        // Double value throws ClassCastException on the cast.
        carouselStartPageComponentParams.startIndex = params.get("start_index") != null
                ? (Integer) params.get("start_index")
                : 0;
        carouselStartPageComponentParams.numberOfDays = params.get("number_of_days") != null
                ? (Integer) params.get("number_of_days")
                : 0;

        // Boolean keys follow the same rule: a missing value gives false and a value that is not a
        // Boolean throws ClassCastException.
        carouselStartPageComponentParams.countIssuesPerTitle = params.get("count_issues_per_title") != null
                ? (Boolean) params.get("count_issues_per_title")
                : false;

        carouselStartPageComponentParams.issueLimit = params.get("limit") != null
                ? (Integer) params.get("limit")
                : 0;
        carouselStartPageComponentParams.startDay = params.get("start_day") != null
                ? (Integer) params.get("start_day")
                : 0;

        carouselStartPageComponentParams.showInsertsForUserPreferredTitle = params.get("show_inserts_for_user_preferred_title") != null
                ? (Boolean) params.get("show_inserts_for_user_preferred_title")
                : false;

        carouselStartPageComponentParams.showPartsForUserPreferredTitle = params.get("show_parts_for_user_preferred_title") != null
                ? (Boolean) params.get("show_parts_for_user_preferred_title")
                : false;

        carouselStartPageComponentParams.useFavoriteTitles = params.get("use_favorite_titles") != null
                ? (Boolean) params.get("use_favorite_titles")
                : false;
        carouselStartPageComponentParams.showPartsForFavoriteTitles = params.get("show_parts_for_favorite_titles") != null
                ? (Boolean) params.get("show_parts_for_favorite_titles")
                : false;
        carouselStartPageComponentParams.showInsertsForFavoriteTitles = params.get("show_inserts_for_favorite_titles") != null
                ? (Boolean) params.get("show_inserts_for_favorite_titles")
                : false;
        carouselStartPageComponentParams.useUserPreferredTitle = params.get("use_user_preferred_title") != null
                ? (Boolean) params.get("use_user_preferred_title")
                : false;
        carouselStartPageComponentParams.showIssueDownloadButton = params.get("show_issue_download_button") != null
                ? (Boolean) params.get("show_issue_download_button")
                : false;

        // Colours are taken as raw strings with no format check; a missing key leaves null.
        carouselStartPageComponentParams.backgroundColor = (String) params.get("background_color");
        carouselStartPageComponentParams.backgroundColorCell = (String) params.get("cell_background_color");
        carouselStartPageComponentParams.textColorHeader = (String) params.get("header_text_color");
        carouselStartPageComponentParams.textColorDescription = (String) params.get("description_text_color");
        carouselStartPageComponentParams.textColorCell = (String) params.get("cell_text_color");
        carouselStartPageComponentParams.textColorCellHeader = (String) params.get("cell_header_text_color");
        carouselStartPageComponentParams.textColorCellSubheader = (String) params.get("cell_subheader_text_color");
        // size is overwritten only when present, so a missing key keeps medium instead of null,
        // which keeps getSize from switching on null.
        if (params.get("size") != null) {
            carouselStartPageComponentParams.size = (String) params.get("size");
        }

        return carouselStartPageComponentParams;
    }

    /**
     * Matching is exact and case-sensitive, so "Large", "xlarge" or any other unlisted string
     * falls to the default xlarge; size must be non-null here, because a switch on a null String
     * throws NullPointerException.
     */
    public CarouselSize getSize() {
        switch (size) {
            case "large":
                return CarouselSize.large;
            case "small":
                return CarouselSize.small;
            case "medium":
                return CarouselSize.medium;
            default:
                return CarouselSize.xlarge;
        }
    }

    /**
     * Returns the stored set itself, which is null when JSON omitted the key and fromMap was not
     * used.
     */
    public Set<Integer> getShowPartsForTitles() {
        return showPartsForTitles;
    }

    public boolean isCountIssuesPerTitle() {
        return countIssuesPerTitle;
    }

    public void setCountIssuesPerTitle(boolean countIssuesPerTitle) {
        this.countIssuesPerTitle = countIssuesPerTitle;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Either broad flag turns inserts on for every title id, not only the preferred or favourite
     * ones; otherwise the id must be in showInsertsForTitles, and a null set gives false. With
     * both flags false and the set {3, 5}, title 5 gives true and title 4 gives false.
     */
    public boolean showInsertsForTitle(int titleId) {
        if (showInsertsForUserPreferredTitle || showInsertsForFavoriteTitles) {
            return true;
        } else {
            return showInsertsForTitles != null && showInsertsForTitles.contains(titleId);
        }
    }

    /**
     * Either broad flag turns parts on for every title. Otherwise the title must be in the set.
     */
    public boolean showPartsForTitle(int titleId) {
        if (showPartsForUserPreferredTitle || showPartsForFavoriteTitles) {
            return true;
        } else {
            // A null set counts as empty, so the null default from JSON gives false instead of
            // throwing.
            return showPartsForTitles != null && showPartsForTitles.contains(titleId);
        }
    }

}
