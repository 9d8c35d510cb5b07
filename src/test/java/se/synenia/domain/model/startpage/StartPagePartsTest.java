/*
 * Checks how the start page's JSON layout becomes typed parts, and how those parts decide what
 * gets fetched. One fixture is read with Jackson into StartPageData. The tests assert each part's
 * fields and defaults, then the fetch list StartPageLayoutUtil builds from the layout and a list
 * of favourite titles. Other tests build parts straight from a component name and a params map, as
 * title groups do, to check the defaults for missing keys.
 */
package se.synenia.domain.model.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.LatestIssueParams;
import se.synenia.domain.model.StartPageData;
import se.synenia.domain.util.StartPageLayoutUtil;

/**
 * The start page's parts as start.json gives them, and the title lists and limits the start page
 * fetches for them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPagePartsTest {

    /**
     * The fixture has five parts in order: a carousel with id, start index and size; a favourites
     * carousel with limit 5; a banner targeting issue i7 of title 7; a component named weather;
     * and a text part.
     */
    private static final String START_PAGE = "{\"background_color\": \"#ffffff\", \"top_bar\": {\"hidden\": true},"
            + " \"layout\": {\"type\": \"list\", \"parts\": ["
            + "  {\"component\": \"carousel\", \"id\": 4, \"params\": {\"titles\": [1, 2], \"start_index\": 3, \"size\": \"small\"}},"
            + "  {\"component\": \"carousel\", \"params\": {\"titles\": [9], \"limit\": 5, \"use_favorite_titles\": true}},"
            + "  {\"component\": \"banner\", \"params\": {\"images\": [{\"size_class\": \"phone\", \"source\": \"b.png\"}],"
            + "      \"target\": {\"type\": \"issue\", \"data\": {\"title\": 7, \"issue\": \"i7\"}}}},"
            + "  {\"component\": \"weather\", \"params\": {}},"
            + "  {\"component\": \"text\", \"params\": {\"header\": \"Hello\"}}"
            + "]}}";

    private StartPageData read() throws Exception {
        // Each part is typed by its component name while reading, so a plain readValue yields the
        // subclasses cast below.
        return new ObjectMapper().readValue(START_PAGE, StartPageData.class);
    }

    @Test
    public void readsEachPartByItsComponentName() throws Exception {
        StartPageData data = read();
        List<StartPagePart> parts = data.getLayout().getParts();

        assertEquals(5, parts.size());
        // A part mapped to another subtype fails here with ClassCastException, before any assert
        // runs.
        StartPagePartCarousel carousel = (StartPagePartCarousel) parts.get(0);
        assertEquals(4, carousel.id);
        assertEquals(CarouselSize.small, carousel.params.getSize());
        // no limit given: a carousel asks for 10 issues
        assertEquals(10, carousel.getIssueLimit());
        assertTrue(data.getTopBar().isHidden());

        StartPagePartBanner banner = (StartPagePartBanner) parts.get(2);
        // The banner's issue and title come from its target's data, not from its own params.
        assertEquals(Collections.singletonList("i7"), banner.getIssues());
        assertEquals(Collections.singletonList(7), banner.getTitleIds());
        assertEquals("b.png", banner.params.images.get(0).source);

        // an unknown component reads as an empty part
        assertTrue(parts.get(3) instanceof StartPagePartEmpty);
        assertEquals("Hello", ((StartPagePartText) parts.get(4)).params.header);
    }

    @Test
    public void fetchesTitlesAndLimitsPerPart() throws Exception {
        // The second argument stands for the user's favourite titles.
        List<StartPageComponentData> fetches =
                StartPageLayoutUtil.getStartPageTitlesAndLimit(read().getLayout(), Arrays.asList(20, 21));

        // the start index is fetched as well: 10 + 3
        assertEquals(Arrays.asList(1, 2), fetches.get(0).getTitles());
        assertEquals(13, fetches.get(0).getLimit());
        // a favourites carousel fetches the user's favourite titles instead of its own
        assertEquals(Arrays.asList(20, 21), fetches.get(1).getTitles());
        // The JSON limit of 5 replaces the carousel default of 10.
        assertEquals(5, fetches.get(1).getLimit());
        // a banner that opens an issue fetches that one issue
        assertEquals(Collections.singletonList("i7"), fetches.get(2).getIssueIds());
        assertEquals(1, fetches.get(2).getLimit());
        // This is true because the second carousel sets use_favorite_titles.
        assertTrue(StartPageLayoutUtil.startPageHasFavorites(read().getLayout()));
    }

    @Test
    public void aTitleGroupsHistoricalPartWithoutSizeIsMedium() {
        // a title group builds its parts from the component's params map, which need not name a size
        StartPagePartHistorical historical = (StartPagePartHistorical) StartPagePart.fromName("historical",
                Collections.singletonMap("titles", Arrays.asList(1, 2)));
        assertEquals(CarouselSize.medium, historical.params.getSize());
    }

    @Test
    public void aCarouselWithoutParamsFetchesNoTitlesAtTheDefaultLimit() throws Exception {
        StartPagePart carousel = new ObjectMapper().readValue("{\"component\": \"carousel\", \"id\": 6}", StartPagePart.class);
        assertTrue(carousel.getTitleIds().isEmpty());
        assertEquals(10, carousel.getIssueLimit());
    }

    @Test
    public void aTitleGroupsIssueHeaderKeepsItsDownloadButton() {
        Map<String, Object> params = new HashMap<>();
        params.put("button_text", "Download");
        params.put("show_issue_download_button", true);
        // The issue-header name yields the latest-issue header, whose params take the snake_case
        // keys as its button text and download flag.
        LatestIssueParams header = ((StartPagePartLatestIssueHeader) StartPagePart.fromName("issue-header", params)).params;
        assertEquals("Download", header.getButtonText());
        // The flag is a public field and is read directly, unlike the getter above.
        assertTrue(header.showIssueDownloadButton);
    }
}
