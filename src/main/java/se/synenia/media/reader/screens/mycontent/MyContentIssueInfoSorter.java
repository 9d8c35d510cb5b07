/*
 * Orders issue records for the my-content list, newest download first, and keeps each container
 * issue directly ahead of its insert issues when they share a download date. mapInsertIssues
 * builds a lookup from download date to insert identifiers, which the comparator in
 * sortIssuesOnDownloadDate consults to break ties.
 */
package se.synenia.media.reader.screens.mycontent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.utils.ArrayUtils;

class MyContentIssueInfoSorter {

    private MyContentIssueInfoSorter() { }

    /**
     * Only issues with a non-empty insert list get an entry; if two such issues share a download
     * date, the later one in the list overwrites the earlier entry.
     */
    private static Map<DateTime, List<IssueIdentifier>> mapInsertIssues(List<IssueInfo> issueInfoList) {
        Map<DateTime, List<IssueIdentifier>> insertIssuesDownloadDates = new HashMap<>();
        for (IssueInfo issueInfo : issueInfoList) {
            List<InsertIssue> insertIssues = issueInfo.getInsertIssues();
            if (insertIssues != null && !insertIssues.isEmpty()) {
                List<IssueIdentifier> insertIssueIdentifiers = ArrayUtils
                        .convert(insertIssues, insert -> insert.getIssueIdentifier());
                insertIssuesDownloadDates.put(issueInfo.getDownloadedDate(), insertIssueIdentifiers);
            }
        }

        return insertIssuesDownloadDates;
    }

    public static List<IssueInfo> sortIssuesOnDownloadDate(List<IssueInfo> issueInfoList) {
        Map<DateTime, List<IssueIdentifier>> insertIssuesDownloadDates = MyContentIssueInfoSorter
                .mapInsertIssues(issueInfoList);
        // Sorts the given list in place and returns that same list; null elements and null
        // download dates come first.
        Collections.sort(issueInfoList, (n, m) -> {
            if (n == m) {
                return 0;
            }
            if (n == null) { //  Pick an arbitrary non-null to be 'greater'.
                return -1;
            }
            if (m == null) { //  By above, n is non-null.
                return 1;
            }

            DateTime nDate = n.getDownloadedDate();
            DateTime mDate = m.getDownloadedDate();
            if (nDate == null) {
                return -1;
            }
            if (mDate == null) {
                return 1;
            }

            if (nDate.equals(mDate)) {  //  Insert issues are put after its container issues.
                List<IssueIdentifier> insertIssues = insertIssuesDownloadDates.get(nDate);
                if (insertIssues == null) {
                    insertIssues = Collections.emptyList();
                }
                // A container issue is not in its own insert list, so indexOf gives -1 and it
                // sorts first: with inserts [A, B], the order is container, A, B. Issues at the
                // same date that appear in no list both give -1 and compare equal, so the stable
                // sort keeps their order.
                return insertIssues.indexOf(n.getIdentifier()) - insertIssues
                        .indexOf(m.getIdentifier());
            } else {    //  Sort by descending download date.
                return -nDate.compareTo(mDate);
            }
        });
        return issueInfoList;
    }
}
