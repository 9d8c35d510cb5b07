/*
 * Defers a boolean flag update to a fragment as a Runnable: variant 0 casts the fragment to
 * SlideshowFragment, and any other variant casts it to SettingsFragment, before passing the flag
 * to that class's static applyFlag.
 */
package unnamed;

import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.fragment.SlideshowFragment;
import se.synenia.media.reader.screens.settings.SettingsFragment;

// The variant selects which fragment receives the flag.
public final class FragmentRunnable implements Runnable {
    public final int variant;
    public final BaseFragment fragment;
    public final boolean flag;

    public FragmentRunnable(BaseFragment baseFragment, boolean z, int i) {
        this.variant = i;
        this.fragment = baseFragment;
        this.flag = z;
    }

    @Override
    public final void run() {
        // A variant that does not match the fragment's real class fails with ClassCastException
        // when run, not when constructed.
        switch (this.variant) {
            case 0:
                SlideshowFragment.applyFlag((SlideshowFragment) this.fragment, this.flag);
                return;
            default:
                SettingsFragment.applyFlag((SettingsFragment) this.fragment, this.flag);
                return;
        }
    }
}
