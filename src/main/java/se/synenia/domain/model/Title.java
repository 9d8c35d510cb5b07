/*
 * Describes a publication title as the server sends it in JSON, together with issues attached to
 * it in memory. A single static Jackson mapper is built on first use and shared by readJsonList
 * and writeJsonList. That mapper ignores unknown properties and understands Joda date types. The
 * locale is stored as a raw string and turned into a Locale only when asked for. Sharing settings
 * are read through getSharing, so callers never get a null. Two titles are equal when their uid
 * values match, whatever their other fields hold.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Title domain model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Title {
    public static final String TYPE_STANDARD = "standard";
    public static final String TYPE_INSERT = "insert";
    /**
     * Starts null, is created by the first call to getObjectMapper, and is reused by every later
     * call.
     */
    private static ObjectMapper sObjectMapper;
    /**
     * Public and unannotated, so Jackson's default field detection maps it as the issues property.
     * The no-argument constructor starts it empty so addIssue can append to it at once.
     */
    public ArrayList<Issue> issues;

    @JsonProperty("uid")
    private int id;

    @JsonProperty("name")
    private String name;

    /**
     * Not annotated here; the getter and setter marked locale bind it to JSON. It holds the raw
     * identifier string that getLocale parses.
     */
    private String locale;

    @JsonProperty("default_template_id")
    private String defaultTemplateId;

    @JsonProperty("type")
    private String type;

    @JsonProperty("slug")
    private String slug;

    @JsonProperty("description")
    private String description;

    @JsonProperty("sortorder")
    private int sortorder;

    /**
     * These initial values remain whenever the JSON omits the key, because Jackson only writes the
     * fields whose keys it finds.
     */
    @JsonProperty("user_searchable")
    private boolean userSearchable = false;

    @JsonProperty("preselected_in_archive")
    private boolean preselectedInArchive = true;

    @JsonProperty("preselected_in_automatic_downloads")
    private boolean preselectedInAutomaticDownloads = false;

    @JsonProperty("visible_in_archive")
    private boolean visibleInArchive = true;

    @JsonProperty("enabled_in_title_pages")
    private boolean enabledInTitlePages = true;

    @JsonProperty("is_user_preferred_option")
    private boolean isUserPreferredOption = false;

    @JsonProperty("visible_in_automatic_downloads")
    private boolean visibleInAutomaticDownloads = true;

    @JsonProperty("sharing")
    private TitleSharing sharing;

    @JsonProperty("thumbnail")
    private Media thumbnail;

    /**
     * Starts with default sharing settings, no thumbnail and an empty issue list. Jackson then
     * overwrites the annotated fields present in the JSON.
     */
    public Title() {
        sharing = new TitleSharing();
        thumbnail = null;
        issues = new ArrayList<>();
    }

    /**
     * Sets up the mapper once: unknown properties are skipped and the Joda module is registered.
     * Every later call returns the same instance.
     */
    public static ObjectMapper getObjectMapper() {
        if (sObjectMapper == null) {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            objectMapper.registerModule(new JodaModule());

            sObjectMapper = objectMapper;
        }
        return sObjectMapper;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true; // For performance.
        if (!(other instanceof Title)) return false;  // this is false if other is null
        // Only the uid is compared, so a title with the same id but a different name or different
        // flags still counts as equal.
        return ((Title) other).getId() == id;
    }

    /**
     * Returns the Locale object used when creating display items.
     *
     * @return Locale
     */
    public Locale getLocale() {
        // Splits on underscore or hyphen, so "sv_SE" and "sv-SE" both give language "sv" and
        // country "SE"; any other count of parts, or a null locale, falls back to the device
        // default.
        if (locale == null) {
            return Locale.getDefault();
        }
        String[] localeComponents = locale.split("_|-");
        if (localeComponents.length != 2) {
            return Locale.getDefault();
        }

        return new Locale(localeComponents[0], localeComponents[1]);
    }

    public TitleSharing getSharing() {
        // Falls back to a fresh default TitleSharing when the field is null. That can happen
        // through the full constructor or through a JSON null, so the two sharing checks below
        // need no null test of their own.
        return sharing != null ? sharing : new TitleSharing();
    }

    /**
     * Stores each argument exactly as given. Unlike the no-argument constructor, it fills in no
     * default issue list and no default sharing settings.
     */
    public Title(ArrayList<Issue> issues, int id, String name, String localeIdentifier, String defaultTemplateId,
                 String type, String slug, String description, int sortorder, boolean userSearchable,
                 boolean preselectedInArchive, boolean preselectedInAutomaticDownloads,
                 boolean visibleInArchive, boolean isUserPreferredOption, boolean visibleInAutomaticDownloads,
                 boolean enabledInTitlePages, Media thumbnail, TitleSharing sharing) {
        new TitleSharing();
        this.issues = issues;
        this.id = id;
        this.name = name;
        this.locale = localeIdentifier;
        this.defaultTemplateId = defaultTemplateId;
        this.type = type;
        this.slug = slug;
        this.description = description;
        this.sortorder = sortorder;
        this.userSearchable = userSearchable;
        this.preselectedInArchive = preselectedInArchive;
        this.preselectedInAutomaticDownloads = preselectedInAutomaticDownloads;
        this.visibleInArchive = visibleInArchive;
        this.isUserPreferredOption = isUserPreferredOption;
        this.visibleInAutomaticDownloads = visibleInAutomaticDownloads;
        this.enabledInTitlePages = enabledInTitlePages;
        this.sharing = sharing;
        this.thumbnail = thumbnail;
    }

    /**
     * Hands Jackson an explicit List-of-Title type, so each array element becomes a Title and not
     * a generic map. Malformed JSON throws IOException.
     */
    public static List<Title> readJsonList(String json) throws IOException {
        ObjectMapper mapper = getObjectMapper();
        TypeFactory typeFactory = TypeFactory.defaultInstance();
        CollectionType listType =
                typeFactory.constructCollectionType(List.class, Title.class);

        return mapper.readValue(json, listType);
    }

    private int toInt(Integer integer) {
        return integer != null ? integer : 0;
    }

    /**
     * Uses the same shared mapper, so fields are written under their annotated keys; for example,
     * id is written as uid and the locale string as locale.
     */
    public static String writeJsonList(List<Title> titles) throws IOException {
        ObjectMapper mapper = getObjectMapper();

        return mapper.writeValueAsString(titles);
    }

    public void addIssue(Issue issue) {
        issues.add(issue);
    }

    public boolean equalsById(int id) {
        return this.id == id;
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

    /**
     * Exposes the raw string under the key locale, so it round-trips unchanged through
     * writeJsonList and readJsonList.
     */
    @JsonProperty("locale")
    public String getLocaleIdentifier() {
        return locale;
    }

    public String getName() {
        return name;
    }

    /**
     * The path is the id in decimal, for example id 42 gives "42".
     */
    public String getPath() {
        return Integer.toString(id);
    }

    public boolean getPreselectedInArchive() {
        return preselectedInArchive;
    }

    public boolean getPreselectedInAutomaticDownloads() {
        return preselectedInAutomaticDownloads;
    }

    public String getSlug() {
        return slug;
    }

    public int getSortOrder() {
        return sortorder;
    }

    public Media getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    /**
     * Reads the flag from the sharing settings, or from a new default TitleSharing when none are
     * set.
     */
    public boolean isArticleSharingAllowed() {
        return getSharing().getArticleSharingEnabled();
    }

    public boolean isEnabledInTitlePages() {
        return enabledInTitlePages;
    }

    public boolean isSpreadSharingAllowed() {
        return getSharing().getSpreadSharingEnabled();
    }

    public boolean isUserPreferredOption() {
        return isUserPreferredOption;
    }

    public boolean isUserSearchable() {
        return userSearchable;
    }

    public boolean isVisibleInArchive() {
        return visibleInArchive;
    }

    public boolean isVisibleInAutomaticDownloads() {
        return visibleInAutomaticDownloads;
    }

    public void setDefaultTemplateId(String defaultTemplateId) {
        this.defaultTemplateId = defaultTemplateId;
    }

    @JsonProperty("locale")
    public void setLocaleIdentifier(String localeIdentifier) {
        locale = localeIdentifier;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVisibleInArchive(boolean visibleInArchive) {
        this.visibleInArchive = visibleInArchive;
    }

    public void setVisibleInAutomaticDownloads(boolean visibleInAutomaticDownloads) {
        this.visibleInAutomaticDownloads = visibleInAutomaticDownloads;
    }
}
