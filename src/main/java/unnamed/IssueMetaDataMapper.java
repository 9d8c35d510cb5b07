/*
 * Converts an issue metadata response into a domain IssueMetaData object. It unwraps the meta
 * object, turns each teaser into a Teaser holding only its article ID and headline, and carries
 * over the issue label, article count and description. Both the meta object and its teaser list
 * must be present, or the mapping throws.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;

import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.Teaser;
import se.synenia.prenlyapi.api.model.IssueMetaDataResponseTO;
import se.synenia.prenlyapi.api.model.IssueMetaDataTO;
import se.synenia.prenlyapi.api.model.TeaserTO;

public final class IssueMetaDataMapper<T, R> implements Function {
    public static final IssueMetaDataMapper INSTANCE = new IssueMetaDataMapper<>();

    @Override
    public final Object apply(Object object) {
        IssueMetaDataResponseTO response = (IssueMetaDataResponseTO)object;
        Intrinsics.checkNotNullParameter(response, "response");
        IssueMetaDataTO issueMetaDataTO = response.getMeta();
        // A response without a meta object throws here before any teaser is read.
        Intrinsics.checkNotNullExpressionValue(issueMetaDataTO, "response.meta");
        Iterable teasers = issueMetaDataTO.getTeasers();
        Intrinsics.checkNotNullExpressionValue(teasers, "issueMetaDataTO.teasers");
        // The list is presized to the teaser count when teasers is a Collection, and to 10
        // otherwise.
        ArrayList<Teaser> teaserList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(teasers, 10));
        for (TeaserTO teaserTO : (Iterable<TeaserTO>)teasers) {
            String articleId = teaserTO.getArticleId();
            String headline = teaserTO.getHeadline();
            // Only the article ID and headline survive; any other teaser data is not carried over.
            teaserList.add(new Teaser(articleId, headline));
        }
        // The label, count and description are copied as they are, with no defaults for missing
        // values.
        return new IssueMetaData(teaserList, issueMetaDataTO.getIssueLabel(), issueMetaDataTO.getArticleCount(), issueMetaDataTO.getIssueDescription());
    }
}
