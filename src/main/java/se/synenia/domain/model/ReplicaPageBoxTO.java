/*
 * Holds one rectangular region on a replica page, read from JSON, with an article id or URL
 * attached. The coordinates are scaled by 0.01 times a caller-supplied ratio, so a value of 100
 * maps to the full ratio. kind is parsed from a string through setKind and written back as that
 * string through getKind.
 */
package se.synenia.domain.model;

import android.graphics.Rect;
import android.graphics.RectF;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplicaPageBoxTO implements Serializable {

	@JsonProperty("article")
	private int articleId;

    @JsonProperty("height")
	private double height;

	private Kind kind;

    @JsonProperty("left")
	private double left;

    @JsonProperty("top")
	private double top;

    @JsonProperty("url")
    private String url;

    @JsonProperty("scheme")
    private String scheme;

    @JsonProperty("width")
	private double width;

	public ReplicaPageBoxTO() {
        // empty constructor for JsonProperty.
		left = 0;
		top = 0;
		width = 0;
		height = 0;
        articleId = -1;
        url = null;
        scheme = null;
		kind = null;
	}

    /**
     * Any string other than "total" becomes ORIGINAL; a null k throws.
     */
    @JsonProperty("kind")
    public void setKind(String k) {
        kind = Kind.ORIGINAL;
        if (k.equals(Kind.TOTAL.toString()))
            kind = Kind.TOTAL;
    }

	public ReplicaPageBoxTO(double left, double top, double width, double height, Kind kind) {
        this.articleId = -1;
        this.url = null;
        this.scheme = null;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.kind = kind;
	}

	public double getArea() {
		return width * height;
	}

	public int getArticleId() {
        // Both 0 and the default -1 come back as -1, so callers can test for a single "no article"
        // value.
        return articleId == 0 ? -1 : articleId;
    }

	@SuppressWarnings("WeakerAccess")
	public double getHeight() {
		return height;
	}

    /**
     * Throws while kind is still null, which is the default constructor's state until setKind
     * runs.
     */
    @JsonProperty("kind")
    public String getKind() {
        return kind.toString();
    }

    public Kind getKindEnum() {
        return kind;
    }

	public double getLeft() {
		return left;
	}

	/**
	 * Adding 0.5 before the cast rounds non-negative values to the nearest pixel. For example,
	 * left 10, width 20 and ratioX 800 give a left edge of int(80.5) = 80 and a right edge of
	 * int(240.5) = 240.
	 */
	public Rect getRect(double ratioX, double ratioY) {
		return new Rect(
				(int) (0.01 * left * ratioX + 0.5),
				(int) (0.01 * top * ratioY + 0.5),
				(int) (0.01 * (left + width) * ratioX + 0.5),
				(int) (0.01 * (top + height) * ratioY + 0.5));
	}

    /**
     * Same mapping as getRect, without rounding.
     */
    public RectF getRectF(double ratioX, double ratioY) {
        return new RectF(
                (float) (0.01 * left * ratioX),
                (float) (0.01 * top * ratioY),
                (float) (0.01 * (left + width) * ratioX),
                (float) (0.01 * (top + height) * ratioY));
    }

	public double getTop() {
		return top;
	}

    public String getUrl() { return url; }

	public double getWidth() {
		return width;
	}

	public enum Kind {
		ORIGINAL("original"),
		TOTAL("total");

        private String name;

        Kind(String n) {
            name = n;
        }
        public String toString() {
            return name;
        }
	}
}
