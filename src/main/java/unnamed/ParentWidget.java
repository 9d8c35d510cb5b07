/*
 * Constraint-layout widget that owns a list of child widgets and points each child's mParent at
 * itself. reset empties the child list, resetSolverVariables cascades to every child, and
 * visitChildren walks nested ParentWidget children depth-first.
 */
package unnamed;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import java.util.ArrayList;

public class ParentWidget extends ConstraintWidget {
    public ArrayList<ConstraintWidget> children = new ArrayList<>();

    @Override
    public void reset() {
        this.children.clear();
        super.reset();
    }

    @Override
    public final void resetSolverVariables(Cache cache) {
        super.resetSolverVariables(cache);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).resetSolverVariables(cache);
        }
    }

    /**
     * Appends first, then detaches the child from a previous parent, which must be a ParentWidget
     * for the cast to succeed, and resets it. If that parent is this widget, remove drops the
     * earlier copy, so the child stays once, at the end.
     */
    public final void addChild(ConstraintWidget child) {
        this.children.add(child);
        ConstraintWidget oldParent = child.mParent;
        if (oldParent != null) {
            ((ParentWidget) oldParent).children.remove(child);
            child.reset();
        }
        child.mParent = this;
    }

    public void visitChildren() {
        ArrayList<ConstraintWidget> arrayList = this.children;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ConstraintWidget widget = this.children.get(i);
                if (widget instanceof ParentWidget) {
                    ((ParentWidget) widget).visitChildren();
                }
            }
        }
    }

    public final void removeAllChildren() {
        this.children.clear();
    }
}
