/*
 * Turns archive data into the adapter items that a publication preview list shows. An IssueInfo,
 * or a search result of one of three known kinds, becomes an IssueArchiveItem, SearchArticleItem
 * or SearchReplicaItem. Each item gets a loading flag from ArchiveAdaperConverterKt, checked
 * against the set of items being opened. Issue items also get their entry from the
 * download-progress map. Article and replica results get a footer line built from their parts,
 * joined by a middle dot and upper-cased.
 */
package se.synenia.media.reader.screens.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.archive.SearchSection;
import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.database.TitleCache;
import se.synenia.media.reader.issuemanager.PrenlyIssueManager;
import se.synenia.media.reader.screens.adapter.items.IssueArchiveItem;
import se.synenia.media.reader.screens.adapter.items.PublicationPreviewAdapterItem;
import se.synenia.media.reader.screens.adapter.items.SearchArticleItem;
import se.synenia.media.reader.screens.adapter.items.SearchReplicaItem;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceArticleItem;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceIssueItem;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceItem;
import se.synenia.media.reader.screens.archive.datasource.items.SearchSourceReplicaItem;
import se.synenia.media.reader.service.issuedownloadservice.OpeningIssue;

public class ArchiveAdapterItemConverter {

    /**
     * A space, a middle dot and a space, so two footer parts A and B join as "A · B".
     */
    private static final String FOOTER_SEPARATOR = " \u00b7 ";



    /**
     * Loading is checked with a whole-issue key. The title comes from TitleCache by the issue's
     * title id and may be null, which IssueArchiveItem shows as an empty title name. The progress
     * is null when the map has no entry for this issue.
     */
    public PublicationPreviewAdapterItem issueInfoToAdapterItem(IssueInfo info,
                                                                Set<OpeningIssue> currentlyOpening,
                                                                Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress> downloadProgress) {
        boolean isLoading = ArchiveAdaperConverterKt.isItemLoading(OpeningIssue.Companion.issue(info.getIdentifier()), currentlyOpening);
        IssueInfo issue = info;
        Title title = TitleCache.getTitle(issue.getTitleId());
        return new se.synenia.media.reader.screens.adapter.items.IssueArchiveItem(title, info, isLoading, getDownloadProgress(issue.getIdentifier(), downloadProgress));
    }

    /**
     * The loading flag is computed once, before choosing the item type from the runtime class of
     * the result. An unknown subtype throws a RuntimeException instead of returning null. Issue
     * results carry their own Title, so TitleCache is not used here.
     */
    public PublicationPreviewAdapterItem sourceToAdapterItem(SearchSourceItem item,
                                                             Set<OpeningIssue> currentlyOpening,
                                                             Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress> downloadProgress) {
        boolean isLoading = ArchiveAdaperConverterKt.isItemLoading(item, currentlyOpening);
        if (item instanceof SearchSourceArticleItem) {
            SearchSourceArticleItem articleItem = (SearchSourceArticleItem) item;
            String footer = createArticleFooter(articleItem);
            return new SearchArticleItem(articleItem.getIssueIdentifier(), articleItem.getArticleId(),
                    articleItem.getTitleName(), articleItem.getHeadline(),
                    articleItem.getExcerpt(), articleItem.getMedia(), articleItem.getPublicationDate(), footer, isLoading
            );
        } else if (item instanceof SearchSourceReplicaItem) {
            SearchSourceReplicaItem replicaItem = (SearchSourceReplicaItem) item;
            String footer = createReplicaFooter(replicaItem);
            return new SearchReplicaItem(replicaItem.getIssueIdentifier(), replicaItem.getReplica(), replicaItem.getTitleName(), replicaItem.getExcerpt(), replicaItem.getMedia(), replicaItem.getPublicationDate(), footer, replicaItem.getHitBoxes(), isLoading);
        } else if (item instanceof SearchSourceIssueItem) {
            SearchSourceIssueItem issueItem = (SearchSourceIssueItem) item;
            return new IssueArchiveItem(issueItem.getTitle(), issueItem.getIssue(), isLoading, getDownloadProgress(issueItem, downloadProgress));
        } else {
            throw new RuntimeException("Received unknown search source type");
        }
    }

    /**
     * At most one part is added here, so the separator never appears. A missing or empty section
     * name gives an empty footer, and a section "Sport" gives "SPORT".
     */
    private String createArticleFooter(SearchSourceArticleItem item) {
        List<String> builder = new ArrayList<>();
        SearchSection section = item.getSection();
        if (section != null && section.name != null && !section.name.isEmpty()) {
            builder.add(item.getSection().name);
        }

        // Locale.ENGLISH keeps upper-casing the same on every device locale, for example for the
        // letter i under a Turkish locale.
        return TextUtils.join(FOOTER_SEPARATOR, builder).toUpperCase(Locale.ENGLISH);
    }

    /**
     * The page part always comes first and is followed by the section name when there is one. The
     * page string resource is resolved through the application context.
     */
    private String createReplicaFooter(SearchSourceReplicaItem item) {
        Context context = SyneniaReaderApplication.getContext();
        List<String> builder = new ArrayList<>();
        // The page number is turned into a String before it is passed to the format resource.
        String pageDisplay = String.valueOf(item.getReplica().getPageNo());

        builder.add(context.getString(R.string.pagenum_format, pageDisplay));

        SearchSection section = item.getSection();
        if (section != null && section.name != null && !section.name.isEmpty()) {
            builder.add(item.getSection().name);
        }
        return TextUtils.join(FOOTER_SEPARATOR, builder).toUpperCase(Locale.ENGLISH);
    }

    private PrenlyIssueManager.DownloadProgress getDownloadProgress(SearchSourceIssueItem item, Map<IssueIdentifier,
            PrenlyIssueManager.DownloadProgress> downloadProgress) {
        return getDownloadProgress(item.getIssueIdentifier(), downloadProgress);
    }

    private PrenlyIssueManager.DownloadProgress getDownloadProgress(IssueIdentifier identifier, Map<IssueIdentifier, PrenlyIssueManager.DownloadProgress> downloadProgress) {
        // A missing key gives null, which the items treat as no download progress.
        return downloadProgress.get(identifier);
    }
}
