/*
 * Overrides the pager's test for scrollable children so that an ImageViewTouch itself decides
 * whether it can still scroll by dx; while it can, the pager leaves the horizontal drag to the
 * image.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Pager of the slideshow: a zoomed-in image is panned by a horizontal drag, and the pager turns
 * the page only once the image has reached its edge.
 */
public class ImageZoomViewPager extends ViewPager {

    public ImageZoomViewPager(Context context) {
        super(context);
    }

    public ImageZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ImageViewTouch) {
            // checkV is not consulted for images; the answer comes from the image alone.
            return ((ImageViewTouch) v).canScroll(dx);
        }
        // Other views keep ViewPager's own search, which recurses into children under the touch
        // point through this method and so reaches images nested inside a page.
        return super.canScroll(v, checkV, dx, x, y);
    }
}
