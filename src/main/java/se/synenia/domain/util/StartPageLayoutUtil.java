/*
 * Walks the parts of a start page layout in order and turns each part that names titles or issues
 * into a StartPageComponentData entry holding title ids, a limit and issue ids. Entries with
 * matching titles are merged. Carousel parts add their start index to the limit and may use the
 * caller's favourite titles instead, and banners that target an issue add a one-issue entry. A
 * second method reports whether any plain carousel part uses favourite titles.
 */
package se.synenia.domain.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.synenia.domain.model.StartPageLayout;
import se.synenia.domain.model.startpage.StartPageComponentData;
import se.synenia.domain.model.startpage.StartPagePart;
import se.synenia.domain.model.startpage.StartPagePartBanner;
import se.synenia.domain.model.startpage.StartPagePartCarousel;
import se.synenia.domain.model.startpage.banner.BannerTarget;
import se.synenia.domain.model.startpage.banner.BannerTargetIssue;

/**
 * Utility class to extract information about the startpage layout.
 */
public class StartPageLayoutUtil {

    public static List<StartPageComponentData> getStartPageTitlesAndLimit(StartPageLayout layout, List<Integer> favoriteTitles) {
        ArrayList<StartPageComponentData> startPageComponentDataArray = new ArrayList<>();
        List<StartPagePart> parts = layout.getParts();

        for (StartPagePart part : parts) {
            int limit = part.getIssueLimit();
            boolean partIsCarousel = part instanceof StartPagePartCarousel;

            if (partIsCarousel) {
                // The limit also counts the skipped leading issues; for example, issueLimit 0 (so
                // 10) with startIndex 3 asks for 13. Only StartPagePartCarousel matches here, not
                // the large, medium or small carousels, which extend StartPagePart directly.
                limit += ((StartPagePartCarousel) part).params.startIndex;
            }

            // Parts with neither titles nor issues add nothing, and the banner check below is
            // skipped for them too.
            if (!part.getTitleIds().isEmpty() || !part.getIssues().isEmpty()) {
                StartPageComponentData data;

                if (partIsCarousel && ((StartPagePartCarousel) part).params.useFavoriteTitles) {
                    data = new StartPageComponentData(favoriteTitles, limit, part.getIssues());
                } else {
                    data = new StartPageComponentData(part.getTitleIds(), limit, part.getIssues());
                }

                startPageComponentDataArray.add(data);

                // Filter duplicates
                int lastIndex = startPageComponentDataArray.size() - 1;
                // Compares the new last entry with each earlier entry. When the titles match and
                // the new entry has no issue ids, the higher limit wins: the new entry replaces
                // the one at i, or else it is removed. Entries that are equal to it are left
                // alone.
                for (int i = 0; i < lastIndex; i++) {
                    if (!data.equals(startPageComponentDataArray.get(i))) {
                        if (data.compareTitle(startPageComponentDataArray.get(i)) && !data.hasIssuesIds()) {
                            if (data.getLimit() > startPageComponentDataArray.get(i).getLimit()) {
                                startPageComponentDataArray.set(i, data);
                            } else {
                                startPageComponentDataArray.remove(data);
                            }
                        }
                    }
                }

                if (part instanceof StartPagePartBanner) {
                    try {
                        BannerTarget target = ((StartPagePartBanner) part).params.target;
                        if (target instanceof BannerTargetIssue) {
                            int titleId = ((BannerTargetIssue) target).data.getTitle();
                            String issueId = ((BannerTargetIssue) target).data.getIssue();
                            startPageComponentDataArray.add(new StartPageComponentData(
                                    Collections.singletonList(titleId),
                                    1,
                                    Collections.singletonList(issueId)
                            ));
                        }
                    } catch (NullPointerException e) {
                        // A banner whose target chain holds a null is only logged and skipped, and
                        // the loop goes on to the next part.
                        Log.d("Banner target is null", e.getMessage());
                    }
                }
            }
        }

        return startPageComponentDataArray;
    }

    public static boolean startPageHasFavorites(StartPageLayout layout) {
        List<StartPagePart> parts = layout.getParts();

        for (StartPagePart part : parts) {
            if (part instanceof StartPagePartCarousel) {
                if (((StartPagePartCarousel) part).params.useFavoriteTitles) {
                    return true;
                }
            }
        }

        return false;
    }

}
