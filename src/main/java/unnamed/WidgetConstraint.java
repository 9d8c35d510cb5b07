/*
 * Resolves one axis of a constraint widget as a start anchor, an end anchor and a dimension. These
 * are wired into a graph in which anchors list their targets and targets list their dependents.
 * connect and connectWithDimension build that graph. resolveBetween sizes the run and then places
 * both ends once both target anchors are resolved. Subclasses supply applyDimension, clear, reset
 * and isSolvable.
 */
package unnamed;

public abstract class WidgetConstraint
implements ResolutionNode {
    public Alignment alignment;
    public ResolutionDimension dimension;
    public ConstraintWidget.DimensionBehaviour dimensionBehavior;
    public ResolutionAnchor endAnchor;
    public ConstraintGroup group;
    /**
     * The mode read by resolveBetween: 0 fills the space, 1 caps the size at dimension.limit, 2
     * takes a fraction of the parent, 3 follows the dimension ratio.
     */
    public int matchConstraint;
    public int offset;
    public boolean resolved;
    public ConstraintWidget widget;
    public ResolutionAnchor startAnchor;

    public WidgetConstraint(ConstraintWidget constraintWidget) {
        this.dimension = new ResolutionDimension(this);
        this.offset = 0;
        this.resolved = false;
        this.startAnchor = new ResolutionAnchor(this);
        this.endAnchor = new ResolutionAnchor(this);
        this.alignment = Alignment.NONE;
        this.widget = constraintWidget;
    }

    /**
     * Records the edge both ways, and the offset is stored on the dependent anchor.
     */
    public final void connect(ResolutionAnchor resolutionAnchor, ResolutionAnchor resolutionAnchor2, int n) {
        resolutionAnchor.targets.add(resolutionAnchor2);
        resolutionAnchor.offset = n;
        resolutionAnchor2.dependents.add(resolutionAnchor);
    }

    /**
     * The anchor lists the target and this run's own dimension as targets, but registers as a
     * dependent of the target and of the given dimension. The gap goes in margin, not offset.
     */
    public final void connectWithDimension(ResolutionAnchor resolutionAnchor, ResolutionAnchor resolutionAnchor2, int n, ResolutionDimension resolutionDimension) {
        resolutionAnchor.targets.add(resolutionAnchor2);
        resolutionAnchor.targets.add(this.dimension);
        resolutionAnchor.margin = n;
        resolutionAnchor.dimensionDependency = resolutionDimension;
        resolutionAnchor2.dependents.add(resolutionAnchor);
        resolutionDimension.dependents.add(resolutionAnchor);
    }

    public abstract void applyDimension();

    /**
     * An n2 of 0 clamps against width limits, and any other value against height limits. For
     * example, n 50 with minWidth 80 and maxWidth 0 gives 80, and n 150 with maxWidth 100 gives
     * 100.
     */
    public final int getLimitedSize(int n, int n2) {
        int max;
        if (n2 == 0) {
            ConstraintWidget constraintWidget = this.widget;
            int maxWidth = constraintWidget.maxWidth;
            max = Math.max(constraintWidget.minWidth, n);
            if (maxWidth > 0) {
                max = Math.min(maxWidth, n);
            }
            if (max == n) {
                return n;
            }
        } else {
            ConstraintWidget constraintWidget = this.widget;
            int maxHeight = constraintWidget.maxHeight;
            max = Math.max(constraintWidget.minHeight, n);
            if (maxHeight > 0) {
                max = Math.min(maxHeight, n);
            }
            if (max == n) {
                return n;
            }
        }
        n = max;
        return n;
    }

    /**
     * LEFT and RIGHT give the target widget's horizontal start and end, TOP and BOTTOM its
     * vertical ones, and BASELINE its vertical baseline. No target, or any other type, gives null.
     */
    public final ResolutionAnchor getTargetAnchor(ConstraintAnchor constraintAnchor) {
        ConstraintAnchor target = constraintAnchor.target;
        if (target == null) {
            return null;
        }
        ConstraintWidget owner = target.owner;
        switch (target.type) {
            case LEFT: {
                return owner.horizontal.startAnchor;
            }
            case RIGHT: {
                return owner.horizontal.endAnchor;
            }
            case TOP: {
                return owner.vertical.startAnchor;
            }
            case BASELINE: {
                return owner.vertical.baseline;
            }
            case BOTTOM: {
                return owner.vertical.endAnchor;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * n picks the axis (0 is horizontal), so LEFT and TOP both give that axis's start, and RIGHT
     * and BOTTOM its end. BASELINE gives null.
     */
    public final ResolutionAnchor getTargetAnchorInOrientation(ConstraintAnchor constraintAnchor, int n) {
        ConstraintAnchor target = constraintAnchor.target;
        if (target == null) {
            return null;
        }
        ConstraintWidget owner = target.owner;
        WidgetConstraint run = n == 0 ? owner.horizontal : owner.vertical;
        switch (target.type) {
            case LEFT: 
            case TOP: {
                return run.startAnchor;
            }
            case RIGHT: 
            case BOTTOM: {
                return run.endAnchor;
            }
            default: {
                return null;
            }
        }
    }

    public abstract void clear();

    public abstract void reset();

    public abstract boolean isSolvable();

    public long getResolvedOffset() {
        if (this.dimension.resolved) {
            return this.dimension.value;
        }
        return 0L;
    }

    @Override
    public void onUpdate(ResolutionNode resolutionNode) {
    }

    /**
     * Both anchors need targets that getTargetAnchor maps, because both results are read without a
     * null check. Nothing happens until both targets are resolved.
     */
    public final void resolveBetween(ConstraintAnchor constraintAnchor, ConstraintAnchor constraintAnchor2, int n) {
        ResolutionAnchor resolutionAnchor = this.getTargetAnchor(constraintAnchor);
        ResolutionAnchor resolutionAnchor2 = this.getTargetAnchor(constraintAnchor2);
        if (resolutionAnchor.resolved && resolutionAnchor2.resolved) {
            // n4 and n7 are the inner edges after margins, and n3 is the space between them. For
            // example, targets 0 and 200 with margins of 10 give 10, 190 and 180.
            int n4 = resolutionAnchor.value + constraintAnchor.getMargin();
            int n7 = resolutionAnchor2.value - constraintAnchor2.getMargin();
            int n3 = n7 - n4;
            if (!this.dimension.resolved && this.dimensionBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                switch (this.matchConstraint) {
                    case 0: {
                        // For example, 180 of free space with a maxWidth of 150 gives 150.
                        this.dimension.resolve(this.getLimitedSize(n3, n));
                        break;
                    }
                    case 1: {
                        int n8 = this.getLimitedSize(this.dimension.limit, n);
                        this.dimension.resolve(Math.min(n8, n3));
                        break;
                    }
                    case 2: {
                        ConstraintWidget parent = this.widget.parent;
                        if (parent != null) {
                            ResolutionDimension parentDimension = (n == 0 ? parent.horizontal : parent.vertical).dimension;
                            if (parentDimension.resolved) {
                                float f = n == 0 ? this.widget.horizontalRatio : this.widget.verticalRatio;
                                // For example, a parent of 400 with a ratio of 0.25 gives 100; the
                                // added 0.5 rounds to nearest.
                                this.dimension.resolve(this.getLimitedSize((int)((float)parentDimension.value * f + 0.5f), n));
                            }
                        }
                        break;
                    }
                    case 3: {
                        ConstraintWidget constraintWidget = this.widget;
                        WidgetConstraint horizontal = constraintWidget.horizontal;
                        // This case is skipped when both axes are in match-constraint mode 3.
                        if (horizontal.dimensionBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || horizontal.matchConstraint != 3 || constraintWidget.vertical.dimensionBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || constraintWidget.vertical.matchConstraint != 3) {
                            // size follows the other axis through the dimension ratio
                            ResolutionDimension otherDimension = (n == 0 ? constraintWidget.vertical : horizontal).dimension;
                            if (otherDimension.resolved) {
                                float f = constraintWidget.dimensionRatio;
                                // For example, a ratio of 2 and a width of 300 give a height of
                                // 150.
                                this.dimension.resolve(n == 1 ? (int)((float)otherDimension.value / f + 0.5f) : (int)(f * (float)otherDimension.value + 0.5f));
                            }
                        }
                        break;
                    }
                }
            }
            // While the size is unresolved, for example in mode 2 with an unresolved parent, both
            // anchors stay unresolved.
            if (!this.dimension.resolved) {
                return;
            }
            int size = this.dimension.value;
            if (size == n3) {
                this.startAnchor.resolve(n4);
                this.endAnchor.resolve(n7);
                return;
            }
            float f = n == 0 ? this.widget.horizontalBiasPercent : this.widget.verticalBiasPercent;
            // When both sides share one target, the run is centered on that point without margins.
            // For example, point 100 and size 40 give 80 to 120.
            if (resolutionAnchor == resolutionAnchor2) {
                n4 = resolutionAnchor.value;
                n7 = resolutionAnchor2.value;
                f = 0.5f;
            }
            // The leftover space is split by bias. For example, edges 10 and 190, size 100 and
            // bias 0.5 give a start of 50 and an end of 150.
            int n2 = n7 - n4 - size;
            this.startAnchor.resolve((int)((float)n2 * f + ((float)n4 + 0.5f)));
            this.endAnchor.resolve(this.startAnchor.value + this.dimension.value);
        }
    }

    public static enum Alignment {
        NONE,
        START,
        END,
        CENTER;

    }
}
