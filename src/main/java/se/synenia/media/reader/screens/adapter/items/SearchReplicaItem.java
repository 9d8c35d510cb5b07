/*
 * Immutable data for one replica search result row: the issue identity, the replica hit, display
 * texts, optional media, the publication date and the hit boxes. The constructor throws on a null
 * for every argument except media. Page and spread numbers are read from the replica on each call,
 * and getReplicaSearchBoxes packs ids, spread, page and a copy of the hits for the replica viewer.
 * equals and hashCode cover all nine fields, while getId uses only the spread id and the issue
 * identifier, so two rows with different text but the same spread and issue get the same id.
 */
package se.synenia.media.reader.screens.adapter.items;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.LocalDate;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.archive.ReplicaPageBox;
import se.synenia.domain.model.archive.SearchReplica;
import se.synenia.media.reader.replica.ReplicaSearchBoxes;


/**
 * Contains required data to show a result item from replica search.
 */
public final class SearchReplicaItem implements PublicationPreviewAdapterItem {
    /**
     * Supplies the title id and issue id used by the getters, getReplicaSearchBoxes and getId.
     */
    @NotNull
    private final IssueIdentifier issueIdentifier;
    /**
     * The page number, spread id and spread number are delegated to this object rather than copied
     * into fields.
     */
    @NotNull
    private final SearchReplica replica;
    @NotNull
    private final String titleName;
    @NotNull
    private final String body;
    /**
     * The only field allowed to be null; hasMedia treats null as no media.
     */
    @Nullable
    private final Media media;
    @NotNull
    private final LocalDate issuePublicationDate;
    @NotNull
    private final String footer;
    /**
     * Kept as the list passed in; getHitBoxes hands out a new ArrayList on each call, so changing
     * that copy leaves this item's list untouched.
     */
    @NotNull
    private final List<ReplicaPageBox> hitBoxes;
    /**
     * Takes part in equals and hashCode, so the same result in a loading and a non-loading state
     * gives two unequal items.
     */
    private final boolean isLoading;

    public SearchReplicaItem(
            @NotNull IssueIdentifier issueIdentifier,
            @NotNull SearchReplica replica,
            @NotNull String titleName,
            @NotNull String body,
            @Nullable Media media,
            @NotNull LocalDate issuePublicationDate,
            @NotNull String footer,
            @NotNull List<ReplicaPageBox> hitBoxes,
            boolean isLoading) {
        // Each check throws, naming the parameter, when a non-null argument is null; media is
        // deliberately not checked.
        Intrinsics.checkNotNullParameter(issueIdentifier, "issueIdentifier");
        Intrinsics.checkNotNullParameter(replica, "replica");
        Intrinsics.checkNotNullParameter(titleName, "titleName");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(issuePublicationDate, "issuePublicationDate");
        Intrinsics.checkNotNullParameter(footer, "footer");
        Intrinsics.checkNotNullParameter(hitBoxes, "hitBoxes");
        this.issueIdentifier = issueIdentifier;
        this.replica = replica;
        this.titleName = titleName;
        this.body = body;
        this.media = media;
        this.issuePublicationDate = issuePublicationDate;
        this.footer = footer;
        this.hitBoxes = hitBoxes;
        this.isLoading = isLoading;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class.
        if (o == null || !Intrinsics.areEqual(SearchReplicaItem.class, o.getClass())) return false;
        SearchReplicaItem replicaItem = (SearchReplicaItem) o;
        // Compares every field; hitBoxes are compared element by element through List.equals.
        return isLoading == replicaItem.isLoading
                && Intrinsics.areEqual(issueIdentifier, replicaItem.issueIdentifier)
                && Intrinsics.areEqual(titleName, replicaItem.titleName)
                && Intrinsics.areEqual(media, replicaItem.media)
                && Intrinsics.areEqual(replica, replicaItem.replica)
                && Intrinsics.areEqual(issuePublicationDate, replicaItem.issuePublicationDate)
                && Intrinsics.areEqual(body, replicaItem.body)
                && Intrinsics.areEqual(hitBoxes, replicaItem.hitBoxes)
                && Intrinsics.areEqual(footer, replicaItem.footer);
    }

    @NotNull
    public ReplicaSearchBoxes getReplicaSearchBoxes() {
        // Built from the title id, issue id, spread id and page number, and a fresh copy of the
        // hit boxes from getHitBoxes.
        return new ReplicaSearchBoxes(
                issueIdentifier.getTitleId(),
                issueIdentifier.getIssueId(),
                getSpreadId(),
                getPageNo(),
                getHitBoxes()
        );
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal items get equal hashes.
        return Objects.hash(
                issueIdentifier,
                titleName,
                media,
                replica,
                issuePublicationDate,
                body,
                footer,
                hitBoxes,
                isLoading
        );
    }

    @NotNull
    public String getBody() {
        return body;
    }

    @NotNull
    public String getFooter() {
        return footer;
    }

    @NotNull
    public List<ReplicaPageBox> getHitBoxes() {
        return new ArrayList<>(hitBoxes);
    }

    @Override
    public long getId() {
        // The int from Objects.hash is widened to long, so ids stay within the int range. Only the
        // spread id and the issue identifier vary between items here.
        return Objects.hash(4113, getSpreadId(), issueIdentifier);
    }

    @NotNull
    public String getIssueId() {
        String issueId = issueIdentifier.getIssueId();
        // Throws if the identifier holds a null issue id, even though the return type is declared
        // not null.
        Intrinsics.checkNotNullExpressionValue(issueId, "issueIdentifier.issueId");
        return issueId;
    }

    public @NotNull IssueIdentifier getIssueIdentifier() {
        // Returns a new identifier rather than the stored one, built through getIssueId, so a null
        // issue id throws here too.
        return new IssueIdentifier(getTitleId(), getIssueId());
    }

    @NotNull
    public LocalDate getIssuePublicationDate() {
        return issuePublicationDate;
    }

    public @Nullable Media getMedia() {
        return media;
    }

    public int getPageNo() {
        return replica.getPageNo();
    }

    public int getSpreadId() {
        return replica.getSpreadId();
    }

    public int getSpreadNo() {
        return replica.getSpreadNo();
    }

    public int getTitleId() {
        return issueIdentifier.getTitleId();
    }

    @NotNull
    public String getTitleName() {
        return titleName;
    }

    public boolean hasMedia() {
        // True only when media is present and reports that it can be downloaded; bound rows use
        // this to choose between loading and hiding the thumbnail.
        return (media != null && media.canBeDownloaded());
    }

    public boolean isLoading() {
        return isLoading;
    }
}
