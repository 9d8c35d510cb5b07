package se.synenia.media.reader.utils;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for tracking pointer movements with respect to a given view coordinate space.
 */
public class TouchTracker {
    private static final String TAG = TouchTracker.class.getSimpleName();

    /**
     * Keyed by pointer id, not pointer index, because an index can change between events while the
     * id stays fixed for one touch.
     */
    private final SparseArray<Pointer> pointers = new SparseArray<>();

    /**
     * Holds the vector of every pointer that went down during the current gesture, and is cleared
     * only once no pointer is down.
     */
    private final List<MotionTrackingVector> scrollDeltaPointers = new ArrayList<>();

    private final ViewUtils.Point scrollDelta = new ViewUtils.Point();

    private final View view;

    /**
     * Scratch buffer for the view's offset in its root view, reused on each event so that no array
     * is allocated per touch.
     */
    private final float[] xy = { 0, 0 };

    private String debug = "";

    public static class Pointer {

        public final int id;
        public boolean wasDown = false;
        public boolean isDown = false;
        public MotionTrackingVector vector = new MotionTrackingVector();

        /**
         * The xy offset is added to the event position, so the vector starts in root-view
         * coordinates rather than view-local ones.
         */
        public Pointer(MotionEvent event, float[] xy) {
            int pointer = event.getActionIndex();
            id = event.getPointerId(pointer);
            vector.start(event.getX(pointer) + xy[0], event.getY(pointer) + xy[1]);
        }

        @Override
        public String toString() {
            return "ID: "+ id +", "+ (isDown ? "DOWN" : "UP") +", "+ vector.toString();
        }

        public void update(MotionEvent event, float[] xy) {
            update(event, event.getActionIndex(), xy);
        }

