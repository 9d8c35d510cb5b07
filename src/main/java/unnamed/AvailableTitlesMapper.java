/*
 * Maps an available-titles response to a list of domain Title objects, keeping server order and
 * skipping null entries. Each Title copies the identity, locale, template, sort and visibility
 * flags from its entry. Each one also starts with a fresh empty issue list, a Media built from the
 * thumbnail and a TitleSharing built from the sharing settings.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;

import se.synenia.domain.model.Issue;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleSharing;
import se.synenia.prenlyapi.api.model.AvailableTitlesListResponseTO;
import se.synenia.prenlyapi.api.model.AvailableTitlesTO;

public final class AvailableTitlesMapper<T, R> implements Function {
    public static final AvailableTitlesMapper INSTANCE = new AvailableTitlesMapper<>();

    @Override
    public final Object apply(Object object) {
        AvailableTitlesListResponseTO response = (AvailableTitlesListResponseTO)object;
        Intrinsics.checkNotNullParameter(response, "response");
        Iterable titles = response.getTitles();
        // The titles list itself must be non-null, or this throws.
        Intrinsics.checkNotNullExpressionValue(titles, "availableTitlesListResponseTO.titles");
        ArrayList<Title> titleList = new ArrayList<>();
        for (AvailableTitlesTO availableTitlesTO : (Iterable<AvailableTitlesTO>)titles) {
            Title title;
            if (availableTitlesTO == null) {
                title = null;
            } else {
                AvailableTitlesTO it = availableTitlesTO;
                // getThumbnail() and getSharing() are dereferenced without a check, so every entry
                // must carry both; if either is missing, this throws NullPointerException.
                title = new Title(new ArrayList<Issue>(), it.getId(), it.getName(), it.getLocale(), it.getDefaultTemplateId(), it.getType(), it.getSlug(), it.getDescription(), it.getSortorder(), it.isUserSearchable(), it.isPreselectedInArchive(), it.isPreselectedInAutomaticDownloads(), it.isVisibleInArchive(), it.isUserPreferredOption(), it.isVisibleInAutomaticDownloads(), it.isEnabledInTitlePages(), new Media(it.getThumbnail().getChecksum(), it.getThumbnail().getThumbnailUrl(), it.getThumbnail().getUrl(), null, 0L), new TitleSharing(it.getSharing().getArticleSharingEnabled(), it.getSharing().getSpreadSharingEnabled()));
            }
            if (title == null) continue;
            titleList.add(title);
        }
        return titleList;
    }
}
