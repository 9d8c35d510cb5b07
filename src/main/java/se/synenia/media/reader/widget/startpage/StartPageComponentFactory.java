/*
 * Maps each start-page part model to the UI component that renders it, using a chain of instanceof
 * checks. Five part kinds (carousel, small, medium and large carousel, and historical) all produce
 * a CarouselStartPageComponent built from that part's params, and title groups also pass their id.
 * Empty parts and any type not matched return null, so callers must handle a null result. Only the
 * INSTANCE singleton exists, because the constructor is private.
 */
package se.synenia.media.reader.widget.startpage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.domain.model.startpage.StartPagePart;
import se.synenia.domain.model.startpage.StartPagePartBanner;
import se.synenia.domain.model.startpage.StartPagePartCarousel;
import se.synenia.domain.model.startpage.StartPagePartCarouselLarge;
import se.synenia.domain.model.startpage.StartPagePartCarouselMedium;
import se.synenia.domain.model.startpage.StartPagePartCarouselSmall;
import se.synenia.domain.model.startpage.StartPagePartEmpty;
import se.synenia.domain.model.startpage.StartPagePartHistorical;
import se.synenia.domain.model.startpage.StartPagePartLatestIssueHeader;
import se.synenia.domain.model.startpage.StartPagePartSingleIssue;
import se.synenia.domain.model.startpage.StartPagePartText;
import se.synenia.domain.model.startpage.StartPagePartTitleGroup;

public final class StartPageComponentFactory {

    @NotNull
    public static final StartPageComponentFactory INSTANCE = new StartPageComponentFactory();

    private StartPageComponentFactory() { }

    /**
     * Creates the {@link StartPageProgressComponent} matching the given part,
     * or null for empty and unknown parts.
     */
    @Nullable
    public final StartPageProgressComponent createComponentFromPart(@NotNull StartPagePart part) {

        // Stays null when no branch matches, which is how unknown part types produce null.
        StartPageProgressComponent component = null;

        if (part instanceof StartPagePartBanner) {
            component = new BannerStartPageComponent(((StartPagePartBanner) part).params);
        } else if (part instanceof StartPagePartCarousel) {
            component = new CarouselStartPageComponent(((StartPagePartCarousel) part).params);
        } else if (part instanceof StartPagePartCarouselSmall) {
            component = new CarouselStartPageComponent(((StartPagePartCarouselSmall) part).params);
        } else if (part instanceof StartPagePartCarouselMedium) {
            component = new CarouselStartPageComponent(((StartPagePartCarouselMedium) part).params);
        } else if (part instanceof StartPagePartCarouselLarge) {
            component = new CarouselStartPageComponent(((StartPagePartCarouselLarge) part).params);
        } else if (part instanceof StartPagePartHistorical) {
            component = new CarouselStartPageComponent(((StartPagePartHistorical) part).params);
        } else if (part instanceof StartPagePartSingleIssue) {
            component = new SingleIssueStartPageComponent(((StartPagePartSingleIssue) part).params);
        } else if (part instanceof StartPagePartText) {
            component = new TextStartPageComponent(((StartPagePartText) part).params);
        } else if (part instanceof StartPagePartTitleGroup) {
            StartPagePartTitleGroup casted = (StartPagePartTitleGroup) part;
            // Title groups are the only parts whose id is passed to the component along with the
            // params.
            component = new TitleGroupStartPageComponent(casted.id, casted.params);
        } else if (part instanceof StartPagePartLatestIssueHeader) {
            component = new LatestIssueHeaderStartPageComponent(((StartPagePartLatestIssueHeader) part).params);
        } else if (part instanceof StartPagePartEmpty) {
            // Written out explicitly, but it gives the same null result as an unmatched part.
            component = null;
        }

        return component;
    }
}
