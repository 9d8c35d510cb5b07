/*
 * Lays out child views by rules between them: a child can sit above, below, left of or right of
 * named siblings, align to parent edges or centre, grow or shrink by policy, keep an aspect ratio,
 * or take a fractional slice of another view's rect. Children are first sorted so that, when there
 * is no cycle, each comes after the views it depends on; onMeasure and onLayout both walk that
 * cached order. onMeasure stores a rect per child in childRects, pushes dependent rects into place
 * and uses their union as the content size. onLayout computes each child's edges with the Anchor
 * strategies, optionally clamps them to the parent, then shifts all children together when a
 * gravity attribute is set.
 */
package se.synenia.media.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import se.synenia.media.reader.R;
import se.synenia.media.reader.touch_dispatcher.TouchEventDispatcher;
import se.synenia.media.reader.utils.ViewUtils;


/**
 * Every child is cast to MagicLayoutParams during measure and layout, so children must carry that
 * params type; checkLayoutParams and the generateLayoutParams overrides make the framework convert
 * any other params when a child is added.
 */
public class MagicLayout extends ViewGroup {

    private static final String TAG = MagicLayout.class.getSimpleName();
    /**
     * Size policies read by the Anchor strategies, which test only bit 1 (EXPAND) and bit 2
     * (SHRINK). ANY is 3, so it has both bits and a child may grow or shrink; FIXED has neither
     * bit, and FIT (4) has neither of the two tested bits.
     */
    public static final int FIXED = 0;
    public static final int EXPAND = 1;
    public static final int SHRINK = 2;
    public static final int ANY = 3;
    public static final int FIT = 4;
    /**
     * Same bit values as EXPAND and SHRINK; the Anchor code masks the policy with EXPAND and
     * SHRINK themselves.
     */
    public static final int EXPAND_FLAG = 1;
    public static final int SHRINK_FLAG = 2;

    /**
     * Width-to-height ratio used by getTargetSize to derive the slave dimension; with the default
     * of 1 the derived side equals the other side.
     */
    private float mLayoutAspect = 1;
    /**
     * Selects which container side, if any, getTargetSize derives from the other; NONE leaves both
     * sides as given.
     */
    private SlaveDimension mSlaveDimension = SlaveDimension.NONE;

    /**
     * Gravity applied in the final onLayout pass, which moves all children as one block; it only
     * takes effect when gravitySpecified is true.
     */
    private final Gravity gravity;

    /**
     * When non-null, the layout intercepts every touch event and forwards it here instead of
     * delivering it to children.
     */
    private TouchEventDispatcher touchEventDispatcher;

    public MagicLayout(Context context) {
        this(context, null);
    }


    public MagicLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MagicLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attribute ints read below are used directly as indexes into the enums' values()
        // arrays, so the attribute values must match the enum declaration order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MagicLayout);
        mLayoutAspect = typedArray.getFloat(R.styleable.MagicLayout_layout_aspect, mLayoutAspect);
        // The default is the ordinal of the current NONE value, so a missing attribute leaves the
        // slave dimension as NONE.
        mSlaveDimension = SlaveDimension.values()[typedArray.getInt(R.styleable.MagicLayout_slave_dimension, mSlaveDimension.ordinal())];
        // gravitySpecified is set only when the attribute is present, so a layout without the
        // attribute skips the whole gravity pass in onLayout even though gravity holds TOP_LEFT.
        if (typedArray.hasValue(R.styleable.MagicLayout_gravity)) {
            gravity = Gravity.values()[typedArray.getInt(R.styleable.MagicLayout_gravity, 0)];
            gravitySpecified = true;
        }
        else {
            gravity = Gravity.TOP_LEFT;
        }
        typedArray.recycle();

