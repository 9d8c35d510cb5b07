/*
 * Converts an issue list response into an IssueCollectionResult holding one IssueInfo per issue,
 * in server order. IssueMapper helpers convert each issue's thumbnail, parts, and main and insert
 * issues. The reported total prefers the server count and falls back to the mapped list size.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;

import se.synenia.domain.model.IssueCollectionResult;
import se.synenia.domain.model.IssueInfo;
import se.synenia.prenlyapi.api.model.IssueListTO;
import se.synenia.prenlyapi.api.model.IssueTO;

public final class IssueCollectionMapper<T, R> implements Function {
    public static final IssueCollectionMapper INSTANCE = new IssueCollectionMapper<>();

    @Override
    public final Object apply(Object object) {
        IssueListTO response = (IssueListTO)object;
        Intrinsics.checkNotNullParameter(response, "response");
        Iterable issueTOs = response.getIssues();
        Intrinsics.checkNotNullExpressionValue(issueTOs, "issueListTO.issues");
        // The list is presized to the issue count when issueTOs is a Collection, and to 10
        // otherwise.
        ArrayList<IssueInfo> issues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(issueTOs, 10));
        for (IssueTO it : (Iterable<IssueTO>)issueTOs) {
            // Every IssueInfo built here gets 0 as its second argument; null elements are not
            // filtered.
            issues.add(new IssueInfo(it.getId(), 0, it.getTitleId(), it.getName(), it.getSlug(), it.getPublicationDate(), it.getLastModified(), IssueMapper.parseThumbnail(it.getThumbnail()), IssueMapper.parseParts(it.getParts()), IssueMapper.parseIssues(it.getMainIssues()), IssueMapper.parseIssues(it.getInsertIssues())));
        }
        issues.isEmpty();
        // A positive server total wins; otherwise the list size is used. For example, a total of
        // 120 with 20 issues gives 120, and a total of 0 with 3 issues gives 3.
        int n = response.getTotalCount() > 0 ? response.getTotalCount() : issues.size();
        return new IssueCollectionResult(issues, n);
    }
}
