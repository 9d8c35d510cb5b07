/*
 * Describes one downloadable media item read from JSON: checksum, type, size, full and thumbnail
 * URLs, and a focus point. Every constructor sets the focus to 50 and 0 unless JSON supplies
 * values. getId and getThumbnailId derive a lookup key from the first non-empty of checksum, url
 * and thumbnailUrl, in a different order for each. equals and hashCode both build on getId, so two
 * items with the same checksum and the same other fields compare equal.
 */
package se.synenia.domain.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Media implements Serializable {

    @JsonProperty("checksum")
    private String checksum;

    @JsonProperty("type")
    private String type;

    @JsonProperty("size")
    private long size;

    @JsonProperty("url")
    private String url;

    @JsonProperty("thumbnail_url")
    private String thumbnailUrl;

    @JsonProperty("focus_x")
    private float focusX;
    @JsonProperty("focus_y")
    private float focusY;

    /**
     * Used by Jackson; checksum starts as "" rather than null, so getId falls through to the URLs
     * until JSON sets it.
     */
    public Media() {
        checksum = "";
        focusX = 50;
        focusY = 0;
        // Constructor for JsonProperty
    }

    public Media(String checksum, String type, long size) {
        this.checksum = checksum;
        this.type = type;
        this.size = size;

        focusX = 50;
        focusY = 0;
    }

    public Media(String checksum, String thumbnailUrl, String url, String type, long size) {
        this.checksum = checksum;
        this.thumbnailUrl = thumbnailUrl;
        this.url = url;
        this.type = type;
        this.size = size;

        focusX = 50;
        focusY = 0;
    }

    public Media(Media media) {
        checksum = "";
        focusX = 50;
        focusY = 0;

        checksum = media.getChecksum();
        url = media.getUrl();
        thumbnailUrl = media.getThumbnailUrl();
        type = media.getType();
        size = media.getSize();
    }

    /**
     * True when any of checksum, url or thumbnailUrl is non-empty. For example, checksum "" and
     * url null with thumbnailUrl "t" gives true, and all three empty or null gives false.
     */
    public boolean canBeDownloaded() {
        if (checksum == null || checksum.isEmpty()) {
            if (url == null || url.isEmpty()) {
                return (thumbnailUrl != null && !thumbnailUrl.isEmpty());
            }
        }
        return true;
    }


    public String getChecksum() {
        return checksum;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * Priority is checksum, then url, then thumbnailUrl; the URLs are Base64-encoded. Returns ""
     * when all three are empty, so equals treats such items as sharing an id.
     */
    public String getId() {
        if (checksum != null && !checksum.isEmpty()) {
            return checksum;
        } else if (url != null && !url.isEmpty()) {
            return toBase64(url);
        } else if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
            return toBase64(thumbnailUrl);
        } else {
            return "";
        }

    }

    /**
     * URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP drops line breaks, so the id has no
     * newlines; getBytes uses the platform default charset.
     */
    private String toBase64(String url) {
        return Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Same as getId except that thumbnailUrl is preferred over url, so the two ids differ only
     * when there is no checksum and both URLs are set.
     */
    public String getThumbnailId() {
        if (checksum != null && !checksum.isEmpty()) {
            return checksum;
        } else if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
            return toBase64(thumbnailUrl);
        } else if (url != null && !url.isEmpty()) {
            return toBase64(url);
        } else {
            return "";
        }
    }

    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String s) { type = s; }

    public String getUrl() {
        return url;
    }

    /**
     * Compares size, the derived id and type. url and thumbnailUrl are compared only when this
     * object's value is non-null; a null on this side skips that check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || !(o instanceof Media))
            return false;

        Media media = (Media) o;
        if (size != media.size)
            return false;

        if (!getId().equals(media.getId()))
            return false;

        if (url != null && !url.equals(media.url))
            return false;

        if (thumbnailUrl != null && !thumbnailUrl.equals(media.thumbnailUrl))
            return false;

        return Objects.equals(type, media.type);
    }

    @Override
    public int hashCode() {
        // Null type, url or thumbnailUrl each add 1. Size is folded by XOR of its high and low 32
        // bits, the same mix as Long.hashCode.
        int result = getId().hashCode();
        // Uses getType(), so the stored type affects the hash.
        result = 31 * result + (getType() != null ? getType().hashCode() : 1);
        result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 1);
        result = 31 * result + (getThumbnailUrl() != null ? getThumbnailUrl().hashCode() : 1);
        result = 31 * result + (int) (size ^ (size >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "checksum: " + getChecksum() + ", type: " + getType() + ", size: " + Long.toString(getSize()) + "\n url: " + getUrl() + "\n thumbnailUrl: " + getThumbnailUrl();
    }
}
