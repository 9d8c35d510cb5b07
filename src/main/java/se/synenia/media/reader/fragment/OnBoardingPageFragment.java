/*
 * Each page is built from three resource ids that are stored in its argument Bundle and read back
 * in onCreateView. The fragment manager recreates fragments through the no-argument constructor
 * and restores their arguments, so the page still finds its ids. The three-argument constructor is
 * for first creation.
 */
package se.synenia.media.reader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import se.synenia.media.reader.databinding.PageLayoutInstructionsBinding;

/**
 * One page of the first-run instructions: a title, an image and a description. The resources are
 * kept in the arguments, so the page survives being recreated by the fragment manager.
 */
public class OnBoardingPageFragment extends Fragment {

    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_DRAWABLE = "arg_drawable";
    private static final String ARG_DESCRIPTION = "arg_description";

    /**
     * Stores nothing itself; a page built this way depends on arguments supplied elsewhere.
     */
    public OnBoardingPageFragment() {
    }

    public OnBoardingPageFragment(int titleRes, int drawableRes, int descriptionRes) {
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleRes);
        args.putInt(ARG_DRAWABLE, drawableRes);
        args.putInt(ARG_DESCRIPTION, descriptionRes);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PageLayoutInstructionsBinding binding = PageLayoutInstructionsBinding.inflate(inflater, container, false);
        // requireArguments throws when no Bundle was set, so a page made with the empty
        // constructor and never given arguments fails here.
        Bundle args = requireArguments();
        // The stored ints are resource ids, so setText and setImageResource look up the string and
        // drawable rather than showing the numbers.
        binding.titleTextView.setText(args.getInt(ARG_TITLE));
        binding.imageView.setImageResource(args.getInt(ARG_DRAWABLE));
        binding.descriptionTextView.setText(args.getInt(ARG_DESCRIPTION));
        return binding.getRoot();
    }
}
