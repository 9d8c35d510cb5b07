package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.startpage.CarouselStartPageComponentParams;
import se.synenia.domain.model.startpage.IssueFilter;

/**
 * Copies the carousel settings of a start page part from the server's answer to the domain.
 */
public final class CarouselParamsMapper {
    private CarouselParamsMapper() {
    }

    @NotNull
    public static CarouselStartPageComponentParams map(@NotNull se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams from) {
        CarouselStartPageComponentParams params = new CarouselStartPageComponentParams();
        params.header = from.header;
        params.description = from.description;
        params.cellHeader = from.cellHeader;
        params.cellSubheader = from.cellSubheader;
        params.titles = from.titles;
        params.useUserPreferredTitle = from.useUserPreferredTitle;
        params.showPartsForUserPreferredTitle = from.showPartsForUserPreferredTitle;
        params.showInsertsForUserPreferredTitle = from.showInsertsForUserPreferredTitle;
        params.startIndex = from.startIndex;
        params.issueLimit = from.issueLimit;
        params.numberOfDays = from.numberOfDays;
        params.startDay = from.startDay;
        params.backgroundColor = from.backgroundColor;
        params.backgroundColorCell = from.backgroundColorCell;
        params.textColorHeader = from.textColorHeader;
        params.textColorDescription = from.textColorDescription;
        params.textColorCell = from.textColorCell;
        params.textColorCellHeader = from.textColorCellHeader;
        params.textColorCellSubheader = from.textColorCellSubheader;
        params.size = from.size;
        params.showPartsForTitles = from.showPartsForTitles;
        params.showInsertsForTitles = from.showInsertsForTitles;
        params.useFavoriteTitles = from.useFavoriteTitles;
        params.showPartsForFavoriteTitles = from.showPartsForFavoriteTitles;
        params.showInsertsForFavoriteTitles = from.showInsertsForFavoriteTitles;
        params.showIssueDownloadButton = from.showIssueDownloadButton;
        params.countIssuesPerTitle = from.countIssuesPerTitle;
        if (from.issues != null) {
            params.issues = new ArrayList<>();
            for (se.synenia.prenlyapi.api.model.startpage.IssueFilter filter : from.issues) {
                IssueFilter issueFilter = new IssueFilter();
                issueFilter.amount = filter.amount;
                issueFilter.interval = filter.interval;
                params.issues.add(issueFilter);
            }
        }
        return params;
    }
}
