/*
 * Static pass-throughs that hand each nested-scrolling callback to the matching ViewParent method
 * on the given receiver. They return the receiver's result unchanged where one exists.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public final class NestedScrollHelper {
    public static void nestedScrollAccepted(ViewParent receiver, View child, View target, int axes) {
        receiver.onNestedScrollAccepted(child, target, axes);
    }

    /**
     * Returns whether the receiver agrees to take part in the nested scroll that the target
     * starts.
     */
    public static boolean startNestedScroll(ViewParent receiver, View child, View target, int axes) {
        return receiver.onStartNestedScroll(child, target, axes);
    }

    public static void stopNestedScroll(ViewParent receiver, View target) {
        receiver.onStopNestedScroll(target);
    }

    public static void nestedScroll(ViewParent receiver, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        receiver.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /**
     * The receiver reports what it used of dx and dy by writing into consumed, with index 0 for x
     * and index 1 for y. The caller must pass an array of at least two elements and read it after
     * the call.
     */
    public static void nestedPreScroll(ViewParent receiver, View target, int dx, int dy, int[] consumed) {
        receiver.onNestedPreScroll(target, dx, dy, consumed);
    }

    /**
     * The consumed flag tells the receiver whether the target has already used the fling itself.
     */
    public static boolean nestedFling(ViewParent receiver, View target, float velocityX, float velocityY, boolean consumed) {
        return receiver.onNestedFling(target, velocityX, velocityY, consumed);
    }

    public static boolean nestedPreFling(ViewParent receiver, View target, float velocityX, float velocityY) {
        return receiver.onNestedPreFling(target, velocityX, velocityY);
    }
}
