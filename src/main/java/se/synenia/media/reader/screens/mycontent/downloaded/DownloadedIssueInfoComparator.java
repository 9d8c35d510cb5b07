/*
 * Orders downloaded issue infos: newer download dates come first, and issues sharing a date are
 * ordered by their position in that date's insert list. Null infos and null dates come first.
 */
package se.synenia.media.reader.screens.mycontent.downloaded;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;

import kotlin.collections.CollectionsKt;

/**
 * A function2 comparator that compares downloaded issue info by:
 * <p>
 * * downloaded date, newer downloads first.
 * * insert issue position after latest downloaded parent issue.
 */
final class DownloadedIssueInfoComparator extends Lambda<Integer> implements Function2<IssueInfo, IssueInfo, Integer> {

  /**
   * Keyed by a parent's download date, holding its inserts' identifiers in order.
   */
  public final Map<DateTime, List<IssueIdentifier>> issuesWithInserts;

  @Override
  @NotNull
  public final Integer invoke(@Nullable IssueInfo infoA, @Nullable IssueInfo infoB) {
    if (infoA == infoB) {
      return 0;
    } else if (infoA == null) {
      return -1;
    } else if (infoB == null) {
      return 1;
    } else {
      DateTime dateA = infoA.getDownloadedDate();
      DateTime dateB = infoB.getDownloadedDate();
      if (dateA == null) {
        return -1;
      } else if (dateB == null) {
        return 1;
      } else if (Intrinsics.areEqual(dateA, dateB)) {
        // An identifier missing from the list gets index -1, so the parent sorts before its
        // inserts. For example, the parent at -1 against the first insert at 0 gives -1.
        List insertIdentifiers = issuesWithInserts.get(dateA);
        if (insertIdentifiers == null) {
          insertIdentifiers = CollectionsKt.emptyList();
        }

        int positionA = insertIdentifiers.indexOf(infoA.getIdentifier());
        int positionB = insertIdentifiers.indexOf(infoB.getIdentifier());
        return positionA - positionB;
      } else {
        // Negated so that later dates come first.
        return -dateA.compareTo(dateB);
      }
    }
  }

  /**
   * The 2 passed to Lambda is the arity of invoke.
   */
  public DownloadedIssueInfoComparator(Map insertIssues) {
    super(2);
    this.issuesWithInserts = insertIssues;
  }
}
