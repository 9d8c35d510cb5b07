/*
 * Keeps gesture state between calls: the receiver list and down point set on ACTION_DOWN, and an
 * isTap flag that later events can only clear. Events must arrive in order, starting with
 * ACTION_DOWN, since receivers are collected only then and cleared on up or cancel. Points move
 * from the root to a view through a chain of childMatrix steps built by toLocalMatrix.
 */
package se.synenia.media.reader.touch_dispatcher;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the touch events of a root layout to several views at once. On pointer down the views under
 * the touch point are walked from the root's child down to the innermost one, and the receiver
 * filter decides, view by view, which of them receive the gesture. Each receiver gets every event
 * of the gesture in its own coordinates through its onTouchEvent. A tap (pointer up within the
 * touch slop, one pointer) is reported to the click listeners of the receivers.
 */
public class TouchEventDispatcher {

    public interface ReceiverFilter {
        void add(View view, List<View> viewsInPath);
    }

    public interface OnClickListener {
        void onPointerUp(View v, float xPoint, float yPoint);

        void onScreenPointerDown();
    }

    private final ReceiverFilter receiverFilter;
    private final int touchSlop;
    /**
     * LinkedHashMap keeps registration order for callbacks; there is one listener per view, and a
     * second add replaces the first.
     */
    private final Map<View, OnClickListener> clickListeners = new LinkedHashMap<>();
    /**
     * Filled on ACTION_DOWN and cleared after up or cancel; events arriving without a down reach
     * no one.
     */
    private final List<View> receivers = new ArrayList<>();
    private float downX, downY;
    private boolean isTap;

    public TouchEventDispatcher(Context context, ReceiverFilter receiverFilter) {
        this.receiverFilter = receiverFilter;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addClickListener(View view, OnClickListener listener) {
        clickListeners.put(view, listener);
    }

    public void removeClickListener(View view) {
        clickListeners.remove(view);
    }

    public void onTouchEvent(ViewGroup root, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            receivers.clear();
            collectReceivers(root, event.getX(), event.getY());
            downX = event.getX();
            downY = event.getY();
            isTap = true;
            // Every click listener hears each down, not just those of receivers; iterating a copy
            // lets a callback add or remove listeners.
            for (OnClickListener listener : new ArrayList<>(clickListeners.values())) {
                listener.onScreenPointerDown();
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_CANCEL) {
            // A second pointer or a cancel ends the tap for the rest of the gesture; only the next
            // down sets it again.
            isTap = false;
        } else if (action == MotionEvent.ACTION_MOVE && isTap
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            isTap = false;
        }

        List<View> gestureReceivers = new ArrayList<>(receivers);
        for (View receiver : gestureReceivers) {
            // Each receiver gets its own copy, so transforming it leaves the root's event
            // untouched; the copy is recycled right after, so receivers must not keep it.
            MotionEvent local = MotionEvent.obtain(event);
            local.transform(toLocalMatrix(root, receiver));
            receiver.onTouchEvent(local);
            local.recycle();
        }

        if (action == MotionEvent.ACTION_UP && isTap) {
            for (Map.Entry<View, OnClickListener> entry : new ArrayList<>(clickListeners.entrySet())) {
                if (!gestureReceivers.contains(entry.getKey())) continue;
                float[] point = {event.getX(), event.getY()};
                toLocalMatrix(root, entry.getKey()).mapPoints(point);
                entry.getValue().onPointerUp(entry.getKey(), point[0], point[1]);
            }
        }
        // Cleared only after dispatch, so the up or cancel event itself still reaches the
        // receivers.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            receivers.clear();
        }
    }

    /** Walks the topmost visible child under the point at each level and lets the filter add it. */
    private void collectReceivers(ViewGroup parent, float x, float y) {
        // Goes from the last child down, since later children draw on top; the first hit returns,
        // so at most one view per depth reaches the filter.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;
            float[] point = {x, y};
            childMatrix(parent, child).mapPoints(point);
            if (point[0] < 0 || point[1] < 0 || point[0] >= child.getWidth() || point[1] >= child.getHeight()) {
                continue;
            }
            // The filter sees the list collected so far and may add to it, skip, or clear it.
            receiverFilter.add(child, receivers);
            if (child instanceof ViewGroup) {
                collectReceivers((ViewGroup) child, point[0], point[1]);
            }
            return;
        }
    }

    /** Maps a point of the parent into the child's own coordinates. */
    private static Matrix childMatrix(ViewGroup parent, View child) {
        Matrix matrix = new Matrix();
        // Example: with the parent scrolled 100 down and the child's top at 300, point y 250 maps
        // to 250 + 100 - 300 = 50 in the child.
        matrix.setTranslate(parent.getScrollX() - child.getLeft(), parent.getScrollY() - child.getTop());
        if (!child.getMatrix().isIdentity()) {
            Matrix inverse = new Matrix();
            child.getMatrix().invert(inverse);
            // Undoes the child's own rotation, scale or translation.
            matrix.postConcat(inverse);
        }
        return matrix;
    }

    /** Maps a point of the root into the coordinates of a view inside it. */
    private static Matrix toLocalMatrix(ViewGroup root, View view) {
        List<View> chain = new ArrayList<>();
        // Collects the view and its ancestors up to, but not including, the root, inserting each
        // at the front so the list runs from outer to inner.
        for (View v = view; v != root && v != null; v = (View) (v.getParent() instanceof View ? v.getParent() : null)) {
            chain.add(0, v);
        }
        Matrix matrix = new Matrix();
        ViewGroup parent = root;
        for (View v : chain) {
            // postConcat applies each step after the outer ones, so a root point passes parent by
            // parent down to the view.
            matrix.postConcat(childMatrix(parent, v));
            if (v instanceof ViewGroup) parent = (ViewGroup) v;
        }
        return matrix;
    }
}
