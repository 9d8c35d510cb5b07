/*
 * Onboarding screen that pages through instruction slides and lets the user leave through a
 * dismiss button. onCreateView inflates the themed layout into binding, then onViewCreated runs
 * setupContent, which builds the ViewPager and its adapter before wiring the previous, next and
 * dismiss buttons, so the page-moving methods depend on that order. On a first launch, as recorded
 * in Preferences, a welcome overlay covers the pager until its get started button stores the flag
 * and fades in the dismiss button. Dismissal is handed to StartPageActivity and is ignored under
 * any other host activity.
 */
package se.synenia.media.reader.screens.instructions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.ViewPager;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.databinding.ActivityInstructionsBinding;
import se.synenia.media.reader.utils.Preferences;
import se.synenia.media.reader.widget.DotIndicator;

public class InstructionsFragment extends Fragment {

    /**
     * viewPager and viewPagerAdapter are set in setupViewPager and stay null until onViewCreated
     * has run.
     */
    private ViewPager viewPager;
    private OnBoardingPagerAdapter viewPagerAdapter;
    private ActivityInstructionsBinding binding;
    /**
     * Taken from the binding in setupContent and again when the welcome view is dismissed.
     */
    private Button dismissButton;

    /**
     * Shared by moveToNextPage and moveToPreviousPage.
     */
    private void changeCurrentPage(int currentPage) {
        viewPager.setCurrentItem(currentPage);
        viewPagerAdapter.notifyDataSetChanged();
    }


    private void handleDismissClick(View view) {
        // Only a StartPageActivity host can remove this fragment; under any other host the click
        // does nothing.
        if (getActivity() instanceof StartPageActivity)
            ((StartPageActivity) getActivity()).startRemoveInstructionsFragmentFlow();
    }

    /**
     * Focusable in touch mode is set as well, since in touch mode Android's requestFocus fails for
     * views that lack it.
     */
    private void requestFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    private void setupContent() {
        // Must run first: the pager and adapter it creates are used by the next and previous click
        // handlers.
        setupViewPager();
        dismissButton = binding.dismissButton;
        binding.nextInstruction.setOnClickListener(v -> onNextInstructionClick(this, v));
        binding.previousInstruction.setOnClickListener(
                v -> onPreviousInstructionClick(this, v));
        // On a first launch the welcome view stays on top and the dismiss button is left as laid
        // out until get started is pressed; on later launches the overlay is removed and the
        // button shown fully opaque.
        if (!Preferences.hasAppStartedBefore()) {
            setupWelcomeView();
        } else {
            binding.welcomeView.getRoot().setVisibility(View.GONE);
            dismissButton.setAlpha(1f);
            dismissButton.setVisibility(View.VISIBLE);
        }
        // ViewPager does not report its first page to onPageSelected, so the first dot is set
        // here.
        binding.dotIndicator.setCurrentDot(0, false); // Init dot

        requestFocus(dismissButton);

        Typeface latoRegular = Font.LATO.getTypeface(getActivity().getApplicationContext(), FontWeight.REGULAR);
        dismissButton.setTypeface(latoRegular);
        dismissButton.setOnClickListener(v -> onDismissButtonClick(this, v));
    }

