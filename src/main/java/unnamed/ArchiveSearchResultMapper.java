/*
 * Converts an archive search response into a domain ArchiveSearchResult, and is used as an RxJava
 * Function through the shared INSTANCE. Each search entry keeps its text fields as they are. Each
 * optional nested object (issue, section, replica, article, title, media) becomes its domain
 * counterpart, or null when it is absent. Hit boxes become ReplicaPageBox values whose kind comes
 * from the box type after lowercasing. Null entries are dropped, and the total count is passed
 * through from the response instead of being recounted.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.Locale;

import se.synenia.domain.model.Media;
import se.synenia.domain.model.archive.ArchiveSearchEntry;
import se.synenia.domain.model.archive.ArchiveSearchResult;
import se.synenia.domain.model.archive.ReplicaPageBox;
import se.synenia.domain.model.archive.ReplicaPageBoxType;
import se.synenia.domain.model.archive.SearchArticle;
import se.synenia.domain.model.archive.SearchIssue;
import se.synenia.domain.model.archive.SearchReplica;
import se.synenia.domain.model.archive.SearchSection;
import se.synenia.domain.model.archive.SearchTitle;
import se.synenia.media.reader.net.archive.SearchIssueTO;
import se.synenia.media.reader.net.archive.SearchReplicaTO;
import se.synenia.prenlyapi.api.model.ArchiveSearchEntryTO;
import se.synenia.prenlyapi.api.model.ArchiveSearchResultTO;
import se.synenia.prenlyapi.api.model.HitBoxTO;
import se.synenia.prenlyapi.api.model.MediaTO;
import se.synenia.prenlyapi.api.model.SearchArticleTO;
import se.synenia.prenlyapi.api.model.SearchSectionTO;
import se.synenia.prenlyapi.api.model.SearchTitleTO;

/**
 * The mapper holds no state, so the single INSTANCE can serve any number of streams at once.
 */
public final class ArchiveSearchResultMapper<T, R> implements Function {
    public static final ArchiveSearchResultMapper INSTANCE = new ArchiveSearchResultMapper<>();

    @Override
    public final Object apply(Object object) {
        ArchiveSearchResultTO archiveSearchResultTO = (ArchiveSearchResultTO)object;
        Intrinsics.checkNotNull(archiveSearchResultTO, "response");
        Iterable searchResults = archiveSearchResultTO.getSearchResults();
        Intrinsics.checkNotNullExpressionValue(searchResults, "archiveSearchResultTO.searchResults");
        ArrayList<ArchiveSearchEntry> entries = new ArrayList<>();
        for (ArchiveSearchEntryTO archiveSearchEntryTO : (Iterable<ArchiveSearchEntryTO>)searchResults) {
            ArchiveSearchEntry entry;
            if (archiveSearchEntryTO == null) {
                entry = null;
            } else {
                String description = archiveSearchEntryTO.getDescription();
                String excerpt = archiveSearchEntryTO.getExcerpt();
                String headline = archiveSearchEntryTO.getHeadline();
                String type = archiveSearchEntryTO.getType();
                SearchIssueTO searchIssueTO = archiveSearchEntryTO.getIssue();
                // A missing nested object leaves the matching field null instead of failing the
                // whole entry.
                SearchIssue searchIssue = searchIssueTO == null ? null : new SearchIssue(searchIssueTO.getId(), searchIssueTO.getPublicationDate(), searchIssueTO.getDefaultView());
                SearchSectionTO searchSectionTO = archiveSearchEntryTO.getSection();
                // The section is read through its public id and name fields, not through getters.
                SearchSection searchSection = searchSectionTO == null ? null : new SearchSection(searchSectionTO.id, searchSectionTO.name);
                SearchReplicaTO searchReplicaTO = archiveSearchEntryTO.getReplica();
                SearchReplica searchReplica = searchReplicaTO == null ? null : new SearchReplica(searchReplicaTO.getSpreadId(), searchReplicaTO.getSpreadNo(), searchReplicaTO.getPageNo());
                SearchArticleTO searchArticleTO = archiveSearchEntryTO.getArticle();
                SearchArticle searchArticle = searchArticleTO == null ? null : new SearchArticle(searchArticleTO.getId(), searchArticleTO.getArticleVersionId(), searchArticleTO.getSpreadNo(), searchArticleTO.getPageNo(), searchArticleTO.getAuthors());
                SearchTitleTO searchTitleTO = archiveSearchEntryTO.getTitle();
                SearchTitle searchTitle = searchTitleTO == null ? null : new SearchTitle(searchTitleTO.getId(), searchTitleTO.getName());
                Iterable hitBoxes = archiveSearchEntryTO.getHitBoxes();
                Intrinsics.checkNotNullExpressionValue(hitBoxes, "archiveSearchEntryTO.hitBoxes");
                // The list is presized to the hit box count when hitBoxes is a Collection, and to
                // 10 otherwise.
                ArrayList<ReplicaPageBox> pageBoxes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hitBoxes, 10));
                for (HitBoxTO hitBoxTO : (Iterable<HitBoxTO>)hitBoxes) {
                    String boxType = hitBoxTO.getType();
                    if (boxType != null) {
                        // Lowercasing with Locale.ENGLISH keeps the match from depending on the
                        // device locale, so "WORD" and "Word" both become "word".
                        Locale locale = Locale.ENGLISH;
                        Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
                        boxType = boxType.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(boxType, "this as java.lang.String).toLowerCase(locale)");
                    }
                    ReplicaPageBoxType pageBoxType;
                    // areEqual accepts a null boxType, so a box with no type becomes Unknown
                    // instead of throwing.
                    if (Intrinsics.areEqual(boxType, "word")) {
                        String word = hitBoxTO.getWord();
                        // A missing word becomes an empty string, so SearchWord never gets a null
                        // word.
                        if (word == null) {
                            word = "";
                        }
                        pageBoxType = new ReplicaPageBoxType.SearchWord(word);
                    } else {
                        pageBoxType = ReplicaPageBoxType.Unknown.INSTANCE;
                    }
                    // Visibility is not taken from the hit box: the box keeps the default, visible.
                    pageBoxes.add(new ReplicaPageBox(hitBoxTO.getLeft(), hitBoxTO.getTop(), hitBoxTO.getWidth(), hitBoxTO.getHeight(), true, pageBoxType));
                }
                MediaTO mediaTO = archiveSearchEntryTO.getMedia();
                // Only the checksum and the two URLs come from the response; the last two Media
                // arguments are fixed at null and 0L.
                Media media = mediaTO == null ? null : new Media(mediaTO.getChecksum(), mediaTO.getThumbnailUrl(), mediaTO.getUrl(), null, 0L);
                entry = new ArchiveSearchEntry(description, excerpt, headline, type, searchIssue, searchSection, searchReplica, searchArticle, searchTitle, pageBoxes, media);
            }
            if (entry == null) continue;
            entries.add(entry);
        }
        // The server count can be larger than entries.size(), for example when results are paged
        // or when null entries were dropped.
        int totalCount = archiveSearchResultTO.getTotalCount();
        return new ArchiveSearchResult(entries, totalCount);
    }
}
