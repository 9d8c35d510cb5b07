/*
 * Pager adapter for the slideshow: it keeps only the media item containers from the document
 * fragments and creates an image or video slideshow fragment per position. Created fragments are
 * cached in a sparse array keyed by position until the pager destroys them. Each fragment is given
 * this adapter, which exposes the issue identifier, reader and overlay flag. toggleOverlayVisible
 * fades the captions of the cached fragments and the close button out or in together.
 */
package se.synenia.media.reader.activity;

import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Video;
import se.synenia.media.reader.fragment.ImageSlideshowFragment;
import se.synenia.media.reader.fragment.SlideshowFragment;
import se.synenia.media.reader.fragment.VideoSlideshowFragment;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.FragmentImageContainer;
import se.synenia.media.reader.model.articlereader.FragmentMediaItemContainer;
import se.synenia.media.reader.model.articlereader.FragmentVideoContainer;
import se.synenia.media.reader.reader.Reader;
import se.synenia.media.reader.utils.AnimatedValue;

public class SlideshowAdapter extends FragmentStatePagerAdapter {
    private IssueIdentifier issueIdentifier;
    private Article article;
    private Reader reader;
    private View closeButton;

    /**
     * The running fade, kept so a new toggle can stop it before starting another.
     */
    private AnimatedValue animatedValue = null;
    private boolean overlayVisible = true;

    /**
     * Live fragments by pager position; only these are updated when the overlay is toggled.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Media items in document order; pager position n is items.get(n).
     */
    private List<FragmentMediaItemContainer> items = new ArrayList<>();

    public SlideshowAdapter(FragmentManager fm, IssueIdentifier issueIdentifier, Article article,
                            List<DocumentFragment> fragments, Reader reader, View closeButton) {
        super(fm);

        // Non-media fragments are dropped; e.g. text, image, text, video gives two pages: 0 is the
        // image and 1 the video.
        for (DocumentFragment fragment : fragments) {
            if (fragment instanceof FragmentMediaItemContainer) {
                this.items.add((FragmentMediaItemContainer) fragment);
            }
        }

        this.issueIdentifier = issueIdentifier;
        this.article = article;
        this.reader = reader;
        this.closeButton = closeButton;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the cached entry makes getItem build a fresh fragment if the pager later
        // returns to this position.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);

        if (fragment == null) {
            FragmentMediaItemContainer mediaItem = items.get(position);

            // The reference is the hash that identifies the media; for videos it is matched
            // against the article's videos below.
            String hash = mediaItem.getReferenceFragment().getReference();
            Spanned caption = mediaItem.getCaptionFragment() == null ? null : mediaItem.getCaptionFragment().getText();

            if (mediaItem instanceof FragmentImageContainer) {
                fragment = ImageSlideshowFragment.newInstance(this, hash, caption);
                fragments.put(position, fragment);
            } else if (mediaItem instanceof FragmentVideoContainer) {
                Video video = null;
                // Linear search by hash; if no video matches, video stays null and is passed on as
                // null.
                for (Video listItem : article.getVideos()) {
                    if (listItem.getHash().equals(hash)) {
                        video = listItem;
                        break;
                    }
                }
                fragment = VideoSlideshowFragment.newInstance(this, video, caption);
                fragments.put(position, fragment);
            }
        }

        // For a container that is neither an image nor a video, nothing is cached and null is
        // returned.
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public IssueIdentifier getIssueIdentifier() {
        return issueIdentifier;
    }

    public Reader getReader() {
        return reader;
    }

    public boolean isOverlayVisible() {
        return overlayVisible;
    }

    public void toggleOverlayVisible() {
        // Stopping first keeps two fades from writing alpha at once when toggles come quickly.
        if (animatedValue != null) {
            animatedValue.stopAnimation();
        }

        if (overlayVisible) {
            overlayVisible = false;

            // Hiding: alpha follows the animation, and only at the end are the caption texts
            // hidden and the button set to GONE.
            animatedValue = new AnimatedValue() {
                @Override
                public void onEnd(float value) {
                    for (int i = 0; i < fragments.size(); ++i) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextVisible(false);
                        }
                    }
                    closeButton.setVisibility(View.GONE);
                }

                @Override
                public void onValueUpdated(float value) {
                    for (int i = 0; i < fragments.size(); ++i) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextAlpha(value);
                        }
                    }
                    closeButton.setAlpha(value);
                }
            };

            // Fades from the button's current alpha, so a fade-in interrupted at 0.6 hides from
            // 0.6 rather than from 1.
            animatedValue.from(closeButton.getAlpha()).to(0.0, 0.2).animate();

        } else {
            overlayVisible = true;

            // Showing: visibility of the texts and button is restored only in onEnd, once the fade
            // has finished.
            animatedValue = new AnimatedValue() {
                @Override
                public void onEnd(float value) {
                    for (int i = 0; i < fragments.size(); ++i) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextVisible(true);
                        }
                    }
                    closeButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onValueUpdated(float value) {
                    for (int i = 0; i < fragments.size(); ++i) {
                        if (fragments.valueAt(i) instanceof SlideshowFragment) {
                            ((SlideshowFragment) fragments.valueAt(i)).setTextAlpha(value);
                        }
                    }
                    closeButton.setAlpha(value);
                }
            };

            // Always starts at 0.0, so a fade-out interrupted at 0.6 first jumps to 0 before
            // rising to 1.
            animatedValue.from(0.0).to(1.0, 0.2).animate();
        }
    }
}
