/*
 * Carries the article part of a search hit: its id, version id, page and spread numbers and author
 * names, as read by Jackson. Integer keys missing from the JSON leave their fields at 0.
 */
package se.synenia.media.reader.net.archive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchArticleTO {
    @JsonProperty("article_version_id")
    private int articleVersionId;
    @JsonProperty("authors")
    private List<String> authors;
    @JsonProperty("id")
    private int id;
    @JsonProperty("page_no")
    private int pageNo;
    @JsonProperty("spread_no")
    private int spreadNo;

    /**
     * Returns a new list on each call, empty when authors was absent, so callers can modify the
     * result without touching this object.
     */
    public List<String> getAuthors() {
        if (authors == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(authors);
    }

    public int getArticleVersionId() {
        return articleVersionId;
    }

    public int getId() {
        return id;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getSpreadNo() {
        return spreadNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchArticleTO that = (SearchArticleTO) o;
        // All five fields take part in equality and in hashCode, with authors compared element by
        // element in order.
        return id == that.id &&
                articleVersionId == that.articleVersionId &&
                spreadNo == that.spreadNo &&
                pageNo == that.pageNo &&
                Objects.equals(authors, that.authors);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, articleVersionId, spreadNo, pageNo, authors);
    }
}
