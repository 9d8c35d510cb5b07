/*
 * Supplies the onboarding slides to the instructions pager. The constructor builds a fixed list of
 * six factories, which sets the page count, and getItem asks the factory at a position for a new
 * fragment. Five factories always give the same slide; the last reads the offline app
 * configuration when its fragment is created and picks either the search slide or the offline
 * reading slide.
 */
package se.synenia.media.reader.screens.instructions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.AppConfig;
import se.synenia.media.reader.appconfigurationmanager.AppConfigurationManager;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.fragment.OnBoardingPageFragment;

public class OnBoardingPagerAdapter extends FragmentPagerAdapter {

    private final List<FragmentFactory> introSlideFactories;

    public OnBoardingPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed; the other fragments held by the adapter stay at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Built once, so getCount stays the same for the adapter's life, which the dot count set
        // by the instructions screen depends on.
        introSlideFactories = createIntroFactories();
    }

    /**
     * The order here is page order; the search or offline slide is always last.
     */
    private List<FragmentFactory> createIntroFactories() {
        List<FragmentFactory> introFactories = new ArrayList<>();

        introFactories.add(
                new SimpleIntroFragmentFactory(
                        R.string.help_title_replica_navigation,
                        se.synenia.media.reader.R.drawable.help_navigate_paper_view,
                        R.string.help_description_replica_navigation
                )
        );

        introFactories.add(
                new SimpleIntroFragmentFactory(
                        R.string.help_title_replica_overview,
                        se.synenia.media.reader.R.drawable.help_overview_paper_view,
                        R.string.help_description_replica_overview
                )
        );

        introFactories.add(
                new SimpleIntroFragmentFactory(
                        R.string.help_title_adapted_reading,
                        se.synenia.media.reader.R.drawable.help_adapted_reading,
                        R.string.help_description_adapted_reading
                )
        );

        introFactories.add(
                new SimpleIntroFragmentFactory(
                        R.string.help_title_text_settings,
                        se.synenia.media.reader.R.drawable.help_text_settings,
                        R.string.help_description_text_settings
                )
        );

        introFactories.add(
                new SimpleIntroFragmentFactory(
                        R.string.help_title_article_list,
                        se.synenia.media.reader.R.drawable.help_article_list,
                        R.string.help_description_article_list
                )
        );

        introFactories.add(new SearchIntroFragmentFactory());

        return introFactories;
    }

    @Override
    public int getCount() {
        return introSlideFactories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already held,
        // so the choice a factory makes stays with the fragment it created.
        return introSlideFactories.get(position).createFragment();
    }

    /**
     * Lets each page pick its fragment when the fragment is created rather than when the list is
     * built.
     */
    public interface FragmentFactory {
        Fragment createFragment();
    }

    /**
     * Holds three resource ids and builds a new OnBoardingPageFragment from them on each call.
     */
    public static class SimpleIntroFragmentFactory implements FragmentFactory {
        private final int titleRes;
        private final int drawableRes;
        private final int descriptionRes;

        public SimpleIntroFragmentFactory(int titleRes, int drawableRes, int descriptionRes) {
            this.titleRes = titleRes;
            this.drawableRes = drawableRes;
            this.descriptionRes = descriptionRes;
        }

        @Override
        public Fragment createFragment() {
            return new OnBoardingPageFragment(titleRes, drawableRes, descriptionRes);
        }
    }

    public static class SearchIntroFragmentFactory implements FragmentFactory {
        /**
         * Private, yet createIntroFactories can call it because both sit in the same outer class.
         */
        private SearchIntroFragmentFactory() {
        }

        @Override
        public Fragment createFragment() {
            // A null config from the offline fetch falls back to the offline slide, the same as a
            // config without issue search.
            AppConfig appConfig = AppConfigurationManager.getInstance().fetchOffline();
            if (appConfig != null && appConfig.isAppHasIssueSearch()) {
                return new OnBoardingPageFragment(
                        R.string.help_title_search,
                        se.synenia.media.reader.R.drawable.help_search,
                        R.string.help_description_search
                );
            } else {
                return new OnBoardingPageFragment(
                        R.string.help_title_available_offline,
                        se.synenia.media.reader.R.drawable.help_saved_offline,
                        R.string.help_description_available_offline
                );
            }
        }
    }
}
