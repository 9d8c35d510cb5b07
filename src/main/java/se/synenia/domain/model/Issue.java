/*
 * Holds one issue as mapped from JSON: its sections, article list, replica spreads and parts, plus
 * articles and inserted issues added afterwards through setters. createPages turns sections or the
 * article list into one flat list of pages, and the page lookups index into that list; before it
 * runs they return empty results, 0, -1 or null. The replica methods convert between spread ids,
 * spread indexes and flat page positions by adding up the page counts of earlier spreads. The
 * parent-to-children article map is built on first use from the articles stored so far, so
 * articles should be stored before it is first read.
 */
package se.synenia.domain.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;


/**
 * Contains information about the issue.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Issue implements Comparable<Issue>, Serializable {
    /**
     * Log tag used when a lookup hits a bad index.
     */
    private static final String TAG = Issue.class.getSimpleName();

    /**
     * -1 until the JSON or setTitleId supplies a value; it takes part in both equals and hashCode.
     */
    @JsonProperty("title_id") private int titleId = -1;
    @JsonProperty("slug") private String slug;
    @JsonIgnore private Title title = null;
    /**
     * uid is preferred by getId; the numeric oldId is the fallback when uid is null and oldId is
     * not 0.
     */
    @JsonProperty("uid") private String uid = null;
    @JsonProperty("id") private int oldId = 0;
    @JsonProperty("last_modified") private DateTime lastModified = null;
    @JsonProperty("publication_date") private LocalDate publicationDate = null;
    @JsonProperty("template") private String templateName = null;
    @JsonProperty("default_view") private String defaultView = null;
    /**
     * Defaults to true when the JSON has no "is_shareable" field.
     */
    @JsonProperty("is_shareable") private boolean isShareable = true;
    @JsonProperty("name") private String name = null;
    @JsonProperty("parts") private List<IssuePart> parts = null;
    @JsonProperty("insert_issues") private List<InsertIssue> insertIssues = null;
    /**
     * Not read from JSON; setInsertedIssues refills this same list instead of replacing it.
     */
    @JsonIgnore private List<Issue> insertedIssues = new ArrayList<>();
    /**
     * Written only by calculateMediaSize.
     */
    @JsonIgnore private long size = 0;
    /**
     * The order of this list sets the page order when createPages builds pages from articles.
     */
    @JsonProperty("articles") private List<ArticleInfo> articleInfoList = new ArrayList<>();
    /**
     * Article id to article. Filled through putArticle and putArticles, not from JSON; a later
     * article with the same id replaces the earlier one.
     */
    @JsonIgnore private Map<Integer, Article> articleMap = new HashMap<>();
    /**
     * Parent article id to child articles. Stays null until getArticleChildrenMap first builds it,
     * and is then kept.
     */
    @JsonIgnore private Map<Integer, List<Article>> articleChildrenMap = null;
    /**
     * Jackson fills this through the annotated setSections and getSections, which keep this list
     * object and change only its contents.
     */
    private List<Section> sections = new ArrayList<>();
    /**
     * Null when the JSON has none; the methods that check for null then return -1, 0 or null.
     */
    @JsonProperty("replica_spreads") private List<ReplicaSpread> replicaSpreads = null;
    @JsonProperty(value = "thumbnail", required = false) private Media thumbnail;

    /**
     * A page's position is its index in this list, and every PageInfo carries that index.
     */
    @JsonIgnore private List<Page> pages = null;  // Pages created from sections or articles.

    /**
     * Name and checksum pairs read by getTemplateChecksum; only setTemplateInfoList sets them.
     */
    @JsonIgnore private List<TemplateInfo> templateInfoList = null;


    /**
     * No-argument constructor so Jackson can create the object before it sets the fields.
     */
    public Issue() {
    }

    /**
     * Joins the pages of every spread in spread order, so an index in the result equals the flat
     * position that getPagePosition computes. replicaSpreads must be set.
     */
    private List<ReplicaPage> getReplicaPages() {
        ArrayList<ReplicaPage> pages = new ArrayList<>();
        for (ReplicaSpread replicaSpread : replicaSpreads) {
            pages.addAll(replicaSpread.getPages());
        }
        return pages;
    }

    /**
     * Returns a new empty list when sections is null and does not store it.
     */
    private List<Section> getSectionsOrEmpty() {
        return sections != null ? sections : new ArrayList<>();
    }

    /**
     * Gives each section a link back to this issue; setSections calls it after it refills the
     * list.
     */
    private void updateSectionsWithIssue(List<Section> sections) {
        for (Section section : sections) {
            section.setIssue(this);
        }
    }

    /**
     * Adds up getMedia().size() over all stored articles, skips articles without media, and
     * overwrites the previous total. Example: articles whose values are 3, none and 5 give 8.
     */
    public void calculateMediaSize() {
        long size = 0;
        for (Article article : articleMap.values()) {
            if (article.getMedia() != null) {
                size += article.getMedia().size();
            }
        }
        this.size = size;
    }

    /**
     * Always replaces the page list. Calling it again rebuilds every page, so page positions from
     * an earlier build may no longer match.
     */
    public void createPages() {
        pages = new ArrayList<>();
        // True only when sections has entries and replicaSpreads is a non-null empty list; a null
        // replicaSpreads does not count.
        boolean hasSectionsWithoutSpreads = sections != null && !sections.isEmpty() && replicaSpreads != null
                && replicaSpreads.isEmpty();
        // Section mode: each section gives a header page if it has a template name, then one page
        // per article id in the section's own order. An id missing from articleMap makes
        // getArticle return null for that page.
        if (isHtmlDefaultView() || hasSectionsWithoutSpreads) {
            // Create pages according to sections.
            for (Section section : sections) {
                if (section.getTemplateName() != null) {
                    pages.add(new Page(this, section));
                }
                for (int i : section.getArticleIds()) {
                    pages.add(new Page(this, section, getArticle(i)));
                }
            }
        } else {
            // Map each article id to its section.
            Map<Integer, Section> articleSectionMap = new HashMap<>();
            for (Section section : getSectionsOrEmpty()) {
                for (Integer articleId : section.getArticleIds()) {
                    articleSectionMap.put(articleId, section);
                }
            }
            // Create pages according to articles.
            for (ArticleInfo articleInfo : articleInfoList) {
                // Only navigable entries get a page. An article that is in no section gets a null
                // section from the map.
                if (articleInfo.getIsNavigatable()) {
                    pages.add(new Page(this, articleSectionMap.get(articleInfo.getId()), articleMap.get(articleInfo.getId())));
                }
            }
        }
    }

    /**
     * Equal only when uid, oldId, titleId, lastModified and publicationDate all match. hashCode
     * uses a subset of these fields, so equal issues hash the same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Issue issue = (Issue) o;

        if (!Objects.equals(uid, issue.uid)) {
            return false;
        }
        // Both ints are boxed here, so this gives the same result as a plain != test.
        if (!Objects.equals(oldId, issue.oldId)) {
            return false;
        }
        if (titleId != issue.titleId) {
            return false;
        }
        if (!Objects.equals(lastModified, issue.lastModified)) {
            return false;
        }
        return Objects.equals(publicationDate, issue.publicationDate);
    }

    /**
     * Collects distinct template names that are neither null nor empty from articles, sections and
     * the issue itself.
     */
    @JsonIgnore
    public Set<String> getAllTemplateNames() {
        Set<String> templateNames = new HashSet<>();
        for (Article article : articleMap.values()) {
            if (article.getTemplateName() != null && !article.getTemplateName().isEmpty()) {
                templateNames.add(article.getTemplateName());
            }
        }
        for (Section section : sections) {
            if (section.getTemplateName() != null && !section.getTemplateName().isEmpty()) {
                templateNames.add(section.getTemplateName());
            }
        }
        if (templateName != null && !templateName.isEmpty()) {
            templateNames.add(this.templateName);
        }
        return templateNames;
    }

    /**
     * Built once from the articles stored at the time of the first call and returned unchanged
     * after that. Articles with a parent id of 0 or less are top-level and are left out. Children
     * follow HashMap iteration order.
     */
    public Map<Integer, List<Article>> getArticleChildrenMap() {
        if (articleChildrenMap != null) {
            return articleChildrenMap;
        }

        articleChildrenMap = new HashMap<>();

        for (Article article : articleMap.values()) {
            if (article.getParentArticleId() <= 0) {
                continue;
            }
            int parentId = article.getParentArticleId();
            // A new list is made for the first child of each parent; later children are added to
            // the stored list, so the put simply stores that list again.
            List<Article> children = new LinkedList<>();
            if (articleChildrenMap.containsKey(parentId)) {
                children = articleChildrenMap.get(parentId);
            }
            children.add(article);
            articleChildrenMap.put(parentId, children);
        }
        return articleChildrenMap;
    }

    /**
     * Linear search that returns the first entry with the id, or null.
     */
    public ArticleInfo getArticleInfo(int articleId) {
        for (ArticleInfo articleInfo : articleInfoList) {
            if (articleInfo.getId() == articleId) {
                return articleInfo;
            }
        }
        return null;
    }

    /**
     * Reports each page showing the article: pages whose own article has the id, and section pages
     * whose getSectionPageArticleIds lists it. Positions are indexes in the full page list, so the
     * result is empty until createPages has run.
     */
    public List<PageInfo> getArticlePages(int articleId) {
        ArrayList<PageInfo> result = new ArrayList<>();
        if (pages == null) {
            return result;
        }

        int position = 0;
        for (Page page : pages) {
            if (page.getArticle() != null && page.getArticle().getId() == articleId) {
                result.add(new PageInfo(page, position));
            } else if (page.getSection() != null && page.getSection().getSectionPageArticleIds().contains(articleId)) {
                result.add(new PageInfo(page, position));
            }
            position++;
        }
        return result;
    }

    /**
     * The filter is called only when the parent has children, and the result keeps the stored
     * child order. A parent with no children gives an empty list.
     */
    public List<Article> getChildArticles(int parentArticleId, Predicate<Article> filter) {
        List<Article> childArticles = new ArrayList<>();

        if (!getArticleChildrenMap().containsKey(parentArticleId)) {
            return childArticles;
        }

        for (Article article : getArticleChildrenMap().get(parentArticleId)) {
            if (filter.test(article)) {
                childArticles.add(article);
            }
        }
        return childArticles;
    }

    @JsonIgnore // "id" is the numeric oldId; getId/setId are the uid's
    public String getId() {
        // Example: uid "abc" gives "abc" whatever oldId holds; uid null with oldId 42 gives "42";
        // uid null with oldId 0 gives null.
        return uid == null && oldId != 0 ? String.valueOf(oldId) : uid;
    }

    /**
     * Returns the stored list itself rather than a copy when it is set.
     */
    public synchronized List<InsertIssue> getInsertIssues() {
        if (insertIssues == null) {
            return Collections.emptyList();
        }
        return insertIssues;
    }

    /**
     * Returns a copy, so callers cannot change the stored list through it.
     */
    public synchronized List<Issue> getInsertedIssues() {
        if (insertedIssues == null) {
            return Collections.emptyList();
        }
        return new ArrayList<>(insertedIssues);
    }

    /**
     * Goes through parts directly, so parts must be set; gives null when no part has the id.
     */
    public IssuePart getIssuePartById(int partId) {
        for (IssuePart part : parts) {
            if (part.getPartId() == partId) {
                return part;
            }
        }
        return null;
    }

    /**
     * Linear search by page id; null before createPages has run or when no page has the id.
     */
    @JsonIgnore
    public Page getPageById(int id) {
        if (pages == null) {
            return null;
        }
        for (Page page : pages) {
            if (page.getId() == id) {
                return page;
            }
        }
        return null;
    }

    /**
     * A position that is negative or too large is logged and gives null instead of throwing.
     */
    public Page getPageByPosition(int position) {
        if (pages == null) {
            return null;
        }
        try {
            return pages.get(position);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    @JsonIgnore
    public int getPageCount() {
        if (pages == null) {
            return 0;
        } else {
            return pages.size();
        }
    }

    /**
     * Flat position = pages in all earlier spreads + index inside the matching spread. Example:
     * spreads with 2, 2 and 1 pages, page at index 1 of the second spread, gives 2 + 1 = 3.
     */
    public int getPagePosition(ReplicaPage replicaPage) {
        if (replicaSpreads == null) {
            return -1;
        }
        int i = 0;
        for (ReplicaSpread replicaSpread : replicaSpreads) {
            int position = replicaSpread.indexOf(replicaPage);
            if (position >= 0) {
                return i + position;
            }
            i += replicaSpread.getPageCount();
        }
        return -1;
    }

    /**
     * Gives the flat position of the spread's first page. Example: counts 1, 2 and 2 with the
     * third spread's id give 3.
     */
    public int getPagePositionFromSpreadId(int spreadId) {
        if (replicaSpreads == null) {
            return -1;
        }
        int i = 0;
        for (ReplicaSpread replicaSpread : replicaSpreads) {
            if (replicaSpread.getId() == spreadId) {
                return i;
            }
            i += replicaSpread.getPageCount();
        }
        return -1;
    }

    /**
     * Keeps article pages, and section pages only when headersVisible is true. idx counts every
     * page, so positions still point into the full list. Example: [section, A, B] with headers
     * hidden gives A at 1 and B at 2.
     */
    public List<PageInfo> getPages(boolean headersVisible) {
        ArrayList<PageInfo> pageInfos = new ArrayList<>();
        if (pages == null) {
            return pageInfos;
        }

        int idx = 0;
        for (Page page : pages) {
            if (page.getArticle() != null || (headersVisible && page.isSection())) {
                pageInfos.add(new PageInfo(page, idx));
            }
            idx++;
        }
        return pageInfos;
    }

    /**
     * Returns a copy, or a new empty list when parts is null, so the result is never null.
     */
    @NotNull
    public synchronized List<IssuePart> getParts() {
        if (parts == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(parts);
    }

    /**
     * Gives -1 before createPages has run. Otherwise it takes the first replica page with that
     * number across all spreads and returns its flat position from getPagePosition.
     */
    public int getReplicaPageByPageNumber(int pageNumber) {
        if (pages == null) {
            return -1;
        }
        try {
            for (ReplicaPage replicaPage : getReplicaPages()) {
                if (replicaPage.getPageNumber() == pageNumber) {
                    return getPagePosition(replicaPage);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage(), e);
            return -1;
        }
        return -1;
    }

    /**
     * Same search, but only inside the spread with the given id, so a page number shared by
     * several spreads points to one place.
     */
    public int getReplicaPageByPageNumber(int spreadId, int pageNumber) {
        if (pages == null) {
            return -1;
        }
        try {
            for (ReplicaSpread replicaSpread : replicaSpreads) {
                if (replicaSpread.getId() == spreadId) {
                    for (ReplicaPage replicaPage : replicaSpread.getPages()) {
                        if (replicaPage.getPageNumber() == pageNumber) {
                            return getPagePosition(replicaPage);
                        }
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e(TAG, e.getMessage(), e);
            return -1;
        }
        return -1;
    }

    /**
     * Does the reverse of getPagePosition: it finds the spread whose range from i up to i + count
     * holds the position. Example: counts 1, 2 and 2 with position 2 give the second spread
     * (positions 1 and 2) at index 1.
     */
    public ReplicaPage getReplicaPageByPosition(int pagePosition) {
        if (replicaSpreads == null) {
            return null;
        }
        int i = 0;
        for (ReplicaSpread replicaSpread : replicaSpreads) {
            if (pagePosition >= i && pagePosition < replicaSpread.getPageCount() + i) {
                return replicaSpread.getPageByPosition(pagePosition - i);
            }
            i += replicaSpread.getPageCount();
        }
        return null;
    }

    /**
     * Total pages over all spreads; 0 when there are no spreads.
     */
    @JsonIgnore
    public int getReplicaPageCount() {
        if (replicaSpreads == null) {
            return 0;
        }
        int count = 0;
        for (ReplicaSpread replicaSpread : replicaSpreads) {
            count += replicaSpread.getPageCount();
        }
        return count;
    }

    /**
     * Page number of the first page, in spread and page order, that has a box for the article; 0
     * when none does. replicaSpreads must be set.
     */
    public int getReplicaPageNumberByArticleId(int articleId) {
        for (ReplicaSpread spread : replicaSpreads) {
            for (ReplicaPage replicaPage : spread.getPages()) {
                for (ReplicaPageBoxTO box : replicaPage.getBoxes()) {
                    if (articleId == box.getArticleId()) {
                        return replicaPage.getPageNumber();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Page number of the spread's first page; 0 when no spread has the id.
     */
    public int getReplicaPageNumberBySpreadId(int spreadId) {
        for (ReplicaSpread replicaSpread : replicaSpreads) {
            if (replicaSpread.getId() == spreadId) {
                return replicaSpread.getPageByPosition(0).getPageNumber();
            }
        }

        return 0;
    }

    /**
     * Counts every page that has no matching box, so the result is the same flat position
     * getPagePosition uses; -1 when no box has the article.
     */
    public int getReplicaPagePositionByArticleId(int articleId) {
        int pagePos = 0;

        for (ReplicaSpread spread : replicaSpreads) {
            for (ReplicaPage replicaPage : spread.getPages()) {
                for (ReplicaPageBoxTO box : replicaPage.getBoxes()) {
                    if (articleId == box.getArticleId()) {
                        return pagePos;
                    }
                }
                pagePos++;
            }
        }
        return -1;
    }

    /**
     * Gives the same result as getPagePosition.
     */
    public int getReplicaPagePositionByPage(ReplicaPage replicaPage) {
        if (replicaSpreads == null) {
            return -1;
        }
        int i = 0;
        for (ReplicaSpread replicaSpread : replicaSpreads) {
            int position = replicaSpread.indexOf(replicaPage);
            if (position >= 0) {
                return i + position;
            }
            i += replicaSpread.getPageCount();
        }
        return -1;
    }

    public ReplicaSpread getReplicaSpreadById(int id) {
        if (replicaSpreads == null) {
            return null;
        }
        for (ReplicaSpread replicaSpread : replicaSpreads) {
            if (replicaSpread.getId() == id) {
                return replicaSpread;
            }
        }
        return null;
    }

    /**
     * First spread that reports holding the page; null when none does.
     */
    public ReplicaSpread getReplicaSpreadByPage(ReplicaPage page) {
        if (replicaSpreads == null) {
            return null;
        }
        for (ReplicaSpread spread : replicaSpreads) {
            if (spread.containsPage(page)) {
                return spread;
            }
        }
        return null;
    }

    /**
     * Index into the spread list, not a page position. An index out of range is logged with a new
     * exception to record the stack trace, and gives null.
     */
    public ReplicaSpread getReplicaSpreadByPosition(int position) {
        if (replicaSpreads == null) {
            return null;
        }
        if (position < 0 || position >= replicaSpreads.size()) {
            Log.e(TAG, "getReplicaSpreadByPosition(" + position + "): Index out of bounds! Spread count is "
                    + replicaSpreads.size() + ".", new Exception()); // Print stack trace.
            return null;
        }
        return replicaSpreads.get(position);
    }

    @JsonIgnore
    public int getReplicaSpreadCount() {
        if (replicaSpreads == null) {
            return 0;
        }
        return replicaSpreads.size();
    }

    /**
     * Id of the first spread that has a box for the article on any of its pages; -1 when none
     * does.
     */
    public int getReplicaSpreadIdByArticlId(int articleId) {
        for (ReplicaSpread spread : replicaSpreads) {
            for (ReplicaPage replicaPage : spread.getPages()) {
                for (ReplicaPageBoxTO box : replicaPage.getBoxes()) {
                    if (articleId == box.getArticleId()) {
                        return spread.getId();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * List.indexOf matches by ReplicaSpread.equals; gives -1 when the spread is missing or there
     * are no spreads.
     */
    public int getReplicaSpreadPosition(ReplicaSpread replicaSpread) {
        if (replicaSpreads == null) {
            return -1;
        }
        return replicaSpreads.indexOf(replicaSpread);
    }

    /**
     * Gives the spread's index in the list, not a flat page position.
     */
    public int getReplicaSpreadPositionByPage(ReplicaPage replicaPage) {
        if (replicaSpreads == null) {
            return -1;
        }
        int i = 0;
        for (ReplicaSpread replicaSpread : replicaSpreads) {
            if (replicaSpread.containsPage(replicaPage)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public Section getSection(int sectionId) {
        for (Section section : sections) {
            if (section.getId() == sectionId) {
                return section;
            }
        }
        return null;
    }

    /**
     * Matches the section by identity (==) and goes through pages directly, so createPages must
     * have run. In section mode this is the header page when the section has one.
     */
    public PageInfo getSectionFirstPageInfo(Section section) {
        int pageIndex = 0;
        for (Page page : pages) {
            if (page.getSection() == section) {
                return new PageInfo(page, pageIndex);
            }
            pageIndex++;
        }
        return null;
    }

    /**
     * Index in the sections list, or -1 when no section has the id.
     */
    public int getSectionIndex(int sectionId) {
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getId() == sectionId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives one section per page that shows the article, in page order, so a section can appear
     * more than once.
     */
    public List<Section> getSections(Article article) {
        ArrayList<Section> sections = new ArrayList<>();
        if (article == null) {
            return sections;
        }

        for (PageInfo pageInfo : getArticlePages(article.getId())) {
            sections.add(pageInfo.getPage().getSection());
        }
        return sections;
    }

    /**
     * Gives an empty string when there is no list, the list is empty, or no entry has the name.
     */
    public String getTemplateChecksum(String templateName) {
        if (templateInfoList == null) {
            return "";
        }

        if (templateInfoList.isEmpty()) {
            return "";
        }
        for (TemplateInfo templatInfo : templateInfoList) {
            if (templatInfo.getName().equals(templateName)) {
                return templatInfo.getChecksum();
            }
        }
        return "";
    }

    @Override
    public int hashCode() {
        // Uses only titleId, lastModified and publicationDate, all of which equals also compares,
        // so equal issues get equal hashes.
        int result = titleId;
        result = 31 * result + Objects.hashCode(lastModified);
        result = 31 * result + Objects.hashCode(publicationDate);
        return result;
    }

    /**
     * Adds or replaces each article by id; a later article with the same id wins.
     */
    public void putArticles(List<Article> articles) {
        for (Article article : articles) {
            articleMap.put(article.getId(), article);
        }
    }

    /**
     * Keeps the same list object and copies the contents in; the argument must not be null.
     */
    public synchronized void setInsertedIssues(List<Issue> insertedIssues) {
        this.insertedIssues.clear();
        this.insertedIssues.addAll(insertedIssues);
    }

    /**
     * Jackson setter: a null or missing list empties the sections. Every section kept is then
     * linked back to this issue.
     */
    @JsonProperty("sections") public void setSections(List<Section> sections) {
        this.sections.clear();
        if (sections != null) {
            this.sections.addAll(sections);
        }
        updateSectionsWithIssue(this.sections);
    }

    public synchronized void setThumbnail(Media thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Orders issues by publication date, earliest first; both dates must be set.
     */
    @Override
    public int compareTo(Issue another) {
        return publicationDate.compareTo(another.publicationDate);
    }

    @JsonProperty("sections") public List<Section> getSections() {
        return sections;
    }

    public Article getArticle(int articleId) {
        return articleMap.get(articleId);
    }

    /**
     * A live view of the map's values, not a copy.
     */
    public Collection<Article> getArticles() {
        return articleMap.values();
    }

    public List<ArticleInfo> getArticlesInfo() {
        return articleInfoList;
    }

    public String getDefaultView() {
        return defaultView;
    }

    /**
     * Uses getId, so an issue that has only the numeric id gets it as a string.
     */
    public IssueIdentifier getIdentifier() {
        return new IssueIdentifier(titleId, getId());
    }

    public DateTime getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    /**
     * Formats the publication date as four-digit year, two-digit month and two-digit day joined by
     * hyphens; the date must be set.
     */
    public String getPath() {
        return publicationDate.toString(DateTimeFormat.forPattern("yyyy-MM-dd"));
    }

    public LocalDate getPublicationDate() {
        return publicationDate;
    }

    public List<ReplicaSpread> getReplicaSpreads() {
        return replicaSpreads;
    }

    public String getSlug() {
        return slug;
    }

    public String getTemplateName() {
        return templateName;
    }

    public synchronized Media getThumbnail() {
        return thumbnail;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * True when at least one section exists.
     */
    public boolean hasHtml() {
        return sections.size() > 0;
    }

    public boolean hasReplica() {
        return replicaSpreads != null && replicaSpreads.size() > 0;
    }

    public boolean isHtmlDefaultView() {
        return defaultView != null && ReadingMode.HTML.toString().equals(defaultView);
    }

    public boolean isReplicaDefaultView() {
        return defaultView != null && ReadingMode.REPLICA.toString().equals(defaultView);
    }

    public boolean isShareable() {
        return isShareable;
    }

    /**
     * Replaces any stored article with the same id.
     */
    public void putArticle(Article article) {
        articleMap.put(article.getId(), article);
    }

    public void setDefaultView(String defaultView) {
        this.defaultView = defaultView;
    }

    @JsonIgnore
    public void setId(String id) {
        uid = id;
    }

    public void setLastModified(DateTime lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublicationDate(LocalDate publicationDate) {
        this.publicationDate = publicationDate;
    }

    public void setReplicaSpreads(List<ReplicaSpread> replicaSpreads) {
        this.replicaSpreads = replicaSpreads;
    }

    public void setTemplateInfoList(List<TemplateInfo> templateInfoList) {
        this.templateInfoList = templateInfoList;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
