/*
 * Holds one page of a replica spread, read from JSON: page number, position in the spread, size,
 * hotspot boxes and media. The first media entry serves as the page image.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplicaPage implements Serializable {

    @JsonProperty("page_no")
    private int pageNumber;

    @JsonProperty("spread_pos")
    private int spreadPosition;

    @JsonProperty("height")
    private double height;

    @JsonProperty("width")
    private double width;

    @JsonProperty("boxes")
    private List<ReplicaPageBoxTO> boxes;

    @JsonProperty("media")
    private List<Media> media;

    /**
     * Returns null for an empty list; the media list must be present, because a missing "media"
     * key leaves it null and size() throws.
     */
    public Media getImageMedia() {
        // Get first media element
        if (media.size() > 0)
            return media.get(0);

        return null;
    }

    @Override
    public String toString() {
        return "ReplicaPage " + pageNumber;
    }

    public List<ReplicaPageBoxTO> getBoxes() {
        // Returns a copy, so callers cannot change the page's boxes; boxes must not be null.
        return new ArrayList<>(boxes);
    }

    public double getHeight() {
        return height;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getSpreadPosition() {
        return spreadPosition;
    }

    public double getWidth() {
        return width;
    }

}
