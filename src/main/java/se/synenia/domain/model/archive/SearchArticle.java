/*
 * Value type for the article part of an archive search hit: its id, version id, spread and page
 * numbers, and author names. The constructor copies the caller's author list and getAuthors
 * returns a fresh copy each time; equality and hashing use every field.
 */
package se.synenia.domain.model.archive;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchArticle {

    private int id;
    private int articleVersionId;
    private int spreadNo;
    private int pageNo;
    /**
     * Bound directly under the JSON key authors, so a deserializer can fill it without the
     * constructor; if the key is absent it stays null, which getAuthors turns into an empty list.
     */
    @JsonProperty("authors")
    private List<String> authors;

    public SearchArticle() {
    }

    public SearchArticle(int id, int articleVersionId, int spreadNo, int pageNo, List<String> authorList) {
        this.id = id;
        this.articleVersionId = articleVersionId;
        this.spreadNo = spreadNo;
        this.pageNo = pageNo;
        // A null author list becomes empty; otherwise it is copied, so later changes to the
        // caller's list do not reach this object.
        if (authorList == null) {
            authors = new ArrayList<>();
        } else {
            authors = new ArrayList<>(authorList);
        }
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

    public List<String> getAuthors() {
        if (authors == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(authors);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchArticle that = (SearchArticle) o;

        return this.id == that.id &&
                this.articleVersionId == that.articleVersionId &&
                this.spreadNo == that.spreadNo &&
                Objects.equals(this.authors, that.authors) &&
                this.pageNo == that.pageNo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, articleVersionId, spreadNo, pageNo, authors);
    }
}