        public void update(MotionEvent event, int pointer, float[] xy) {
            // Ignores events for a different pointer id, which keeps one Pointer from taking
            // another finger's position.
            if (id != event.getPointerId(pointer)) {
                return;
            }
            vector.update(event.getX(pointer) + xy[0], event.getY(pointer) + xy[1]);
            // The previous state is saved before the switch so callers can detect a down or up
            // transition by comparing wasDown with isDown.
            wasDown = isDown;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A DOWN or UP action applies only to the pointer at the action index; the
                    // other pointers in the same event just move.
                    if (event.getActionIndex() == pointer) {
                        isDown = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getActionIndex() == pointer) {
                        isDown = false;
                    }
                    break;
                // CANCEL lifts every pointer regardless of the action index.
                case MotionEvent.ACTION_CANCEL:
                    isDown = false;
                    break;
            }
        }
    }

    /**
     * Listener interface for being notified of pointer events.
     */
    public interface Listener {
        public abstract void onPointerDown(TouchTracker tracker, int pointerId);
        public abstract void onPointerUp(TouchTracker tracker, int pointerId);
        public abstract void onPointerMove(TouchTracker tracker, int pointerId);
        public abstract void onScrollDeltaChanged(TouchTracker tracker, ViewUtils.Point delta);
    }

    /**
     * Create a new touch tracker.
     *
     * @param view view whose touch coordinates are mapped into its root view's coordinate system
     */
    public TouchTracker(View view) {
        this.view = view;
    }

    /**
     * Gets the pointer with the given index.
     *
     * @param event MotionEvent to use for finding pointers
     * @param index the pointer index
     * @return a pointer or <code>null</code> if not found
     */
    private Pointer getPointer(MotionEvent event, int index) {
        // An index outside the event's pointers yields null rather than an exception.
        if ((index >= 0) && (index < event.getPointerCount())) {
            int pointerId = event.getPointerId(index);
            Pointer pointer = pointers.get(pointerId);
            // A pointer id seen for the first time is created at its current position and kept
            // until reset() is called.
            if (pointer == null) {
                xy[0] = 0;
                xy[1] = 0;
                ViewUtils.toAncestorCoords(xy, view.getRootView(), view);
                pointer = new Pointer(event, xy);
                pointers.put(pointer.id, pointer);
                return pointer;
            } else {
                return pointer;
            }
        } else {
            return null;
        }
    }

    /**
     * Updates the pointers of this tracker and notifies listeners of changes.
     *
     * @param event MotionEvent to use for updating pointers
     * @param listeners pointer event listeners
     */
    private void updatePointer(MotionEvent event, Listener... listeners) {
        // Makes sure the pointer named by the action index is tracked before all pointers in the
        // event are updated.
        Pointer pointer = getPointer(event, event.getActionIndex());
        if (pointer == null) {
            return;
        }

        // The offset is computed again because the view may have moved since the last event.
        xy[0] = 0;
        xy[1] = 0;
        ViewUtils.toAncestorCoords(xy, view.getRootView(), view);

        for (int i = 0; i < event.getPointerCount(); ++i) {
            int id = event.getPointerId(i);
            pointer = pointers.get(id);
            if (pointer != null) {
                pointer.update(event, i, xy);

                // Listeners are called only on a change of state, so repeated MOVE events do not
                // report down or up again.
                if (pointer.wasDown != pointer.isDown && listeners != null) {
                    if (pointer.isDown) {
                        for (Listener listener : listeners) {
                            listener.onPointerDown(this, pointer.id);
                        }
                    } else {
                        for (Listener listener : listeners) {
                            listener.onPointerUp(this, pointer.id);
                        }
                    }
                }
            }
        }
    }

    /**
     * Notifies listeners of scroll delta changes.
     *
     * @param listeners scroll delta change listeners
     */
    private void updateScrollDelta(Listener... listeners) {
        // Adds each pointer that has just gone down, so a finger joining mid-gesture also counts
        // toward the scroll delta.
        for (int i = 0; i < pointers.size(); ++i) {
            Pointer pointer = pointers.valueAt(i);
            if (!pointer.wasDown && pointer.isDown) {
                scrollDeltaPointers.add(pointer.vector);
            }
        }

        // dx1 and dy1 keep the most negative motion and dx2 and dy2 the most positive. With
        // vectors of dx 5, 3 and -2, the result is 5 + -2 = 3.
        double dx1 = 0, dx2 = 0, dy1 = 0, dy2 = 0;
        for (MotionTrackingVector vector : scrollDeltaPointers) {
            double dx = vector.getDx();
            double dy = vector.getDy();
            if (dx > 0) {
                if (dx > dx2) {
                    dx2 = dx;
                }
            } else if (dx < 0) {
                if (dx < dx1) {
                    dx1 = dx;
                }
            }
            if (dy > 0) {
                if (dy > dy2) {
                    dy2 = dy;
                }
            } else if (dy < 0) {
                if (dy < dy1) {
                    dy1 = dy;
                }
            }
        }

        // TODO: force the same signs?
        scrollDelta.x = dx1 + dx2;
        scrollDelta.y = dy1 + dy2;

        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onScrollDeltaChanged(this, scrollDelta);
            }
        }
    }

    /**
     * Get the number of pointers tracked that are currently touching the view.
     *
     * @return pointers touching view
     */
    public int countPointersDown() {
        int count = 0;
        for (int i = 0; i < pointers.size(); ++i) {
            Pointer pointer = pointers.valueAt(i);
            if (pointer.isDown) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Get an array of the pointers touching this view.
     *
     * @param array pointer array to fill
     */
    public void getPointersDown(MotionTrackingVector[] array) {
        int count = 0;
        for (int i = 0; i < pointers.size(); ++i) {
            Pointer pointer = pointers.valueAt(i);
            if (pointer.isDown) {
                array[count++] = pointer.vector;
                // Stops once the array is full, and slots past the count of pointers down are left
                // untouched.
                if (count >= array.length) {
                    return;
                }
            }
        }
    }

    /**
     * Handle a new touch event.
     *
     * @param event the touch event
     * @param listeners listeners to notify of pointer changes
     * @return <code>true</code> if the event was handled
     */
    public boolean onTouchEvent(MotionEvent event, Listener... listeners) {
        // Pointer state has to be updated first, because the scroll delta reads the down
        // transitions that this step produces.
        updatePointer(event, listeners);
        updateScrollDelta(listeners);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // The list of scroll pointers is kept while any finger is still down, so lifting
                // one finger does not reset the delta.
                if (!isDragging()) {
                    scrollDeltaPointers.clear();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (listeners != null) {
                    Pointer pointer = getPointer(event, event.getActionIndex());
                    if (pointer != null) {
                        for (Listener listener : listeners) {
                            listener.onPointerMove(this, pointer.id);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Resets this tracker in preparation for a new series of pointers.
     */
    public void reset() {
        pointers.clear();
        scrollDeltaPointers.clear();
        scrollDelta.set(0, 0);
    }

    /**
     * Gets the current scroll delta.
     *
     * @return scroll delta
     */
    public ViewUtils.Point getScrollDelta() {
        return scrollDelta;
    }

    /**
     * Returns <code>true</code> if this tracker is actively tracking pointer movements.
     *
     * @return active state
     */
    public boolean isDragging() {
        return countPointersDown() != 0;
    }
}
