/*
 * Carries one article as Jackson reads it from JSON, in public fields that callers read and write
 * directly. Numeric ids start at -1 and type and category strings start empty, so a missing key
 * leaves those markers instead of 0 or null. The template_data key goes through a custom setter
 * that swaps an explicit null for an empty map.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleTO {
    @JsonProperty("id")
    public int id = -1;
    @JsonProperty("linked_article_id")
    public String linkedArticleId;
    @JsonProperty("parent_article_id")
    public int parentArticleId = -1;
    @JsonProperty("type")
    public String type = "";
    @JsonProperty("sub_type")
    public String subType = "";
    /**
     * Typed as Object, so Jackson fills it with whatever shape the JSON value has, such as a map,
     * a list or a string.
     */
    @JsonProperty("document")
    public Object document;
    @JsonProperty("document_schema")
    public String documentSchema;
    @JsonProperty("document_format")
    public String documentFormat;
    @JsonProperty("category")
    public String category = "";
    @JsonProperty("category_name")
    public String categoryName = "";
    @JsonProperty("slug")
    public String slug;
    @JsonProperty("name")
    public String name;
    @JsonProperty("title")
    public String title;
    @JsonProperty("lead")
    public String lead;
    @JsonProperty("content")
    public String content;
    @JsonProperty("template")
    public String templateName;
    @JsonProperty("template_data")
    public Map<String, Object> templateData;
    @JsonProperty("last_modified")
    public DateTime lastModified;
    @JsonProperty("section_slug")
    public String sectionSlug;
    @JsonProperty("media")
    public final List<MediaTO> media = new ArrayList<>();
    @JsonProperty("videos")
    public final List<VideoTO> videos = new ArrayList<>();
    @JsonProperty("title_id")
    public int titleId = -1;
    @JsonProperty("external_id")
    public String externalId;

    /**
     * Takes Object so any JSON value reaches it: an explicit null becomes an empty HashMap, and
     * any other value is cast to a map, so a JSON array or scalar fails the cast with
     * ClassCastException. If the key is absent the setter is not called and the field stays null.
     */
    @JsonSetter("template_data")
    public void setTemplateData(final Object templateData) {
        if (templateData == null) {
            this.templateData = new HashMap<>();
        } else {
            //noinspection unchecked
            this.templateData = (Map<String, Object>) templateData;
        }
    }

    @JsonGetter("template_data")
    public Map<String, Object> getTemplateData() {
        return templateData;
    }
}
