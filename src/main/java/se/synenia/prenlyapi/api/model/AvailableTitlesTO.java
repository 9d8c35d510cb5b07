/*
 * Describes one title, filled from JSON, with flags for whether it shows in the archive and in
 * automatic downloads and whether it is preselected there, plus sort order, publish dates and a
 * thumbnail. Sharing rules sit in a nested TitleSharingTO. getSharing puts a fresh default object
 * in place of a null field, and both sharing-allowed methods read through it, so they never
 * dereference a null sharing object here. equals and hashCode cover most fields, which gives
 * titles value semantics in sets and maps.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AvailableTitlesTO {
    /**
     * Read from the JSON key uid rather than id, and left at 0 when that key is missing.
     */
    @JsonProperty("uid")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("slug")
    private String slug;

    @JsonProperty("locale")
    private String locale;

    @JsonProperty("default_template_id")
    private String defaultTemplateId;

    @JsonProperty("description")
    private String description;

    @JsonProperty("type")
    private String type;

    /**
     * Starts as a default TitleSharingTO, but an explicit JSON null overwrites it with null, which
     * is why getSharing checks for null again.
     */
    @JsonProperty("sharing")
    private TitleSharingTO sharing = new TitleSharingTO();

    @JsonProperty("visible_in_archive")
    private boolean visibleInArchive;

    @JsonProperty("preselected_in_archive")
    private boolean preselectedInArchive;

    @JsonProperty("visible_in_automatic_downloads")
    private boolean visibleInAutomaticDownloads;

    @JsonProperty("preselected_in_automatic_downloads")
    private boolean preselectedInAutomaticDownloads;

    /**
     * The JSON key is user_searchable, without the is_ prefix that the field and its getter carry.
     */
    @JsonProperty("user_searchable")
    private boolean isUserSearchable;

    @JsonProperty("is_user_preferred_option")
    private boolean isUserPreferredOption;

    @JsonProperty("sortorder")
    private int sortorder;

    /**
     * Both publish dates are kept as raw strings with no date parsing, so equals compares them as
     * text.
     */
    @JsonProperty("latest_publish_date")
    private String latestPublishDate;

    @JsonProperty("latest_publish_date_including_versions")
    private String latestPublishDateIncludingVersions;

    @JsonProperty("thumbnail")
    private MediaTO thumbnail = null;

    /**
     * Defaults to true, unlike the other flags, so a title stays enabled in title pages when the
     * key is absent.
     */
    @JsonProperty("enabled_in_title_pages")
    private boolean enabledInTitlePages = true;

    /**
     * Compares the id, all seven boolean flags, sortorder, sharing and the six string fields other
     * than description; description and thumbnail are not compared. The negated chain of ORs
     * returns false as soon as one field differs.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final AvailableTitlesTO that = (AvailableTitlesTO) o;
        return !(id != that.id ||
                 visibleInArchive != that.visibleInArchive ||
                 preselectedInArchive != that.preselectedInArchive ||
                 visibleInAutomaticDownloads != that.visibleInAutomaticDownloads ||
                 preselectedInAutomaticDownloads != that.preselectedInAutomaticDownloads ||
                 isUserPreferredOption != that.isUserPreferredOption ||
                 isUserSearchable != that.isUserSearchable ||
                 sortorder != that.sortorder ||
                 enabledInTitlePages != that.enabledInTitlePages ||
                 !Objects.equals(defaultTemplateId, that.defaultTemplateId) ||
                 !Objects.equals(name, that.name) ||
                 !Objects.equals(slug, that.slug) ||
                 !Objects.equals(sharing, that.sharing) ||
                 !Objects.equals(locale, that.locale) ||
                 !Objects.equals(type, that.type) ||
                 !Objects.equals(latestPublishDate, that.latestPublishDate) ||
                 !Objects.equals(latestPublishDateIncludingVersions, that.latestPublishDateIncludingVersions));
    }


    /**
     * While the field is null, this returns a new default TitleSharingTO on each call, so changes
     * made to the returned object are not kept.
     */
    public TitleSharingTO getSharing() {
        return (sharing == null) ? new TitleSharingTO() : sharing;
    }


    private int toInt(final Integer nullableInt) {
        return nullableInt == null ? 0 : nullableInt;
    }


    public String getDefaultTemplateId() {
        return defaultTemplateId;
    }


    public String getDescription() {
        return description;
    }


    public int getId() {
        return id;
    }


    public String getLatestPublishDate() {
        return latestPublishDate;
    }


    public String getLatestPublishDateIncludingVersions() {
        return latestPublishDateIncludingVersions;
    }


    public String getLocale() {
        return locale;
    }


    public String getName() {
        return name;
    }


    public String getSlug() {
        return slug;
    }


    public int getSortorder() {
        return sortorder;
    }


    public MediaTO getThumbnail() {
        return thumbnail;
    }


    public String getType() {
        return type;
    }


    /**
     * Hashes the same fields that equals compares except isUserSearchable, so equal titles still
     * get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, slug, locale, defaultTemplateId, type, sharing, visibleInArchive,
                preselectedInArchive,
                visibleInAutomaticDownloads, preselectedInAutomaticDownloads,
                isUserPreferredOption, sortorder, latestPublishDate, latestPublishDateIncludingVersions,
                enabledInTitlePages);
    }


    /**
     * Goes through getSharing, so a title whose sharing is null answers with whatever a default
     * TitleSharingTO reports.
     */
    public boolean isArticleSharingAllowed() {
        return getSharing().getArticleSharingEnabled();
    }


    public boolean isEnabledInTitlePages() {
        return enabledInTitlePages;
    }


    public boolean isPreselectedInArchive() {
        return preselectedInArchive;
    }


    public boolean isPreselectedInAutomaticDownloads() {
        return preselectedInAutomaticDownloads;
    }


    /**
     * Reads the spread flag through getSharing, so a null sharing object falls back to the default
     * in the same way.
     */
    public boolean isSpreadSharingAllowed() {
        return getSharing().getSpreadSharingEnabled();
    }


    public boolean isUserPreferredOption() {
        return isUserPreferredOption;
    }


    public boolean isUserSearchable() {
        return isUserSearchable;
    }


    public boolean isVisibleInArchive() {
        return visibleInArchive;
    }


    public boolean isVisibleInAutomaticDownloads() {
        return visibleInAutomaticDownloads;
    }
}
