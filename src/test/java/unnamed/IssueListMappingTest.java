/*
 * Reads issue-list JSON into IssueListTO with Jackson, runs it through IssueListInfoMapper or
 * IssueCollectionMapper, and checks the mapped IssueInfo values and counts. Every answer is built
 * from the ISSUE template by the list helper, so the cases differ only in uids, number of issues
 * and total_count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.IssueCollectionResult;
import se.synenia.domain.model.IssueInfo;
import se.synenia.prenlyapi.api.model.IssueListTO;

/**
 * Issue list answers of the content server mapped to the issues the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueListMappingTest {

    /**
     * One issue as the server sends it, with %s taking the uid. Every issue has thumbnail checksum
     * c1, one part with id 3 and one main issue m1, and no insert issues key at all.
     */
    private static final String ISSUE = "{\"uid\": \"%s\", \"title_id\": 7, \"name\": \"Monday\", \"slug\": \"monday\","
            + " \"publication_date\": \"2024-05-06\", \"last_modified\": \"2024-05-06T10:00:00.000Z\","
            + " \"thumbnail\": {\"checksum\": \"c1\", \"url\": \"/m/c1\"},"
            + " \"parts\": [{\"id\": 3, \"name\": \"Sport\"}],"
            + " \"main_issues\": [{\"uid\": \"m1\", \"title_id\": 8, \"name\": \"Main\"}]}";

    private static IssueListTO list(String issues, int totalCount) throws Exception {
        // Unknown keys are ignored so the template need not carry every field of IssueListTO, and
        // JodaModule reads the date strings. A new mapper per call keeps the cases independent.
        ObjectMapper mapper = new ObjectMapper().registerModule(new JodaModule())
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper.readValue("{\"issues\": [" + issues + "], \"total_count\": " + totalCount + "}", IssueListTO.class);
    }

    @Test
    public void mapsEachIssueWithItsPartsAndMainIssues() throws Throwable {
        // The cast is unchecked. Two issues from one template, uids a1 and a2, so only the uid
        // tells them apart and the order of the list is checked through it.
        List<IssueInfo> issues = (List<IssueInfo>) IssueListInfoMapper.INSTANCE.apply(
                list(String.format(ISSUE, "a1") + "," + String.format(ISSUE, "a2"), 2));

        assertEquals(2, issues.size());
        IssueInfo first = issues.get(0);
        assertEquals("a1", first.getId());
        assertEquals(7, first.getTitleId());
        assertEquals("c1", first.getThumbnail().getChecksum());
        assertEquals(3, first.getParts().get(0).getPartId());
        assertEquals("m1", first.getMainIssues().get(0).getIssueUId());
        // no insert issues in the answer: none on the issue
        assertTrue(first.getInsertIssues().isEmpty());
    }

    @Test
    public void collectionCountFallsBackToTheIssuesHeld() throws Throwable {
        // total_count 0 beside one issue held: the count falls back to the list size, giving 1.
        IssueCollectionResult unknownTotal = (IssueCollectionResult) IssueCollectionMapper.INSTANCE.apply(
                list(String.format(ISSUE, "a1"), 0));
        assertEquals(1, unknownTotal.getTotalCount());

        // A total of 40 beside one issue held is kept as given, since a page may hold fewer issues
        // than the whole collection.
        IssueCollectionResult paged = (IssueCollectionResult) IssueCollectionMapper.INSTANCE.apply(
                list(String.format(ISSUE, "a1"), 40));
        assertEquals(40, paged.getTotalCount());
        assertEquals(1, paged.getIssues().size());
    }

    @Test(expected = NullPointerException.class)
    public void aNullIssueFailsTheWholeList() throws Throwable {
        // A single null element in the issues array makes the whole mapping throw rather than skip
        // that element.
        IssueListInfoMapper.INSTANCE.apply(list(String.format(ISSUE, "a1") + ", null", 2));
    }
}
