/*
 * Models an article's id, last-modified time, headline, page format and navigability as read from
 * JSON, where unknown properties are skipped. Identity for equals and hashCode rests on the id and
 * the last-modified time alone. The isNewerThan overloads order articles by that same time.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleInfo implements Serializable {

	@JsonProperty("id")
	private int mId;

	@JsonProperty("last_modified")
	private DateTime mLastModified;

	@JsonProperty("headline")
	private String headline;

	@JsonProperty("page_format_type")
	private String pageFormatType;

	public enum PageFormatType {
		PRENLY_DOCUMENT("prenly-document"),
		MUSTACHE_TEMPLATE("mustache-template");

		public final String name;

		PageFormatType(String name) {
			this.name = name;
		}
	}

	@JsonProperty("is_navigatable")
	private boolean isNavigatable;

	public ArticleInfo() {
	}

	/**
	 * Copies only the id and the last-modified time, so headline, format type and navigability
	 * keep their defaults in the copy.
	 */
	public ArticleInfo(ArticleInfo ai) {
		mId = ai.mId;
		mLastModified = ai.mLastModified;
	}

	public ArticleInfo(int articleId, DateTime modifiedDate) {
		mId = articleId;
		mLastModified = modifiedDate;
	}

	public String getHeadline() {
		return headline;
	}

	public int getId() {
		return mId;
	}

	public boolean getIsNavigatable() {
		return isNavigatable;
	}

	public DateTime getLastModified() {
		return mLastModified;
	}

	public String getPageFormatType() {
		return pageFormatType;
	}

	public String getPageFormatTypeValue() {
		return pageFormatType;
	}

	/**
	 * Needs this article's time to be non-null; a null time on the compared article makes Joda
	 * compare against the current instant instead.
	 */
	public boolean isNewerThan(ArticleInfo comparedArticle) {
		return this.mLastModified.isAfter(comparedArticle.mLastModified);
	}

	public boolean isNewerThan(DateTime comparedMinLastModifiedDate) {
		return this.mLastModified.isAfter(comparedMinLastModifiedDate);
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public void setIsNavigatable(boolean isNavigatable) {
		this.isNavigatable = isNavigatable;
	}

	public void setLastModified(DateTime lastModified) {
		this.mLastModified = lastModified;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ArticleInfo)) {
			return false;
		}
		ArticleInfo compare = (ArticleInfo)obj;

		if (mId != compare.mId) {
			return false;
		}

		// Objects.equals lets two articles with the same id and null times compare equal.
		return Objects.equals(mLastModified, compare.mLastModified);
	}

	@Override
	public int hashCode() {
		// Mirrors equals by using only the id and the time; for id 2 and a null time the result is
		// 62.
		int result = 31 * mId;
		result += mLastModified != null ? mLastModified.hashCode() : 0;
		return result;
	}
}
