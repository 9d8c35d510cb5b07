/*
 * Graphical state that sets cap, join, style, stroke width and colour on the shared paint, and
 * adds nothing to any path itself. The width is scaled by the context. The colour stays mutable,
 * so callers can recolour it after parsing, either directly or by a class name taken from the
 * element's class attribute. It needs no flush before the next state, so aboutToApplyState is
 * empty.
 */
package se.synenia.media.reader.avg;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class PathStyle implements GraphicalState {
  public final Cap mCap;
  public final Join mJoin;
  public final Style mStyle;
  public final float mWidth;
  public int mColor;
  public List<String> mClasses;

  public PathStyle(Cap cap, Join join, Style style, double width, int color) {
    this.mCap = cap;
    this.mJoin = join;
    this.mStyle = style;
    this.mWidth = (float) width;
    this.mColor = color;
  }

  public void addClass(String className) {
    if (mClasses == null) {
      mClasses = new ArrayList<>();
    }

    mClasses.add(className);
  }

  @Override
  public void apply(DrawContext context, int frame, float relPos) {
    // Only ROUND and NONE are mapped; any other Cap value leaves the paint's previous cap in
    // place.
    switch (mCap) {
      case ROUND:
        context.paint.setStrokeCap(Paint.Cap.ROUND);
        break;

      case NONE:
        context.paint.setStrokeCap(Paint.Cap.BUTT);
        break;
    }

    switch (mJoin) {
      case MITER:
        context.paint.setStrokeJoin(Paint.Join.MITER);
        break;

      case BEVEL:
        context.paint.setStrokeJoin(Paint.Join.BEVEL);
        break;

      case ROUND:
        context.paint.setStrokeJoin(Paint.Join.ROUND);
        break;
    }

    switch (mStyle) {
      case FILL:
        context.paint.setStyle(Paint.Style.FILL);
        break;

      case STROKE:
        context.paint.setStyle(Paint.Style.STROKE);
        break;

      case FILL_AND_STROKE:
        context.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        break;
    }

    // Width is in canvas units, e.g. width 2 at scale 1.5 gives a 3-pixel stroke.
    context.paint.setStrokeWidth(mWidth * context.scale);
    context.paint.setColor(mColor);
  }

  @Override
  public void aboutToApplyState(GraphicalState nextState, DrawContext c) {
  }

  /**
   * Names must match exactly; a style with no classes ignores the call.
   */
  public void setColorForClass(String cls, int color) {
    if (mClasses != null && mClasses.contains(cls)) {
      mColor = color;
    }
  }

  public void setColor(int color) {
    this.mColor = color;
  }
}
