package unnamed;

import java.util.ArrayList;

public class ParentWidget extends Widget {
    public ArrayList<Widget> children = new ArrayList<>();

    @Override
    public void reset() {
        // Children are dropped before the base reset runs.
        this.children.clear();
        super.reset();
    }

    @Override
    public final void updateCache(VariableCache cache) {
        // This widget's own cache is updated first, then the children in list order.
        super.updateCache(cache);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).updateCache(cache);
        }
    }

    public final void addChild(Widget child) {
        // The child is appended before it leaves its old parent. When that parent is this widget,
        // remove drops the earlier copy, so the child moves to the end and is reset.
        this.children.add(child);
        Widget oldParent = child.parent;
        if (oldParent != null) {
            ((ParentWidget) oldParent).children.remove(child);
            child.reset();
        }
        child.parent = this;
    }

    public void visitChildren() {
        ArrayList<Widget> arrayList = this.children;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Widget widget = this.children.get(i);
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
