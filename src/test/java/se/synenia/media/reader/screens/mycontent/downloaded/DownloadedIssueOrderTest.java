/*
 * Checks DownloadedIssueInfoSorter: issues are ordered by download time with the newest first. An
 * issue named as another issue's insert follows that issue directly, even when their times tie.
 */
package se.synenia.media.reader.screens.mycontent.downloaded;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.IssueInfo;

/**
 * My content's downloaded list: newest download first, an issue's inserts right after it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedIssueOrderTest {

    /**
     * Builds a title 1 issue with the given download time; when no inserts are passed,
     * mInsertIssues is left null rather than an empty list.
     */
    private static IssueInfo downloaded(String uid, DateTime at, InsertIssue... inserts) {
        IssueInfo info = new IssueInfo(1, uid, null, new LocalDate(2026, 3, 2), null);
        info.mDownloadedDate = at;
        info.mInsertIssues = inserts.length == 0 ? null : Arrays.asList(inserts);
        return info;
    }

    @Test
    public void newestDownloadFirstWithItsInsertsAfterIt() {
        DateTime monday = new DateTime(2026, 3, 2, 8, 0);
        DateTime tuesday = new DateTime(2026, 3, 3, 8, 0);
        IssueInfo sport = downloaded("sport", tuesday);
        IssueInfo mondayIssue = downloaded("mon", monday);
        // This issue's insert carries "sport", the uid of the sport issue, and both issues share
        // the same download time.
        IssueInfo tuesdayIssue = downloaded("tue", tuesday, new InsertIssue(1, "sport", "Sport", null, null));

        // The input order sport, mon, tue becomes tue, sport, mon. tue and sport tie on the later
        // time, so sport is placed right after the issue whose insert it is, and the earlier
        // download goes last.
        assertEquals(Arrays.asList(tuesdayIssue, sport, mondayIssue),
                DownloadedIssueInfoSorter.INSTANCE.sortIssuesOnDownloadDate(Arrays.asList(sport, mondayIssue, tuesdayIssue)));
    }
}
