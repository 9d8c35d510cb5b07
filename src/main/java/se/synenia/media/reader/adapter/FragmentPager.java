/*
 * Lets a pager adapter hand out the fragment it shows at a given position.
 */
package se.synenia.media.reader.adapter;

import androidx.fragment.app.Fragment;

/**
 * A pager adapter that gives the fragment it shows at a position.
 */
public interface FragmentPager {
    Fragment getFragment(int position);
}
