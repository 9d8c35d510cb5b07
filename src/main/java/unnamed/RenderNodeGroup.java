/*
 * Draws a list of shadow render nodes in list order, each with the matrix captured when the group
 * was built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.List;

/**
 * {@link ArcPathBuilder.RenderNode} implementation that renders other nodes using the same matrix.
 */
public final class RenderNodeGroup extends ArcPathBuilder.RenderNode {

    public final List<ArcPathBuilder.RenderNode> renderNodes;
    public final Matrix matrix;

    public RenderNodeGroup(List<ArcPathBuilder.RenderNode> renderNodes, Matrix matrix) {
        this.renderNodes = renderNodes;
        this.matrix = matrix;
    }

    /**
     * Every child is drawn with the stored matrix instead of the matrix argument.
     */
    @Override
    public final void draw(Matrix matrix, ShadowHelper shadow, int shadowSize, Canvas canvas) {
        for (ArcPathBuilder.RenderNode node : this.renderNodes) {
            node.draw(this.matrix, shadow, shadowSize, canvas);
        }
    }
}
