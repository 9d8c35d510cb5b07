/*
 * Jackson fills the six fields from the matching keys and the getters read them back. Equals and
 * hashCode use all six fields, so boxes with the same type, word and position collapse into one
 * entry in a hash set.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Where a search hit stands on its page, in parts of the page's width and height.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HitBoxTO {
    @JsonProperty("type")
    private String type;
    @JsonProperty("word")
    private String word;
    @JsonProperty("left")
    private double left;
    @JsonProperty("top")
    private double top;
    @JsonProperty("width")
    private double width;
    @JsonProperty("height")
    private double height;

    public String getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check also rejects null, so equals(null) is false.
        if (!(o instanceof HitBoxTO)) {
            return false;
        }
        HitBoxTO that = (HitBoxTO) o;
        // The strings compare with Objects.equals, so two null types or words count as equal; the
        // doubles compare with ==.
        return Objects.equals(type, that.type) && Objects.equals(word, that.word) && left == that.left
                && top == that.top && width == that.width && height == that.height;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares.
        return Objects.hash(type, word, left, top, width, height);
    }
}
