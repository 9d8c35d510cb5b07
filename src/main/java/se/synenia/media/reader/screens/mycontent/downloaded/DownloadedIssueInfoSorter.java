package se.synenia.media.reader.screens.mycontent.downloaded;

import kotlin.jvm.functions.Function2;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.utils.ArrayUtils;

import kotlin.collections.CollectionsKt;

/**
 * A singleton class for sorting the downloaded issue info, and arrange insert issues where they belong
 */
public final class DownloadedIssueInfoSorter {
  /**
   * Stateless, so one shared instance is enough.
   */
  public static final DownloadedIssueInfoSorter INSTANCE = new DownloadedIssueInfoSorter();

  /**
   * Sort by downloaded date, latest first.
   * Ensures that insert issues are ordered correctly near parent issue.
   *
   * @param issueInfos A list of downloaded issues
   */
  public final List<IssueInfo> sortIssuesOnDownloadDate(final List<IssueInfo> issueInfos) {
    // Built first because the comparator uses it to order issues that share a download date.
    final Map<DateTime, List<IssueIdentifier>> issuesWithInserts = this.mapInsertIssues(issueInfos);

    Function2<IssueInfo, IssueInfo, Integer> comparator = new DownloadedIssueInfoComparator(issuesWithInserts);
    return CollectionsKt.sortedWith(
        (Iterable) issueInfos,
        (Comparator<IssueInfo>) (first, second) -> comparator.invoke(first, second)
    );
  }


  /**
   * Make a map of all downloaded insert issues with downloaded dates as keys.
   */
  private final Map<DateTime, List<IssueIdentifier>> mapInsertIssues(
      List<IssueInfo> issueInfos) {
    // Keyed by download date. If two issues with inserts share a date, the later one in the list
    // replaces the earlier entry.
    Map<DateTime, List<IssueIdentifier>> issuesWithInserts = new HashMap();
    for (IssueInfo issueInfo : issueInfos) {
      List<InsertIssue> inserts = issueInfo.getInsertIssues();
      // Issues with a null or empty insert list add no entry. The expression `^ true` negates
      // isEmpty.
      if (inserts != null && inserts.isEmpty() ^ true) {
        DateTime downloadedDate = issueInfo.getDownloadedDate();
        List insertIdentifiers = ArrayUtils.convert(inserts, insert -> insert.getIssueIdentifier());
        issuesWithInserts.put(downloadedDate, insertIdentifiers);
      }
    }

    return issuesWithInserts;
  }

  private DownloadedIssueInfoSorter() {
  }
}