    private void setupViewPager() {
        viewPagerAdapter = new OnBoardingPagerAdapter(getChildFragmentManager());
        DotIndicator dotIndicator = binding.dotIndicator;
        viewPager = binding.viewPager;
        viewPager.setAdapter(viewPagerAdapter);
        // Only page selection matters here; the scroll callbacks stay empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Previous is hidden on the first page and next on the last; with six pages,
                // position 0 hides previous and position 5 hides next.
                dotIndicator.setCurrentDot(position, true);
                binding.previousInstruction.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                binding.nextInstruction.setVisibility(
                        (position != viewPagerAdapter.getCount() - 1) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The dot count comes from the adapter, whose page count is fixed once it is built.
        dotIndicator.setNumberOfDots(viewPagerAdapter.getCount());
    }

    private void setupWelcomeView() {
        final View welcomeView = binding.welcomeView.getRoot();
        TextView bodyTextView = welcomeView.findViewById(R.id.body_text_view);
        TextView headerTextView = welcomeView.findViewById(R.id.header_text_view);
        Button getStartedButton = welcomeView.findViewById(R.id.get_started_button);
        Typeface latoRegular = Font.LATO.getTypeface(getActivity().getApplicationContext(), FontWeight.REGULAR);
        bodyTextView.setTypeface(latoRegular);
        headerTextView.setTypeface(latoRegular);
        // The header is the welcome string formatted with the app name.
        headerTextView.setText(getString(se.synenia.media.reader.base.R.string.welcome_view_welcome, getString(R.string.app_name)));
        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before any animation, so later launches skip the welcome view even if the
                // fade does not finish.
                Preferences.setAppStartedBefore(true);
                dismissButton = binding.dismissButton;
                requestFocus(dismissButton);
                dismissButton.animate().alpha(1f)
                        .withStartAction(new Runnable() {
                            @Override
                            public void run() {
                                // The button is made visible as its fade starts, so it appears
                                // while its alpha rises to 1.
                                dismissButton.setVisibility(View.VISIBLE);
                                requestFocus(dismissButton);
                            }
                        });
                // Set to GONE only after the fade ends, so the overlay stops covering the pager
                // and its buttons once it is invisible.
                welcomeView.animate().alpha(0f)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                welcomeView.setVisibility(View.GONE);
                            }
                        });
            }
        });
    }

    /**
     * Focuses the dismiss button and replaces its click listener with one that, like
     * handleDismissClick, hands control to StartPageActivity.
     */
    public void doneButtonClickListener() {
        requestFocus(dismissButton);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof StartPageActivity)
                    ((StartPageActivity) getActivity()).startRemoveInstructionsFragmentFlow();
            }
        });
    }

    /**
     * Wraps around: with six pages, from page 5 the next index 6 equals the count, so the pager
     * returns to page 0.
     */
    public void moveToNextPage() {
        int currentPage = viewPager.getCurrentItem();
        int maxPages = viewPagerAdapter.getCount();
        int nextPage = currentPage + 1;

        if (nextPage < maxPages) {
            changeCurrentPage(nextPage);
        } else if (nextPage == maxPages) {
            changeCurrentPage(0);
        }
    }

    /**
     * From page 0 the index passed is the page count, one past the end; ViewPager clamps it to the
     * last page, so this also wraps.
     */
    public void moveToPreviousPage() {
        int currentPage = viewPager.getCurrentItem();
        int maxPages = viewPagerAdapter.getCount();

        if (currentPage > 0) {
            changeCurrentPage(currentPage - 1);
        } else if (currentPage == 0) {
            changeCurrentPage(maxPages);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflater is cloned with the start page intro theme, so the layout is styled by that
        // theme and not the activity's; attachToRoot is false because the fragment manager
        // attaches the returned view.
        binding = ActivityInstructionsBinding.inflate(
                inflater.cloneInContext(new ContextThemeWrapper(getActivity(),
                        R.style.Theme_AppCompat_Light_NoActionBar_StartPage_Intro)),
                container,
                false
        );
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
    }

    public static void onDismissButtonClick(InstructionsFragment fragment,
                                            View view) {
        fragment.handleDismissClick(view);
    }

    public static void onPreviousInstructionClick(InstructionsFragment fragment, View view) {
        fragment.handlePreviousClick(view);
    }

    public static void onNextInstructionClick(InstructionsFragment fragment, View view) {
        fragment.handleNextClick(view);
    }

    private void handleNextClick(View view) {
        moveToNextPage();
    }

    private void handlePreviousClick(View view) {
        moveToPreviousPage();
    }

    /**
     * ViewModels created through this fragment's default factory get empty creation extras instead
     * of the fragment's usual ones, such as its arguments.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
