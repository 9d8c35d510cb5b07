/*
 * Identifies the article behind a search hit by id and version id, with its authors and the spread
 * and page numbers where it appears.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchArticleTO {

    @JsonProperty("id")
    private int id;

    @JsonProperty("article_version_id")
    private int articleVersionId;

    @JsonProperty("authors")
    private List<String> authors;

    @JsonProperty("spread_no")
    private int spreadNo;

    @JsonProperty("page_no")
    private int pageNo;


    /**
     * Compares only the four numeric fields and leaves authors out, so articles that differ only
     * in their author lists are equal; hashCode uses the same four numbers.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final SearchArticleTO that = (SearchArticleTO) o;
        return !(id != that.id || articleVersionId != that.articleVersionId || spreadNo != that.spreadNo ||
                 pageNo != that.pageNo);
    }


    /**
     * Returns a new list on each call, empty when authors is absent.
     */
    public List<String> getAuthors() {
        return authors == null ? new ArrayList<>() : new ArrayList<>(authors);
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
    public int hashCode() {
        return Objects.hash(id, articleVersionId, spreadNo, pageNo);
    }
}
