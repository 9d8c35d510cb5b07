/*
 * Maps an issue list response to a plain list of IssueInfo, one per issue and in server order,
 * with no total count. Nested thumbnail, parts, and main and insert issues go through the same
 * IssueMapper helpers that IssueCollectionMapper uses.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;

import se.synenia.domain.model.IssueInfo;
import se.synenia.prenlyapi.api.model.IssueListTO;
import se.synenia.prenlyapi.api.model.IssueTO;

public final class IssueListInfoMapper<T, R> implements Function {
    public static final IssueListInfoMapper INSTANCE = new IssueListInfoMapper<>();

    @Override
    public final Object apply(Object object) {
        IssueListTO issueListResponse = (IssueListTO)object;
        Intrinsics.checkNotNullParameter(issueListResponse, "issueListResponse");
        Iterable issues = issueListResponse.getIssues();
        // A null issues list throws instead of producing an empty result.
        Intrinsics.checkNotNullExpressionValue(issues, "issueListResponse.issues");
        ArrayList<IssueInfo> issueInfos = new ArrayList<>();
        for (IssueTO issueTO : (Iterable<IssueTO>)issues) {
            // A null element throws here instead of being skipped, so one bad entry fails the
            // whole mapping.
            Intrinsics.checkNotNullParameter(issueTO, "issueTO");
            // The second IssueInfo argument is fixed at 0, as it is in IssueCollectionMapper.
            issueInfos.add(new IssueInfo(issueTO.getId(), 0, issueTO.getTitleId(), issueTO.getName(), issueTO.getSlug(), issueTO.getPublicationDate(), issueTO.getLastModified(), IssueMapper.parseThumbnail(issueTO.getThumbnail()), IssueMapper.parseParts(issueTO.getParts()), IssueMapper.parseIssues(issueTO.getMainIssues()), IssueMapper.parseIssues(issueTO.getInsertIssues())));
        }
        return issueInfos;
    }
}