        // Any change to the set of children invalidates the cached dependency order and keeps
        // childRects keyed by exactly the current children, which onMeasure relies on when it
        // calls childRects.get(child).set(...).
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {

            @Override
            public void onChildViewAdded(View parent, View child) {
                // Clearing the order forces updateDependencyOrder to rebuild it on the next
                // measure or layout; the new child gets an empty rect that onMeasure fills later.
                orderedChildren.clear();
                childRects.put(child, new Rect());
            }


            @Override
            public void onChildViewRemoved(View parent, View child) {
                orderedChildren.clear();
                childRects.remove(child);
            }
        });

    }


    /**
     * Assigned in the constructor; this initializer only supplies the value for layouts without
     * the gravity attribute.
     */
    private boolean gravitySpecified = false;

    /**
     * There is no existing ViewGroup.getChildren()
     */
    private ChildCollection getChildren() {
        // A new wrapper is built on each call and is iterated in updateDependencyOrder to visit
        // the children.
        return new ChildCollection(this);
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MagicLayoutParams(getContext(), attrs);
    }


    @Override
    public LayoutParams generateLayoutParams(LayoutParams lp) {
        return new MagicLayoutParams(lp);
    }


    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params types makes the framework call
        // generateLayoutParams(LayoutParams) when a child is added, which wraps them in
        // MagicLayoutParams.
        return p instanceof MagicLayoutParams;
    }


    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added from code without params fill the layout in both directions.
        return new MagicLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a dispatcher is set, every event is intercepted, so children receive cancellations
        // and the events then go to onTouchEvent below.
        return touchEventDispatcher != null || super.onInterceptTouchEvent(event);
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // The field is read into a local once so the null check and the call use the same
        // dispatcher.
        TouchEventDispatcher dispatcher = this.touchEventDispatcher;
        if (dispatcher != null) {
            dispatcher.onTouchEvent(this, event);
            // The event is always reported as consumed when a dispatcher exists, so the layout
            // keeps receiving the rest of the gesture.
            return true;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Passing null restores normal touch handling by the children and the default ViewGroup
     * behaviour.
     */
    public void setTouchEventDispatcher(TouchEventDispatcher touchEventDispatcher) {
        this.touchEventDispatcher = touchEventDispatcher;
    }


    @Override
    public String toString() {
        try {
            // Uses the resource name of the view id for readable logs; getResourceName throws
            // NotFoundException when the id has no resource entry, for example NO_ID, and then the
            // default description is returned.
            return getResources().getResourceName(getId());
        }
        catch (Resources.NotFoundException e) {
            return super.toString();
        }
    }


    /**
     * Children sorted so each appears after the views it references; empty means not yet built or
     * invalidated. onLayout, onMeasure and getChildBoundsUpTo iterate this list directly.
     */
    private List<View> orderedChildren = new ArrayList<>();
    /**
     * Re-entrancy guard: initDependencies is called on each child's params during the rebuild, and
     * this flag makes any nested call to updateDependencyOrder return at once.
     */
    private boolean inUpdateDependencyOrder = false;


    /**
     * MagicLayout handles dependencies between views. To layout moving views we
     * order them by the dependencies. This function populates this order. The
     * order is used in all layouting and measuring processes.
     */
    private void updateDependencyOrder() {
        // The finally block resets the guard on every exit path, including the cached-order return
        // and the cyclic-reference return.
        try {
            if (inUpdateDependencyOrder)
                return;

            // The flag is set before the cache check so nested calls are blocked for the whole
            // method body.
            inUpdateDependencyOrder = true;

            // Keep order (cached)
            if (orderedChildren.size() > 0)
                return;

            // Collect all children with freshly initialised dependencies
            LinkedList<View> unprocessedChildren = new LinkedList<>();
            // Dependencies are reset and rebuilt for every child so references to views that were
            // added, removed or renamed since the last build are picked up.
            for (View child : getChildren()) {
                MagicLayoutParams params = (MagicLayoutParams) child.getLayoutParams();
                params.invalidateDependencies();
                params.initDependencies(this, child);
                unprocessedChildren.add(child);
            }

            // Each round removes one child whose references all point at already ordered views.
            // Example: A depends on B and B has none; round one yields B, round two yields A,
            // giving the order B, A.
            while (!unprocessedChildren.isEmpty()) {

                View newlyResolvedChild = getChildWithResolvedDependencies(unprocessedChildren);

                // On a cycle the loop stops with orderedChildren holding only the resolved
                // children; its size then differs from getChildCount, so getOrderedChildren tries
                // again on its next call.
                if (newlyResolvedChild == null) {
                    Log.e(TAG, "Cyclic references in MagicLayout.");
                    return;
                }

                // Removing the child from the unprocessed list is what lets children that depend
                // on it resolve in later rounds.
                unprocessedChildren.remove(newlyResolvedChild);
                orderedChildren.add(newlyResolvedChild);
            }
        }
        finally {
            inUpdateDependencyOrder = false;
        }
    }

    public List<View> getOrderedChildren() {
        // A size mismatch covers both an empty cache and a partial order left after a cycle.
        if (orderedChildren.size() != getChildCount())
            updateDependencyOrder();

        return orderedChildren;
    }

    /** These objects are reused throughout the code to minimise the number of objects created */
    private Rect parentBounds = new Rect();
    /**
     * Reassigned in onLayout to the value returned by calculateAlignmentBounds, which is this same
     * object, so the field keeps pointing at one Rect.
     */
    private Rect alignmentBounds = new Rect();
    private Rect childBounds = new Rect();
    private RectF srcRectF = new RectF();
    private final int[] measuredSizeArray = new int[2];
    /**
     * The measured-size array and these bounds are shared by onMeasure and onLayout and refilled
     * for each child, so their contents are only valid until the next child is processed.
     */
    private final ViewUtils.Size bounds = new ViewUtils.Size();

    /**
     * Output slots for the Anchor strategies; onLayout fills all four for each child and then
     * passes their pos values to child.layout.
     */
    private AnchorPos left = new AnchorPos();
    private AnchorPos top = new AnchorPos();
    private AnchorPos right = new AnchorPos();
    private AnchorPos bottom = new AnchorPos();

    /**
     * Contains rects for all children, the rects are updated when the child
     * dimensions are known.
     */
    private Map<View, Rect> childRects = new HashMap<>();


    /**
     * Recursively updates all rects of the children being positioned by the
     * modified view.
     */
    private void updateChildRects(View child, int visibleLeft, int visibleTop, int visibleRight, int visibleBottom) {
        // Called from onMeasure after a child's rect is set at the origin; the child's edges are
        // passed in so views placed relative to it can be moved against them.
        MagicLayoutParams params = (MagicLayoutParams) child.getLayoutParams();

        // The view referenced as "above" has its rect moved so its top sits on this child's bottom
        // edge, then the same is done for views positioned relative to it. Example: child rect
        // 0..40 high, referenced rect 0..30 becomes 40..70.
        if (params.isAboveView()) {
            View aboveView = getVisibleViewById(params.getAboveId());
            if (aboveView != null) {
                Rect rect = childRects.get(aboveView);
                // offsetTo keeps the rect's size and only changes its position.
                rect.offsetTo(rect.left, visibleBottom);
                updateChildRects(aboveView, rect.left, rect.top, rect.right, rect.bottom);
            }
        }
        if (params.isBelowView()) {
            View belowView = getVisibleViewById(params.getBelowId());
            if (belowView != null) {
                Rect rect = childRects.get(belowView);
                // The view referenced as "below" is moved up so its bottom meets this child's top:
                // with top 0 and a rect of height 30, the rect becomes -30..0.
                rect.offsetTo(rect.left, visibleTop - rect.height());
                updateChildRects(belowView, rect.left, rect.top, rect.right, rect.bottom);
            }
        }
        if (params.isToLeftOfView()) {
            View toLeftOfView = getVisibleViewById(params.getToLeftOfId());
            if (toLeftOfView != null) {
                Rect rect = childRects.get(toLeftOfView);
                // The view referenced by toLeftOf is moved so its left edge starts at this child's
                // right edge.
                rect.offsetTo(visibleRight, rect.top);
                updateChildRects(toLeftOfView, rect.left, rect.top, rect.right, rect.bottom);
            }
        }
        if (params.isToRightOfView()) {
            View toRightOfView = getVisibleViewById(params.getToRightOfId());
            if (toRightOfView != null) {
                Rect rect = childRects.get(toRightOfView);
                // The view referenced by toRightOf is moved so its right edge ends at this child's
                // left edge; negative coordinates are allowed here and later absorbed by the union
                // in getChildBoundsUpTo.
                rect.offsetTo(visibleLeft - rect.width(), rect.top);
                updateChildRects(toRightOfView, rect.left, rect.top, rect.right, rect.bottom);
            }
        }

    }


    /**
     * Finds a view which has no dependency on any other of the unprocessed views.
     *
     * @return The view, or null if none was found
     */
    private View getChildWithResolvedDependencies(List<View> unprocessedViews) {

        // Scans in list order and returns the first qualifying child, so among independent
        // children the original child order is kept.
        for (View child : unprocessedViews) {
            MagicLayoutParams layoutParams = (MagicLayoutParams) child.getLayoutParams();

            // A child with no references can be placed right away.
            if (!layoutParams.hasReferences())
                return child;

            // A child qualifies only if none of the still unprocessed views is one of its
            // dependencies; views already moved to orderedChildren no longer block it.
            boolean allResolved = true;
            for (View child2 : unprocessedViews) {
                if (layoutParams.hasDependencyOn(child2)) {
                    allResolved = false;
                    break;
                }
            }

            if (allResolved)
                return child;
        }

        // Cyclic dependencies
        return null;
    }

    /**
     * Filled by addOnLayoutChangeJob and drained at the end of onLayout.
     */
    private List<Runnable> onLayoutChangeJobs = new ArrayList<>();

    // The job is run once after the next layout pass
    public void addOnLayoutChangeJob(Runnable job) {
        // Jobs run in the order they were added, after all children have received their final
        // positions including the gravity shift.
        onLayoutChangeJobs.add(job);
    }

    //
    //
    // Layout implementation
    //
    //

    private void addPadding(Rect bounds) {
        // Each side's padding is applied only if it leaves that side on its own side of the
        // opposite edge; otherwise the side is left untouched and a warning is logged. Example:
        // bounds 0..10 with left padding 15 keeps left at 0.
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // The sides are adjusted in order left, top, right, bottom, so the right and bottom checks
        // see the already padded left and top.
        if (bounds.left + paddingLeft <= bounds.right)
            bounds.left += paddingLeft;
        else
            Log.w(TAG, "Layout error. left > right", new Exception());

        if (bounds.top + paddingTop <= bounds.bottom)
            bounds.top += paddingTop;
        else
            Log.w(TAG, "Layout error. top > bottom", new Exception());

        if (bounds.right - paddingRight >= bounds.left)
            bounds.right -= paddingRight;
        else
            Log.w(TAG, "Layout error. left > right", new Exception());

        if (bounds.bottom - paddingBottom >= bounds.top)
            bounds.bottom -= paddingBottom;
        else
            Log.w(TAG, "Layout error. top > bottom", new Exception());

    }

    /**
     * Calculates the deepest allowed boundaries based on the placement of view relative to other
     * views in the layout.
     *
     * @return A bounds calculated and reduced by the Layout
     */
    private Rect calculateAlignmentBounds(View child, Rect bounds) {
        // Bounds start as the padded parent and are narrowed by the referenced neighbours, then by
        // the child's margins as computed by the layout evaluator.
        MagicLayoutParams params = (MagicLayoutParams) child.getLayoutParams();
        MagicLayoutParams.AttributeEvaluator attributeEvaluator = params.getLayoutEvaluator();
        // Copies the input so the caller's parentBounds stays unchanged; the returned object is
        // the shared alignmentBounds field.
        alignmentBounds.set(bounds);

        // child.layout sets untranslated positions, so the translation is subtracted from each
        // neighbour edge; the child's visible, translated edge then meets the neighbour's visible
        // edge.
        float translationX = child.getTranslationX();
        float translationY = child.getTranslationY();

        View topView = getVisibleViewById(params.getAboveId());
        if (topView != null) {
            // Being above a view limits this child's bottom to that view's top; when the top bound
            // already lies below that value, top is pulled up to it and the box collapses to zero
            // height.
            int max = (int) (getVisibleRect(topView).top - translationY);
            alignmentBounds.bottom = max;
            if (alignmentBounds.top > max) {
                alignmentBounds.top = max;
                if (!params.isConstrainedByParent())
                    Log.w(TAG, "Layout error. top > bottom", new Exception());
            }
        }

        View bottomView = getVisibleViewById(params.getBelowId());
        if (bottomView != null) {
            // Being below a view moves this child's top to that view's bottom, collapsing the box
            // if the bottom bound is above it.
            int min = (int) (getVisibleRect(bottomView).bottom - translationY);
            alignmentBounds.top = min;
            if (alignmentBounds.bottom < min) {
                alignmentBounds.bottom = min;
                if (!params.isConstrainedByParent())
                    Log.w(TAG, "Layout error. bottom < top", new Exception());
            }
        }

        View leftView = getVisibleViewById(params.getToLeftOfId());
        if (leftView != null) {
            int max = (int) (getVisibleRect(leftView).left - translationX);
            alignmentBounds.right = max;
            if (alignmentBounds.left > max) {
                alignmentBounds.left = max;
                if (!params.isConstrainedByParent())
                    Log.w(TAG, "Layout error. left > right", new Exception());
            }
        }

        View rightView = getVisibleViewById(params.getToRightOfId());
        if (rightView != null) {
            int min = (int) (getVisibleRect(rightView).right - translationX);
            alignmentBounds.left = min;
            if (alignmentBounds.right < min) {
                alignmentBounds.right = min;
                if (!params.isConstrainedByParent())
                    Log.w(TAG, "Layout error. right < left", new Exception());
            }
        }

        // Margins are evaluated against the width and height of the incoming bounds, not the
        // narrowed alignment bounds.
        int leftMargin = attributeEvaluator.getLeftMargin(this, child, bounds.width());
        int topMargin = attributeEvaluator.getTopMargin(this, child, bounds.height());
        int rightMargin = attributeEvaluator.getRightMargin(this, child, bounds.width());
        int bottomMargin = attributeEvaluator.getBottomMargin(this, child, bounds.height());

        alignmentBounds.left += leftMargin;
        alignmentBounds.top += topMargin;
        alignmentBounds.right -= rightMargin;
        alignmentBounds.bottom -= bottomMargin;

        // Handle margin > size of child
        if (alignmentBounds.left > alignmentBounds.right)
            alignmentBounds.left = alignmentBounds.right = (alignmentBounds.left + alignmentBounds.right) / 2;

        // When margins exceed the space, both edges are set to their midpoint. Example: top 100
        // and bottom 80 after margins become 90 and 90.
        if (alignmentBounds.top > alignmentBounds.bottom)
            alignmentBounds.top = alignmentBounds.bottom = (alignmentBounds.top + alignmentBounds.bottom) / 2;

        return alignmentBounds;
    }

    /**
     * One end of a relative alignment: a view together with a coordinate range on it and an Anchor
     * picking a point within that range.
     */
    public static class ViewAnchor {
        public View view;
        public Anchor anchor;
        public int rangeMin, rangeMax;

        /**
         * rangeMin and rangeMax are in the coordinates of view; the layout maps the chosen point
         * through ViewUtils.toAncestorX or toAncestorY when view is set.
         */
        public void set(Anchor anchor, View view, int rangeMin, int rangeMax) {
            this.anchor = anchor;
            this.view = view;
            this.rangeMin = rangeMin;
            this.rangeMax = rangeMax;
        }

        /**
         * START gives rangeMin, END gives rangeMax and CENTER the midpoint. Example: range 10..60
         * with CENTER gives 10 + 25 = 35.
         */
        public int getRangeValue() {
            return rangeMin + anchor.getRangeValue(rangeMax - rangeMin);
        }
    }

    /**
     * Places a child by making a point on the child (self) meet a point on another view (target),
     * shifted by offset.
     */
    public static class RelativeAnchor {
        public ViewAnchor self = new ViewAnchor();
        public ViewAnchor target = new ViewAnchor();
        /**
         * Added in pixels after both anchor points have been resolved.
         */
        public int offset = 0;

        /**
         * The result is the child's left edge: target point in this layout's coordinates minus the
         * self point inside the child. Example: target CENTER of 0..200 gives 100, self CENTER of
         * 0..50 gives 25, so with offset 0 the left edge is 75.
         */
        public float getStartX(MagicLayout layoutParent) {
            if (target.view != null)
                return ViewUtils.toAncestorX(target.getRangeValue(), layoutParent, target.view) - self.getRangeValue() + offset;

            // Without a target view the target range is already in layout coordinates and needs no
            // mapping.
            return target.getRangeValue() - self.getRangeValue() + offset;
        }

        public float getStartY(MagicLayout layoutParent) {
            if (target.view != null)
                return ViewUtils.toAncestorY(target.getRangeValue(), layoutParent, target.view) - self.getRangeValue() + offset;

            return target.getRangeValue() - self.getRangeValue() + offset;
        }

        /**
         * Both anchors are START, so each range value is 0 and the result is the mapped origin of
         * layoutParent plus offset. The self anchor's view is set to targetView, which getStartX
         * and getStartY do not read.
         */
        public void setFallback(ViewGroup layoutParent, View targetView, int targetSize, int selfSize) {
            self.set(Anchor.START, targetView, 0, selfSize);
            target.set(Anchor.START, layoutParent, 0, targetSize);
        }
    }

    /**
     * Mutable result of an Anchor computation: an edge position in layout coordinates and whether
     * the policy stopped the size from filling the available space.
     */
    public static class AnchorPos {
        public int pos;
        public AnchorStatus status;

        private AnchorPos() {
        }

        /**
         * Returns itself so Anchor methods can set and return in one statement.
         */
        public AnchorPos set(int pos, AnchorStatus status) {
            this.pos = pos;
            this.status = status;
            return this;
        }

        public AnchorPos setOk(int pos) {
            this.pos = pos;
            this.status = AnchorStatus.OK;
            return this;
        }

        @Override
        public String toString() {
            return "pos " + pos + " " + status;
        }
    }

    /**
     * CANNOT_SHRINK means the wanted size exceeds the space and the policy lacks the shrink bit;
     * CANNOT_EXPAND means there is room left and the policy lacks the expand bit.
     */
    public enum AnchorStatus {OK, CANNOT_SHRINK, CANNOT_EXPAND}


    /**
     * Returns the smallest of the three values.
     */
    private int min(int size, int maxSize, int customSize) {
        // On ties an equal smaller value is returned, so the result is always the minimum.
        // Example: (300, 250, 120) returns 120.
        if (size < maxSize && size < customSize)
            return size;
        if (maxSize < customSize)
            return maxSize;
        return customSize;
    }


    /**
     * Gives the ratio used to correct fixed-aspect children in onLayout; for an ImageView it
     * accounts for how its drawable fits inside the padding.
     */
    private double getAspectRatioOfChild(View view, int width, int height) {

        // Any non-ImageView is assumed to keep the ratio of the size it was measured at.
        if (!(view instanceof ImageView))
            return (double) width / height;

        int widthPadding = view.getPaddingLeft() + view.getPaddingRight();
        int heightPadding = view.getPaddingTop() + view.getPaddingBottom();

        Drawable drawable = ((ImageView) view).getDrawable();

        if (drawable != null) {

            // The drawable's ratio is fitted into the content box and the padding added back, so
            // the result is the ratio of the whole view including padding.
            double aspectRatio = (double) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            ViewUtils.SizeF imageSize = ViewUtils.fit(width - widthPadding, height - heightPadding, aspectRatio);

            return (imageSize.width + widthPadding) / (imageSize.height + heightPadding);

        }

        // With no drawable the ratio of the content box without padding is returned.
        return (double) (width - widthPadding) / (height - heightPadding);

    }

    /**
     * Positions every non-GONE child in dependency order, so neighbours referenced by a child
     * already have their final frames when its alignment bounds are computed from them.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // These container sizes are used for the horizontal relative alignment; edges themselves
        // are computed in local coordinates from targetSize.
        int containerWidth = r - l;
        int containerHeight = b - t;
        // With a slave dimension the derived side can differ from the actual side given by the
        // parent, and children are laid out against the derived size.
        ViewUtils.Size targetSize = getTargetSize(containerWidth, containerHeight);

        // A change of bounds invalidates the dependency order so it is rebuilt before positioning.
        if (changed)
            orderedChildren.clear();

        updateDependencyOrder();

        for (View child : orderedChildren) {

            // GONE children keep their old frames; they are also skipped as neighbours by
            // getVisibleViewById.
            if (child.getVisibility() == GONE) {
                continue;
            }

            // Always position from top left
            parentBounds.set(0, 0, targetSize.width, targetSize.height);
            // Bounds are rebuilt for every child because calculateAlignmentBounds and the gravity
            // pass share the Rect fields.
            addPadding(parentBounds);
            // The bounds depend on neighbours' current frames, which is why the dependency order
            // matters.
            alignmentBounds = calculateAlignmentBounds(child, parentBounds);
            bounds.set(alignmentBounds.width(), alignmentBounds.height());
            // In layout mode image sizes are fitted against the alignment bounds and the layout
            // property resolver is used, unlike onMeasure which uses intrinsic image sizes and
            // measureResolver.
            getMeasuredSize(child, measuredSizeArray, bounds, true, MagicLayoutParams.layoutResolver);
            int width = measuredSizeArray[0];
            int height = measuredSizeArray[1];

            MagicLayoutParams params = (MagicLayoutParams) child.getLayoutParams();
            MagicLayoutParams.AttributeEvaluator attributeEvaluator = params.getLayoutEvaluator();

            // These caps also cap the wanted size inside the Anchor strategies, so a view never
            // asks for more than its max even when the policy lets it expand.
            int maxAllowedWidth = attributeEvaluator.getLayoutMaxWidth(this, child);
            int maxAllowedHeight = attributeEvaluator.getLayoutMaxHeight(this, child);

            boolean alignedLeft = params.shouldAlignLeft();
            boolean alignedRight = params.shouldAlignRight();
            boolean alignedTop = params.shouldAlignTop();
            boolean alignedBottom = params.shouldAlignBottom();

            int widthPolicy = params.getWidthPolicy();
            int heightPolicy = params.getHeightPolicy();

            boolean fixedAspectRatio = params.hasFixedAspectRatio();

            Anchor horizontal, vertical;

            // Aligning both horizontal edges turns into centring, and without an explicit policy
            // the width may both grow and shrink, so it fills the space between the edges.
            if (alignedLeft && alignedRight) {
                horizontal = Anchor.CENTER;

                // Let centered widths both expand and shrink unless a policy is specified
                if (!params.hasWidthPolicy()) {
                    widthPolicy = ANY;
                }
            }
            else if (params.getAlignParentHorizontalCenter())
                horizontal = Anchor.CENTER;
            else if (alignedLeft)
                horizontal = Anchor.START;
            else if (alignedRight)
                horizontal = Anchor.END;
            else {
                // No alignment given, default to start
                horizontal = Anchor.START;
            }

            // Same rule as the horizontal case: top and bottom together centre the child and
            // default the height policy to ANY.
            if (alignedTop && alignedBottom) {
                vertical = Anchor.CENTER;

                // Let centered heights both expand and shrink unless a policy is specified
                if (!params.hasHeightPolicy()) {
                    heightPolicy = ANY;
                }
            }
            else if (params.getAlignParentVerticalCenter())
                vertical = Anchor.CENTER;
            else if (alignedTop)
                vertical = Anchor.START;
            else if (alignedBottom)
                vertical = Anchor.END;
            else {
                // No alignment given, default to start
                vertical = Anchor.START;
            }

            // Computes all four edges from the measured size, policy and alignment bounds. Example
            // with START, bounds 10..200, width 80: expand bit set gives 10..200, otherwise 10..90
            // with CANNOT_EXPAND.
            horizontal.getStart(left, width, widthPolicy, maxAllowedWidth, alignmentBounds.left, alignmentBounds.right);
            horizontal.getEnd(right, width, widthPolicy, maxAllowedWidth, alignmentBounds.left, alignmentBounds.right);
            vertical.getStart(top, height, heightPolicy, maxAllowedHeight, alignmentBounds.top, alignmentBounds.bottom);
            vertical.getEnd(bottom, height, heightPolicy, maxAllowedHeight, alignmentBounds.top, alignmentBounds.bottom);

            // The edges from the policies may not match the child's ratio, so one side is
            // recomputed from the other while keeping the ratio.
            if (fixedAspectRatio) {
                // Break constraints if layout has given a dimension not matching the aspect ratio

                double childAspectRatio = getAspectRatioOfChild(child, width, height);

                // Ratio of the slot the anchors produced, measured before any relative alignment
                // moves the edges.
                double slotAspectRatio = (double) (right.pos - left.pos) / (bottom.pos - top.pos);

                // A wider child than the slot keeps the slot width and gets a new height. Example:
                // slot 200 by 200 and child ratio 2 give height 100, placed by the vertical
                // anchor. Policy 0 means the size is neither stretched nor shrunk to the bounds.
                if (childAspectRatio > slotAspectRatio) {
                    // The View should have been a little wider
                    vertical.getStart(top, (int) ((right.pos - left.pos) / (childAspectRatio)), 0, maxAllowedHeight, alignmentBounds.top, alignmentBounds.bottom);
                    vertical.getEnd(bottom, (int) ((right.pos - left.pos) / (childAspectRatio)), 0, maxAllowedHeight, alignmentBounds.top, alignmentBounds.bottom);
                }
                else {
                    // The view should have been a little taller
                    horizontal.getStart(left, (int) ((bottom.pos - top.pos) * (childAspectRatio)), 0, maxAllowedWidth, alignmentBounds.left, alignmentBounds.right);
                    horizontal.getEnd(right, (int) ((bottom.pos - top.pos) * (childAspectRatio)), 0, maxAllowedWidth, alignmentBounds.left, alignmentBounds.right);
                }

            }


            // A relative-to view overrides every edge computed above; the fractions in the
            // relative rect are applied to that view's visible rect. Example: visible rect
            // 100..300 wide with fractions 0.25 and 0.75 gives left 150 and right 250.
            if (params.isRelativeToView()) {
                RectF relativeToRect = getVisibleRect(params.getRelativeToView());
                RectF relativeRect = params.getRelativeRect();

                left.set((int) (relativeToRect.left + relativeToRect.width() * relativeRect.left), AnchorStatus.OK);
                top.set((int) (relativeToRect.top + relativeToRect.height() * relativeRect.top), AnchorStatus.OK);
                right.set((int) (relativeToRect.left + relativeToRect.width() * relativeRect.right), AnchorStatus.OK);
                bottom.set((int) (relativeToRect.top + relativeToRect.height() * relativeRect.bottom), AnchorStatus.OK);
            }
            else {
                // Relative alignment keeps the width chosen by the anchors and only moves the left
                // edge to the point from the evaluator's RelativeAnchor.
                if (params.shouldAlignX()) {
                    int newWidth = right.pos - left.pos;
                    // The horizontal case passes containerWidth while the vertical case below
                    // passes getHeight().
                    RelativeAnchor relativeAnchor = attributeEvaluator.getAlignX(this, child, containerWidth, newWidth);

                    left.set((int) relativeAnchor.getStartX(this), AnchorStatus.OK);
                    right.set(left.pos + newWidth, AnchorStatus.OK);
                }
                if (params.shouldAlignY()) {
                    int newHeight = bottom.pos - top.pos;
                    RelativeAnchor relativeAnchor = attributeEvaluator.getAlignY(this, child, getHeight(), newHeight);

                    top.set((int) relativeAnchor.getStartY(this), AnchorStatus.OK);
                    bottom.set(top.pos + newHeight, AnchorStatus.OK);
                }
            }

            // Edges outside the padded parent are pulled back in, keeping the size where possible
            // but never more than the parent, the max size or the current size.
            if (params.isConstrainedByParent()) {
                // Make view fit inside parent

                int parentWidth = parentBounds.width();
                int parentHeight = parentBounds.height();

                // Example: parent 0..300 wide, no max, edges -20..100 give 120; left becomes 0 and
                // right min(120, 300) = 120, so the view moves in without shrinking.
                int limedWidth = min(parentWidth, maxAllowedWidth, right.pos - left.pos);
                int limedHeight = min(parentHeight, maxAllowedHeight, bottom.pos - top.pos);

                // Overflow on both sides cannot be fixed by moving, so the view is cut to the
                // parent's edges.
                if (left.pos < parentBounds.left && right.pos > parentBounds.right) {
                    left.setOk(parentBounds.left);
                    right.setOk(parentBounds.right);
                }
                else if (left.pos < parentBounds.left) {
                    left.setOk(parentBounds.left);
                    right.setOk(Math.min(left.pos + limedWidth, parentBounds.right));
                }
                else if (right.pos > parentBounds.right) {
                    right.setOk(parentBounds.right);
                    left.setOk(Math.max(right.pos - limedWidth, parentBounds.left));
                }

                if (top.pos < parentBounds.top && bottom.pos > parentBounds.bottom) {
                    top.setOk(parentBounds.top);
                    bottom.setOk(parentBounds.bottom);
                }
                else if (top.pos < parentBounds.top) {
                    top.setOk(parentBounds.top);
                    bottom.setOk(Math.min(top.pos + limedHeight, parentBounds.bottom));
                }
                else if (bottom.pos > parentBounds.bottom) {
                    bottom.setOk(parentBounds.bottom);
                    top.setOk(Math.max(bottom.pos - limedHeight, parentBounds.top));
                }
            }

            // Frames are set in local coordinates; the gravity pass may shift them again.
            child.layout(left.pos, top.pos, right.pos, bottom.pos);

        }

        // The gravity pass treats all visible children as one block and moves it so its gravity
        // anchor lines up with the padded parent's anchor.
        if (gravitySpecified) {
            boolean initialized = false;
            int yOffset = 0;
            int xOffset = 0;

            // Only VISIBLE children form the block; INVISIBLE children are not part of the union
            // but are still moved by the second loop.
            for (int i = 0; i < orderedChildren.size(); ++i) {
                final View child = orderedChildren.get(i);

                if (child.getVisibility() == VISIBLE) {
                    if (!initialized) {
                        initialized = true;
                        alignmentBounds.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                    }
                    else
                        alignmentBounds.union(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }

            // Rebuilt because the per-child loop left parentBounds from the last child processed,
            // and addPadding changes it in place.
            parentBounds.set(0, 0, targetSize.width, targetSize.height);
            addPadding(parentBounds);

            ViewUtils.Point parentAnchor = gravity.getAnchor(parentBounds);
            ViewUtils.Point childAnchor = gravity.getAnchor(alignmentBounds);

            // Offset that makes the block's anchor point equal to the parent's anchor point.
            xOffset += parentAnchor.x - childAnchor.x;
            yOffset += parentAnchor.y - childAnchor.y;


            for (int i = 0; i < orderedChildren.size(); ++i) {
                final View child = orderedChildren.get(i);

                // Non-GONE children are shifted by the same offset, keeping their relative
                // positions.
                if (child.getVisibility() == GONE) {
                    continue;
                }

                // Calling layout again updates each frame after the first pass; children were
                // already laid out once above.
                child.layout(child.getLeft() + xOffset, child.getTop() + yOffset,
                        child.getRight() + xOffset, child.getBottom() + yOffset);
            }
        }


        // Handle jobs that wants to be run after the main layout phase

        for (Runnable job : onLayoutChangeJobs)
            job.run();

        // Clearing after the run makes each job run only once, on the layout pass that follows its
        // addition.
        onLayoutChangeJobs.clear();
    }

    /**
     * Returns the container size with the slave dimension derived from the other dimension and
     * the layout aspect ratio.
     *
     * @param containerWidth The current container size
     * @param containerHeight The current container size
     */
    private ViewUtils.Size getTargetSize(int containerWidth, int containerHeight) {
        // Returns a new Size; with NONE both sides are passed through unchanged, so onMeasure's
        // call with 0 and 0 yields a zero size.
        int newContainerWidth = containerWidth;
        int newContainerHeight = containerHeight;

        switch (mSlaveDimension) {
            case WIDTH:
                // Width from height, rounded to nearest. Example: height 201 and aspect 1.5 give
                // 301.5 + 0.5, truncated to 302.
                newContainerWidth = (int) (containerHeight * mLayoutAspect + 0.5f);
                break;
            case HEIGHT:
                // Height from width, rounded to nearest. Example: width 300 and aspect 1.5 give
                // 200 + 0.5, truncated to 200.
                newContainerHeight = (int) (containerWidth / mLayoutAspect + 0.5f);
                break;
            default:
                // Do nothing
        }

        return new ViewUtils.Size(newContainerWidth, newContainerHeight);
    }

    private RectF getVisibleRect(View view) {
        // Starts from the view's own 0..width and 0..height box and maps it into this layout's
        // coordinates through its ancestors; the returned rect is the shared srcRectF object or
        // whatever the helper returns.
        srcRectF.set(0, 0, view.getWidth(), view.getHeight());
        return ViewUtils.toAncestorCoords(srcRectF, this, view);
    }

    /**
     * Returns the view with the given id, or null if the id is 0, no such view exists or the view
     * is gone.
     */
    private View getVisibleViewById(int id) {
        // An id of 0 means the child has no such reference.
        if (id == 0)
            return null;

        View view = findViewById(id);
        if (view == null)
            return null;

        // GONE views count as absent, so a child referencing one falls back to the unrestricted
        // parent bounds on that side.
        if (view.getVisibility() == GONE)
            return null;

        return view;
    }

    /**
     * Gives outside code access to the protected setMeasuredDimension.
     */
    public void setMeasuredSize(int width, int height) {
        super.setMeasuredDimension(width, height);
    }

    /**
     * Writes the measured size of the child into outMeasuredSize. For MagicLayoutParams the size
     * is capped by the max width and max height attributes.
     */
    private void getMeasuredSize(View child, int[] outMeasuredSize, ViewUtils.Size bounds, boolean setMaxSizeConstraint, MagicLayoutParams.PropertyResolver propertyResolver) {

        // A null child yields a zero size.
        if (child == null) {
            outMeasuredSize[0] = 0;
            outMeasuredSize[1] = 0;
            return;
        }

        // The raw layout values may still be MATCH_PARENT or WRAP_CONTENT negatives; only
        // MATCH_PARENT is replaced with the available bounds.
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        int widthSpec = layoutParams.width;
        int heightSpec = layoutParams.height;

        if (layoutParams.width == LayoutParams.MATCH_PARENT)
            widthSpec = bounds.width;

        if (layoutParams.height == LayoutParams.MATCH_PARENT)
            heightSpec = bounds.height;

        // Starts from whatever the child's own measure produced, which later steps override.
        int measuredWidth = child.getMeasuredWidth();
        int measuredHeight = child.getMeasuredHeight();

        boolean fixedAspectRatio = false;

        if (layoutParams instanceof MagicLayoutParams) {
            MagicLayoutParams params = (MagicLayoutParams) layoutParams;
            // The evaluator is built for the given resolver, so size attributes referencing other
            // views read sizes from measureResolver during measure and from the layout resolver
            // during layout.
            MagicLayoutParams.AttributeEvaluator attributeEvaluator = params.getCustomEvaluator(propertyResolver);

            fixedAspectRatio = params.hasFixedAspectRatio();

            // The evaluator may replace the width and height specs, for example with sizes derived
            // from other views.
            ViewUtils.Size size = attributeEvaluator.getLayoutSize(this, child, widthSpec, heightSpec);
            widthSpec = size.width;
            heightSpec = size.height;

            // When an app layout size is given, the evaluated spec becomes the measured size
            // directly.
            if (params.hasAppLayoutWidth())
                measuredWidth = widthSpec;

            if (params.hasAppLayoutHeight())
                measuredHeight = heightSpec;
        }

        // For a container holding a single image, use the image size for the WRAP_CONTENT dimension
        if (child instanceof ViewGroup && (widthSpec != heightSpec) && (widthSpec == LayoutParams.WRAP_CONTENT || heightSpec == LayoutParams.WRAP_CONTENT)) {
            // Reached only when the two specs differ and one of them is WRAP_CONTENT, so a
            // container wrapping in both directions is skipped.
            ViewGroup childContainer = (ViewGroup) child;
            // For a container holding one ImageView, the wrapped side takes the image size, fitted
            // to the bounds during layout or intrinsic during measure.
            if (childContainer.getChildCount() == 1 && (childContainer.getChildAt(0) instanceof ImageView)) {
                ImageView childImage = (ImageView) childContainer.getChildAt(0);
                ViewUtils.Size imageSize = setMaxSizeConstraint ? ViewUtils.fitOrFill(childImage, bounds) : ViewUtils.getImageSize(childImage);
                if (imageSize != null) {
                    if (widthSpec == LayoutParams.WRAP_CONTENT) {
                        measuredWidth = imageSize.width;
                    }
                    if (heightSpec == LayoutParams.WRAP_CONTENT) {
                        measuredHeight = imageSize.height;
                    }
                }
            }
        }


        // An ImageView's wrapped sides take the image size; with a fixed aspect ratio and an
        // explicit size on the other side, the wrapped side is derived from that size instead.
        if (child instanceof ImageView) {
            ImageView imageView = (ImageView) child;

            // May return null, in which case the sizes from the child's own measure are kept.
            ViewUtils.Size imageSize = setMaxSizeConstraint ? ViewUtils.fitOrFill(imageView, bounds) : ViewUtils.getImageSize(imageView);

            if (imageSize != null) {

                int widthPadding = child.getPaddingLeft() + child.getPaddingRight();
                int heightPadding = child.getPaddingTop() + child.getPaddingBottom();

                // Padding is subtracted from the explicit side and added back to the derived side,
                // so the ratio applies to the image content only.
                if (widthSpec == LayoutParams.WRAP_CONTENT) {
                    measuredWidth = imageSize.width;

                    // Example: explicit height 110 with padding 5 and 5 asks for the width fitting
                    // a height of 100 and then adds the horizontal padding.
                    if (heightSpec != LayoutParams.WRAP_CONTENT && heightSpec != LayoutParams.MATCH_PARENT && fixedAspectRatio) {
                        measuredWidth = imageSize.getWidthInside(Integer.MAX_VALUE, heightSpec - heightPadding) + widthPadding;
                    }
                }
                if (heightSpec == LayoutParams.WRAP_CONTENT) {
                    measuredHeight = imageSize.height;

                    // Mirror of the width case: an explicit width fixes the wrapped height through
                    // the image ratio.
                    if (widthSpec != LayoutParams.WRAP_CONTENT && widthSpec != LayoutParams.MATCH_PARENT && fixedAspectRatio) {
                        measuredHeight = imageSize.getHeightInside(widthSpec - widthPadding, Integer.MAX_VALUE) + heightPadding;
                    }
                }
            }

        }


        if (layoutParams instanceof MagicLayoutParams) {
            MagicLayoutParams params = (MagicLayoutParams) layoutParams;
            MagicLayoutParams.AttributeEvaluator attributeEvaluator = params.getCustomEvaluator(propertyResolver);

            // The final size never exceeds the evaluated max width and max height; other params
            // types return the measured size unchanged.
            outMeasuredSize[0] = Math.min(measuredWidth, attributeEvaluator.getLayoutMaxWidth(this, child));
            outMeasuredSize[1] = Math.min(measuredHeight, attributeEvaluator.getLayoutMaxHeight(this, child));
        }
        else {
            outMeasuredSize[0] = measuredWidth;
            outMeasuredSize[1] = measuredHeight;
        }

    }


    /**
     * Reused for every child in onMeasure; setCurrentChild must be called before evaluating a
     * child so self references see only earlier children.
     */
    private final MeasureResolver measureResolver = new MeasureResolver();


    /**
     * Returns the union of the rects of all visible children up to, but not including, the
     * provided view. Pass null to get the whole content.
     */
    private Rect getChildBoundsUpTo(View endAt) {
        // Returns the shared childBounds Rect; with no matching rect it stays 0,0,0,0.
        boolean initialized = false;
        childBounds.set(0, 0, 0, 0);

        for (View view : orderedChildren) {

            // A null endAt never matches, so the whole ordered list is used.
            if ((view == endAt) && (view != null))
                break;

            if (view.getVisibility() == GONE) {
                continue;
            }

            // Rects are those written by onMeasure and moved by updateChildRects, so the union
            // covers children pushed to negative coordinates too.
            Rect rect = childRects.get(view);
            if (rect == null)
                continue;

            // The first rect seeds the union so the origin does not enlarge the result.
            if (!initialized) {
                initialized = true;
                childBounds.set(rect);
            }
            else
                childBounds.union(rect);
        }

        return childBounds;
    }


    /**
     * Measures children in dependency order so sizes based on earlier children or on the content
     * measured so far are resolved before they are needed.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a measured size first, so the fallbacks below have a value. With a
        // slave dimension, the targetSize is computed next from that measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With NONE the target size is zero; otherwise the slave side is derived from the size the
        // super call just measured.
        ViewUtils.Size targetSize = mSlaveDimension == SlaveDimension.NONE ? getTargetSize(0, 0)
                : getTargetSize(getMeasuredWidth(), getMeasuredHeight());

        // Use the target size as measured size when it is known
        if (targetSize.width > 0 && targetSize.height > 0) {
            // A known target size becomes the measured size now, before children are measured.
            setMeasuredDimension(targetSize.width, targetSize.height);
        }

        // A zero target side becomes Integer.MAX_VALUE in the bounds, meaning that side is
        // unbounded when MATCH_PARENT is resolved.
        ViewUtils.Size bounds = makeBounds(targetSize);

        // Builds the order if it is empty; onMeasure does not clear it itself.
        updateDependencyOrder();

        for (View child : orderedChildren) {
            if (child.getVisibility() == GONE)
                continue;

            // Lets references to this layout resolve to the bounds of children measured before
            // this one.
            measureResolver.setCurrentChild(child);
            MagicLayoutParams params = (MagicLayoutParams) child.getLayoutParams();
            MagicLayoutParams.AttributeEvaluator attributeEvaluator = params.getMeasureEvaluator();

            // A plain TextView with a text size attribute gets its size from the evaluator in
            // pixels before measuring, so the measure below uses the new size; other TextViews go
            // through ViewUtils.enforeReLayout.
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (!(child instanceof AutoResizeTextView) && params.hasTextSize()) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributeEvaluator.getTextSize(this, child, textView.getTextSize()));
                    textView.invalidate();
                }
                else {
                    ViewUtils.enforeReLayout(textView);
                }
            }

            // Standard measure with the layout's own specs; the result is then adjusted by
            // getMeasuredSize without fitting images to bounds.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            getMeasuredSize(child, measuredSizeArray, bounds, false, measureResolver);

            int measuredWidth;
            int measuredHeight;

            // Expanding sides have margins taken off and other sides have them added. Example:
            // measured 200 with margins 10 and 10 gives 180 if expanding, 220 otherwise.
            if (params.hasExpandingWidth())
                measuredWidth = measuredSizeArray[0] - (params.leftMargin + params.rightMargin);
            else
                measuredWidth = measuredSizeArray[0] + (params.leftMargin + params.rightMargin);

            if (params.hasExpandingHeight())
                measuredHeight = measuredSizeArray[1] - (params.topMargin + params.bottomMargin);
            else
                measuredHeight = measuredSizeArray[1] + (params.topMargin + params.bottomMargin);

            // Each rect is placed at the origin first; updateChildRects then moves the rects of
            // views placed relative to this child.
            Rect rect = childRects.get(child);
            rect.set(0, 0, measuredWidth, measuredHeight);
            updateChildRects(child, 0, 0, measuredWidth, measuredHeight);
        }

        // The union of all child rects is the content size used for wrapping.
        Rect wrappedRect = getChildBoundsUpTo(null);
        int desiredWidth = wrappedRect.width();
        int desiredHeight = wrappedRect.height();

        // Start from the target size
        int width = targetSize.width;
        int height = targetSize.height;
        // The layout's own params decide whether it fills the parent, wraps its content or keeps
        // the target size.
        LayoutParams layoutParams = getLayoutParams();

        // Consider an explicit view size to be `set` and unapproachable
        if (layoutParams.width == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
            width = MeasureSpec.getSize(widthMeasureSpec);
        else if (desiredWidth != 0 && (layoutParams.width == LayoutParams.WRAP_CONTENT || width == 0)) {
            // Content size plus padding. Example: content 100 wide with padding 8 and 8 gives 116.
            int widthPadding = getPaddingLeft() + desiredWidth + getPaddingRight();
            width = widthPadding;
        }

        if (layoutParams.height == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
            height = MeasureSpec.getSize(heightMeasureSpec);
        else if (desiredHeight != 0 && (layoutParams.height == LayoutParams.WRAP_CONTENT || height == 0)) {
            int heightPadding = getPaddingTop() + desiredHeight + getPaddingBottom();
            height = heightPadding;
        }

        // Fall back to the current measured size for non-positive sizes
        if (width <= 0)
            width = getMeasuredWidth();
        if (height <= 0)
            height = getMeasuredHeight();

        // The measured size is only updated when it changes.
        if (width != getMeasuredWidth() || height != getMeasuredHeight())
            setMeasuredDimension(width, height);

        // A zero side means no size is known yet; the order is cleared and another layout is
        // posted to retry.
        boolean measurable = (getMeasuredWidth() > 0) && (getMeasuredHeight() > 0);
        if (!measurable) {
            // Measured stage still has not provided a size, trigger relayout
            orderedChildren.clear();
            // Posting delays the request until after the current pass instead of requesting layout
            // while measuring.
            post(requestLayout);
        }
    }


    /**
     * One Runnable instance is posted each time.
     */
    private final Runnable requestLayout = this::requestLayout;

    /**
     * Returns a fitted bounds based on the size of the padding.
     *
     * @param targetSize The target size after fitting
     */
    private ViewUtils.Size makeBounds(ViewUtils.Size targetSize) {
        // The padding is taken off known sides so children are bounded by the content area.
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();

        // An unknown side, size 0, means unbounded; a known side never goes below 0 after padding.
        int maxWidth = Integer.MAX_VALUE;
        if (targetSize.width > 0)
            maxWidth = Math.max(0, targetSize.width - paddingWidth);

        int maxHeight = Integer.MAX_VALUE;
        if (targetSize.height > 0)
            maxHeight = Math.max(0, targetSize.height - paddingHeight);

        return new ViewUtils.Size(maxWidth, maxHeight);
    }


    /**
     * Makes it possible to resolve dependencies relative other view in the current layout state.
     */
    public class MeasureResolver extends MagicLayoutParams.PropertyResolver {
        /**
         * The child being measured; sizes of the layout itself are computed from the children
         * ordered before it.
         */
        private View currentChild = null;

        private MeasureResolver() {
        }

        public void setCurrentChild(View currentChild) {
            this.currentChild = currentChild;
        }


        /**
         * A view with a rect uses the rect's width; this layout uses the width of children
         * measured so far; any other view uses its own measured width.
         */
        @Override
        public double getWidth(View view) {
            int width;
            Rect rect = childRects.get(view);

            // Views without an entry in childRects are not children of this layout, including the
            // layout itself.
            if (rect == null) {
                // Use measured size or partial MagicLayout size
                if (view == MagicLayout.this) {
                    width = getChildBoundsUpTo(currentChild).width();
                }
                else {
                    width = view.getMeasuredWidth();
                }
            }
            else
                width = rect.width();

            return width;
        }


        @Override
        public double getHeight(View view) {
            int height;
            Rect rect = childRects.get(view);

            if (rect == null) {
                // Use measured size or partial MagicLayout size
                if (view == MagicLayout.this) {
                    height = getChildBoundsUpTo(currentChild).height();
                }
                else {
                    height = view.getMeasuredHeight();
                }
            }
            else
                height = rect.height();

            return height;
        }
    }

    /**
     * Strategies that turn a wanted size, policy and available range into start and end edges;
     * onLayout calls getStart and getEnd for each axis, and RelativeAnchor uses getRangeValue.
     */
    public enum Anchor {
        /**
         * Pins the start edge to the range start; only the end edge depends on size and policy.
         */
        START {
            @Override
            public AnchorPos getStart(AnchorPos startPos, int size, int policy, int maxAllowedSize, int layoutSize, int layoutSizeOfOtherEnd) {
                return startPos.set(layoutSize, AnchorStatus.OK);
            }

            @Override
            public AnchorPos getEnd(AnchorPos endPos, int size, int policy, int maxAllowedSize, int layoutSize, int layoutSizeOfOtherEnd) {
                // The wanted size is capped by the max size before comparing with the free space.
                int layoutSpace = layoutSizeOfOtherEnd - layoutSize;
                int minWantedSize = Math.min(size, maxAllowedSize);

                // Too big: the shrink bit lets the end stop at the range end; without it the view
                // overflows past the end with CANNOT_SHRINK.
                if (minWantedSize > layoutSpace) {
                    // View is larger than layout
                    if ((policy & SHRINK) != 0)
                        return endPos.set(layoutSizeOfOtherEnd, AnchorStatus.OK);
                    // Example: range 0..100, wanted 150, no shrink bit: end 150 with
                    // CANNOT_SHRINK.
                    return endPos.set(layoutSize + minWantedSize, AnchorStatus.CANNOT_SHRINK);
                }
                else if (minWantedSize < layoutSpace) {
                    // View is smaller than layout
                    if ((policy & EXPAND) != 0)
                        return endPos.set(layoutSizeOfOtherEnd, AnchorStatus.OK);
                    return endPos.set(layoutSize + minWantedSize, AnchorStatus.CANNOT_EXPAND);
                }
                // Exact fit ends at the range end with OK.
                return endPos.set(layoutSizeOfOtherEnd, AnchorStatus.OK);
            }

            @Override
            public int getRangeValue(int range) {
                return 0;
            }
        },
        /**
         * Pins the end edge to the range end and computes the start from size and policy.
         */
        END {
            @Override
            public AnchorPos getStart(AnchorPos startPos, int size, int policy, int maxAllowedSize, int layoutSize, int layoutSizeOfOtherEnd) {
                int layoutSpace = layoutSizeOfOtherEnd - layoutSize;
                int minWantedSize = Math.min(size, maxAllowedSize);

                if (minWantedSize > layoutSpace) {
                    if ((policy & SHRINK) != 0)
                        return startPos.set(layoutSize, AnchorStatus.OK);
                    // Example: range 0..100, wanted 150, no shrink bit: start -50, so the overflow
                    // goes past the start side.
                    return startPos.set(layoutSizeOfOtherEnd - minWantedSize, AnchorStatus.CANNOT_SHRINK);
                }
                else if (minWantedSize < layoutSpace) {
                    if ((policy & EXPAND) != 0)
                        return startPos.set(layoutSize, AnchorStatus.OK);
                    return startPos.set(layoutSizeOfOtherEnd - minWantedSize, AnchorStatus.CANNOT_EXPAND);
                }
                return startPos.set(layoutSize, AnchorStatus.OK);
            }

            @Override
            public AnchorPos getEnd(AnchorPos endPos, int size, int policy, int maxAllowedSize, int layoutSize, int layoutSizeOfOtherEnd) {
                // The end edge ignores size and policy.
                return endPos.set(layoutSizeOfOtherEnd, AnchorStatus.OK);
            }

            @Override
            public int getRangeValue(int range) {
                return range;
            }
        },
        /**
         * Centres the wanted size in the range unless the policy lets it fill the range.
         */
        CENTER {
            @Override
            public AnchorPos getStart(AnchorPos startPos, int size, int policy, int maxAllowedSize, int layoutSize, int layoutSizeOfOtherEnd) {
                int layoutSpace = layoutSizeOfOtherEnd - layoutSize;
                // Integer midpoint of the range; used by both getStart and getEnd so their results
                // agree.
                int layoutCenter = (layoutSizeOfOtherEnd + layoutSize) / 2;
                int minWantedSize = Math.min(size, maxAllowedSize);

                if (minWantedSize > layoutSpace) {
                    if ((policy & SHRINK) != 0)
                        return startPos.set(layoutSize, AnchorStatus.OK);
                    // Example: range 0..200, wanted 50, no expand bit: centre 100, start 75.
                    return startPos.set(layoutCenter - minWantedSize / 2, AnchorStatus.CANNOT_SHRINK);
                }
                else if (minWantedSize < layoutSpace) {
                    if ((policy & EXPAND) != 0)
                        return startPos.set(layoutSize, AnchorStatus.OK);
                    return startPos.set(layoutCenter - minWantedSize / 2, AnchorStatus.CANNOT_EXPAND);
                }
                return startPos.set(layoutSize, AnchorStatus.OK);
            }

            @Override
            public AnchorPos getEnd(AnchorPos endPos, int size, int policy, int maxAllowedSize, int layoutSize, int layoutSizeOfOtherEnd) {
                int layoutSpace = layoutSizeOfOtherEnd - layoutSize;
                int layoutCenter = (layoutSizeOfOtherEnd + layoutSize) / 2;
                int minWantedSize = Math.min(size, maxAllowedSize);

                if (minWantedSize > layoutSpace) {
                    if ((policy & SHRINK) != 0)
                        return endPos.set(layoutSizeOfOtherEnd, AnchorStatus.OK);
                    // The end is start plus size, not centre plus half, so odd sizes keep their
                    // width. Example: range 0..200, wanted 51: start 75, end 126.
                    return endPos.set(layoutCenter - minWantedSize / 2 + minWantedSize, AnchorStatus.CANNOT_SHRINK);
                }
                else if (minWantedSize < layoutSpace) {
                    if ((policy & EXPAND) != 0)
                        return endPos.set(layoutSizeOfOtherEnd, AnchorStatus.OK);
                    return endPos.set(layoutCenter - minWantedSize / 2 + minWantedSize, AnchorStatus.CANNOT_EXPAND);
                }
                return endPos.set(layoutSizeOfOtherEnd, AnchorStatus.OK);
            }

            @Override
            public int getRangeValue(int range) {
                // Integer half of the range, rounding down for odd ranges.
                return range / 2;
            }
        };


        /**
         * startPos is filled and returned; layoutSize and layoutSizeOfOtherEnd are the range's
         * start and end coordinates, not sizes.
         */
        public abstract AnchorPos getStart(AnchorPos startPos, int size, int policy, int maxAllowedSize, int layoutSize, int layoutSizeOfOtherEnd);

        public abstract AnchorPos getEnd(AnchorPos endPos, int size, int policy, int maxAllowedSize, int layoutSize, int layoutSizeOfOtherEnd);

        /**
         * Offset of the anchor point from the start of a range of the given length.
         */
        public abstract int getRangeValue(int range);

    }
}
