/*
 * Carries the media part of a search hit; Jackson fills the thumbnail and url fields along with
 * the checksum, but only the checksum has a getter.
 */
package se.synenia.media.reader.net.archive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchMediaTO {
    @JsonProperty("thumbnail_url")
    private String thumbnailUrl;
    @JsonProperty("url")
    private String url;
    @JsonProperty("checksum")
    private String checksum;

    public SearchMediaTO() {} // Needed by Jackson

    public SearchMediaTO(String checksum) {
        this.checksum = checksum;
    }

    public String getChecksum() {
        return checksum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchMediaTO that = (SearchMediaTO) o;
        // Identity rests on the checksum alone, so two instances with equal checksums are equal
        // whatever their URLs.
        return Objects.equals(checksum, that.checksum);
    }

    @Override
    public int hashCode() {
        return Objects.hash(checksum);
    }
}
