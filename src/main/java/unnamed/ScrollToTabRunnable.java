/*
 * Scrolls a tab container so that the given tab view sits horizontally centered, then clears the
 * container's mTabSelector field.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;

/**
 * A Runnable for Scrolling to a Tab
 */
public final class ScrollToTabRunnable implements Runnable {
    public final ScrollingTabContainerView tabContainer;
    public final View tabView;

    public ScrollToTabRunnable(ScrollingTabContainerView tabContainer, View tabView) {
        super();
        this.tabContainer = tabContainer;
        this.tabView = tabView;
    }

    public final void run() {
        ScrollingTabContainerView container = this.tabContainer;
        int left = this.tabView.getLeft();
        // With a container 400 wide and a tab 100 wide at left 500, the offset is 150 and the
        // scroll x is 350, so the tab spans 150 to 250 on screen; the division truncates odd
        // differences.
        int offset = (container.getWidth() - this.tabView.getWidth()) / 2;
        container.smoothScrollTo(left - offset, 0);
        ScrollingTabContainerView target = this.tabContainer;
        target.mTabSelector = null;
    }
}
