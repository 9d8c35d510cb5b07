/*
 * Selects just the issue IDs from an issue list response, delegating the extraction to
 * IssueMapper.extractIds.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import se.synenia.prenlyapi.api.model.IssueListTO;

public final class IssueIdListSelector<T, R> implements Function {
    public static final IssueIdListSelector INSTANCE = new IssueIdListSelector<>();

    @Override
    public final Object apply(Object object) {
        IssueListTO issueListResponse = (IssueListTO)object;
        Intrinsics.checkNotNullParameter(issueListResponse, "issueListResponse");
        // No ordering or filtering happens here, and whatever extractIds returns is emitted.
        return IssueMapper.extractIds(issueListResponse.getIssues());
    }
}
