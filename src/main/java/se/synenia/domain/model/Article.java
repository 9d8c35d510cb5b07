/*
 * Represents a content article bound from JSON by Jackson, with ids, type and naming fields, a
 * document payload, and lists of media and videos. Alongside the media list it keeps a second list
 * holding only the first Media per id. setMedia and the copy constructor rebuild that list
 * directly, and the unique-media getters rebuild it when one list is empty and the other is not.
 * Identity rests on the numeric id alone, and update copies another article's scalar fields onto
 * this one.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Article extends TemplateModel {
	private static final String TAG = "Article";
	@JsonProperty("id")
	private int id;
	@JsonProperty("sub_type")
	private String subType;
	@JsonProperty("last_modified")
	private DateTime lastModified;
	@JsonProperty("type")
	private String type;
	@JsonProperty("name")
	private String name;
	@JsonProperty("title")
	private String title;
	@JsonProperty("template")
	private String templateName;
	@JsonProperty("parent_article_id")
	private int parentArticleId;
	/**
	 * Owned by the article and never replaced: setMedia and the copy constructor change its
	 * contents, not the reference.
	 */
	@JsonProperty("media")
	private final List<Media> media;
	/**
	 * Derived from media, holding the first entry seen for each Media id, in the original order.
	 */
	private final List<Media> uniqueMedia;
	@JsonProperty("document")
	private Object document;
	@JsonProperty("document_format")
	private String documentFormat;
	@JsonProperty("document_schema")
	private String documentSchema;
	@JsonProperty("external_id")
	private String externalId;
	@JsonProperty("slug")
	private String slug;
	@JsonProperty("section_slug")
	private String sectionSlug;
	private String path;
	@JsonProperty("videos")
	private final List<Video> videos;
	@JsonProperty("content")
	private String content;

	/**
	 * A new article has id and parentArticleId -1 and empty type and subType, so isShortArticle
	 * returns false instead of failing before data arrives.
	 */
	public Article() {
		this.id = -1;
		this.type = "";
		this.subType = "";
		this.parentArticleId = -1;
		this.media = new ArrayList<Media>();
		this.uniqueMedia = new ArrayList<Media>();
		this.videos = new ArrayList<Video>();
	}

	public List<Media> getMedia() {
		return this.media;
	}

	/**
	 * A HashSet of ids keeps the first occurrence: media ids 5, 7, 5 give a cache of the first two
	 * entries.
	 */
	private void updateUniqueMedia() {
		this.uniqueMedia.clear();
		HashSet<Object> processedIds = new HashSet<Object>();

		for (int i = 0; i < this.media.size(); ++i) {
			Media m = this.media.get(i);
			if (!processedIds.contains(m.getId())) {
				this.uniqueMedia.add(m);
				processedIds.add(m.getId());
			}
		}
	}

	/**
	 * Rebuilds only when exactly one of the two lists is empty. When both hold entries the cache
	 * is returned as is, so edits made through the list from getMedia() show here only after
	 * setMedia.
	 */
	public List<Media> getUniqueMedia() {
		if (this.uniqueMedia.isEmpty() != this.media.isEmpty()) {
			this.updateUniqueMedia();
		}

		return this.uniqueMedia;
	}

	/**
	 * Copies the entries into the owned list rather than keeping m, then rebuilds the cache at
	 * once.
	 */
	public void setMedia(List<Media> m) {
		this.media.clear();
		this.media.addAll(m);
		this.updateUniqueMedia();
	}

	public boolean hasMedia() {
		return this.media != null && !this.media.isEmpty();
	}

	/**
	 * Copies scalar fields from a after the base update; media, videos, externalId, slug and
	 * sectionSlug keep this article's values.
	 */
	public void update(Article a) {
		super.update(a);
		this.id = a.getId();
		this.subType = a.subType;
		this.lastModified = a.getLastModified();
		this.type = a.getType();
		this.name = a.name;
		this.title = a.getTitle();
		this.templateName = a.getTemplateName();
		this.parentArticleId = a.getParentArticleId();
		this.document = a.getDocument();
		this.documentFormat = a.documentFormat;
		this.documentSchema = a.documentSchema;
		this.path = a.getPath();
		this.content = a.getContent();
	}

	public Media getMedia(int n) {
		return this.media.get(n);
	}

	/**
	 * Indexes the deduplicated list, so n can name a different Media than getMedia(n) once
	 * duplicates are dropped; an out-of-range n throws.
	 */
	public Media getUniqueMedia(int n) {
		if (this.uniqueMedia.isEmpty() != this.media.isEmpty()) {
			this.updateUniqueMedia();
		}

		return this.uniqueMedia.get(n);
	}

	/**
	 * Builds new lists holding the same Media and Video objects as a, so the two articles share
	 * elements but not lists.
	 */
	public Article(Article a) {
		this();
		this.id = a.getId();
		this.lastModified = a.getLastModified();
		this.type = a.getType();
		this.name = a.name;
		this.title = a.getTitle();
		this.templateName = a.getTemplateName();
		this.parentArticleId = a.getParentArticleId();
		this.document = a.getDocument();
		this.documentFormat = a.getDocumentFormat();
		this.documentSchema = a.getDocumentSchema();
		this.externalId = a.getExternalId();
		this.slug = a.getSlug();
		this.subType = a.subType;
		this.sectionSlug = a.getSectionSlug();
		this.path = a.getPath();
		this.content = a.getContent();
		this.media.addAll(a.media);
		// The cache is rebuilt from the copied media list, keeping the first entry per id.
		this.updateUniqueMedia();
		this.videos.addAll(a.getVideos());
	}

	public String getContent() {
		return this.content;
	}

	public Object getDocument() {
		return this.document;
	}

	public String getDocumentFormat() {
		return this.documentFormat;
	}

	public String getDocumentSchema() {
		return this.documentSchema;
	}

	public String getExternalId() {
		return this.externalId;
	}

	public int getId() {
		return this.id;
	}

	public DateTime getLastModified() {
		return this.lastModified;
	}

	public String getName() {
		return this.name;
	}

	public int getParentArticleId() {
		return this.parentArticleId;
	}

	public String getPath() {
		return this.path;
	}

	public String getSectionSlug() {
		return this.sectionSlug;
	}

	public String getSlug() {
		return this.slug;
	}

	public String getTemplateName() {
		return this.templateName;
	}

	public String getTitle() {
		return this.title;
	}

	public String getType() {
		return this.type;
	}

	public List<Video> getVideos() {
		return this.videos;
	}

	/**
	 * Equality and hashCode both use only the id.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o != null && this.getClass() == o.getClass()) {
			Article obj = (Article)o;
			return this.id == obj.id;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Example: id 1 gives 1, matching equals.
		return this.id;
	}

	/**
	 * True only when strictly later: equal timestamps give false, and a null lastModified on this
	 * article throws.
	 */
	public boolean isNewerThan(Article a) {
		return this.lastModified.isAfter(a.lastModified);
	}

	/**
	 * The match ignores case, so "SHORT" and "Short" also count.
	 */
	public boolean isShortArticle() {
		return this.subType.equalsIgnoreCase("short");
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDocument(Object document) {
		this.document = document;
	}

	public void setDocumentFormat(String documentFormat) {
		this.documentFormat = documentFormat;
	}

	public void setDocumentSchema(String documentSchema) {
		this.documentSchema = documentSchema;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLastModified(DateTime lastModified) {
		this.lastModified = lastModified;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentArticleId(int parentArticleId) {
		this.parentArticleId = parentArticleId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
