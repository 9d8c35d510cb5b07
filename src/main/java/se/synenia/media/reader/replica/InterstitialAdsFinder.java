/*
 * Picks the first interstitial ad of a title that is set for the given page and part, or returns
 * null when none matches. Page numbers arrive one-based and are compared with the ad's page list
 * after subtracting one. The part is given by name and turned into a one-based position by looking
 * it up in the issue's part list, which is then compared with the ad's part list.
 */
package se.synenia.media.reader.replica;

import java.util.List;

import se.synenia.domain.model.InterstitialAd;
import se.synenia.domain.model.IssuePart;
import se.synenia.domain.model.TitleInterstitialAd;
import se.synenia.media.reader.utils.ArrayUtils;

class InterstitialAdsFinder {
    public static InterstitialAd findAdForPage(TitleInterstitialAd titleInterstitialAd, String partName, int pageNumber, List<IssuePart> parts) {
        for (InterstitialAd interstitialAd : titleInterstitialAd.getInterstitialAds()) {

            List<Integer> adParts = interstitialAd.getParts();
            List<Integer> adPages = interstitialAd.getPages();

            // The ad's pages are stored one lower than pageNumber, e.g. page 3 matches an ad that
            // lists 2.
            boolean matchesPageNumber = adPages.contains(pageNumber-1);
            boolean matchesPartName = true;

            int partPosition = getPartPositionFromName(parts, partName);

            // An empty part list on the ad means the ad applies to every part.
            if (adParts.isEmpty() == false) {
                matchesPartName = adParts.contains(partPosition);
            }

            if (matchesPageNumber && matchesPartName) {
                return interstitialAd;
            }
        }
        return null;
    }

    private InterstitialAdsFinder() {}

    private static int getPartPositionFromName(List<IssuePart> parts, String name) {
        if (name == null || parts == null) {
            return -1;
        } else {
            int position = ArrayUtils.indexOf(parts, part -> matchesPartName(name, part));

            // -1 stands for a missing name, a missing list or no matching part; a match is shifted
            // to one-based, e.g. the second part gives 2.
            if (position == -1) {
                return position;
            } else {
                return position + 1;
            }
        }
    }

    private static boolean matchesPartName(String name, IssuePart part) {
        return part.getName().equals(name);
    }
}
