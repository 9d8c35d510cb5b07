package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;


/**
 * Used for parsing the JSON response from the server. Contains information about available templates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateInfo {

    /**
     * Identifier of the template.
     */
    private String mId;

    /**
     * Name of the template.
     */
    private String mName;

    /**
     * Checksum of the template.
     */
    private String mChecksum;

    /**
     * Time of the last modification of the template.
     */
    private DateTime mLastModified;

    /**
     * Id of the title this template belongs to, -1 when not set.
     */
    private int mTitleId = -1;

    /**
     * Never set by any constructor or by JSON; it starts false and changes only through
     * setHasNewVersion.
     */
    private boolean mHasNewVersion;

    /**
     * Lazily created mapper with the Joda module registered.
     */
    private static ObjectMapper mObjectMapper;

    /**
     * Lazily builds one shared mapper with Joda support so DateTime values can be read; the check
     * is unsynchronized, so two threads may each build one.
     */
    public static ObjectMapper getObjectMapper() {
        if (mObjectMapper == null) {
            ObjectMapper objMapper = new ObjectMapper();
            objMapper.registerModule(new JodaModule());
            mObjectMapper = objMapper;
        }
        return mObjectMapper;
    }

    /**
     * Constructor used by Jackson to parse JSON data to an object.
     *
     * @param id           is the ID of the template.
     * @param name         is the name of the template.
     * @param checksum     is the checksum of the template.
     * @param lastModified is the timestamp for when the template was modified.
     */
    @JsonCreator
    public TemplateInfo(@JsonProperty("id") String id,
                        @JsonProperty("name") String name,
                        @JsonProperty("checksum") String checksum,
                        @JsonProperty("last_modified") String lastModified) {
        mName = name;
        mChecksum = checksum;
        // DateTime.parse throws on a malformed timestamp and on null, so a missing "last_modified"
        // fails the whole list parse.
        mLastModified = DateTime.parse(lastModified);
        mId = id;
    }

    /**
     * Constructor used when creating TemplateInfo instances manually.
     *
     * @param id           is the ID of the template.
     * @param name         is the name of the template.
     * @param checksum     is the checksum of the template.
     * @param lastModified is the timestamp for when the template was modified.
     * @param titleId      is the id of the title that owns this template.
     */
    public TemplateInfo(String id,
                        String name,
                        String checksum,
                        String lastModified,
                        int titleId) {
        mName = name;
        mChecksum = checksum;
        mLastModified = DateTime.parse(lastModified);
        mId = id;
        mTitleId = titleId;
    }

    /**
     * Constructor taking an already parsed modification time.
     *
     * @param id           is the ID of the template.
     * @param name         is the name of the template.
     * @param checksum     is the checksum of the template.
     * @param lastModified is the timestamp for when the template was modified.
     */
    public TemplateInfo(String id, String name, String checksum, DateTime lastModified, int titleId) {
        mId = id;
        mName = name;
        mChecksum = checksum;
        mLastModified = lastModified;
        mTitleId = titleId;
    }

    /**
     * Parses the TemplateInfo instances from a JSON string.
     */
    public static List<TemplateInfo> listFromJson(String json) throws IOException {
        ObjectMapper mapper = getObjectMapper();
        TypeFactory typeFactory = TypeFactory.defaultInstance();
        CollectionType listType = typeFactory.constructCollectionType(List.class, TemplateInfo.class);
        return mapper.readValue(json, listType);
    }

    /**
     * Equality uses title id, checksum and id, but not name or modification time; mChecksum and
     * mId must be non-null or this throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TemplateInfo that = (TemplateInfo) o;

        if (mTitleId != that.mTitleId) {
            return false;
        }
        if (!mChecksum.equals(that.mChecksum)) {
            return false;
        }
        return mId.equals(that.mId);

    }

    /**
     * Hashes id, checksum and title id, the same fields that equals compares.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(mId);
        result = (result * 31 + Objects.hashCode(mChecksum)) * 31;  // 31 is a good prime to use as multiplier
        // Adding the title id leaves the default -1 contributing -1 to the hash.
        return result + mTitleId;
    }

    public String getChecksum() {
        return mChecksum;
    }

    public String getId() {
        return mId;
    }

    public DateTime getLastModified() {
        return mLastModified;
    }

    public String getName() {
        return mName;
    }

    /**
     * @return id of the title this template belongs to.
     */
    public int getTitleId() {
        return mTitleId;
    }

    public boolean hasNewVersion() {
        return mHasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.mHasNewVersion = hasNewVersion;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setTitleId(int titleId) {
        this.mTitleId = titleId;
    }
}
