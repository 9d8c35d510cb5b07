/*
 * Keeps graphical states in insertion order and draws them through one shared DrawContext per
 * call, after fitting the canvas into the target box. Recoloring reaches only PathStyle states and
 * does not redraw by itself.
 */
package se.synenia.media.reader.avg;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed vector image: a canvas size and the sequence of states that draw it.
 */
public class AvgImage {
  private final List<GraphicalState> mStates = new ArrayList<>();
  private float mCanvasWidth = 1;
  private float mCanvasHeight = 1;
  private Animation mAnimation;

  public void addGraphicalState(GraphicalState state) {
    mStates.add(state);
  }

  public float getCanvasWidth() {
    return mCanvasWidth;
  }

  public void setCanvasWidth(float canvasWidth) {
    mCanvasWidth = canvasWidth;
  }

  public float getCanvasHeight() {
    return mCanvasHeight;
  }

  public void setCanvasHeight(float canvasHeight) {
    mCanvasHeight = canvasHeight;
  }

  public Animation getAnimation() {
    return mAnimation;
  }

  public void setAnimation(Animation animation) {
    mAnimation = animation;
  }

  /** Recolors the styles tagged with the class. */
  public void setColorForClass(String cls, int color) {
    for (GraphicalState state : mStates) {
      if (state instanceof PathStyle) {
        ((PathStyle) state).setColorForClass(cls, color);
      }
    }
  }

  /** Recolors every style. */
  public void setColor(int color) {
    for (GraphicalState state : mStates) {
      if (state instanceof PathStyle) {
        ((PathStyle) state).setColor(color);
      }
    }
  }

  /** Draws one frame, fitted and centered in the given box of the canvas. */
  public void draw(Canvas canvas, float left, float top, float width, float height, int frame, float relPos) {
    // A uniform scale taken from the tighter axis keeps the aspect ratio. Example: a 100 by 50
    // canvas in a 200 by 200 box gives min(2, 4) = 2 and is drawn 200 by 100. The translation then
    // adds 0 horizontally and (200 - 100) / 2 = 50 vertically, which centers it.
    final float scale = Math.min(width / mCanvasWidth, height / mCanvasHeight);
    Matrix viewMatrix = new Matrix();
    viewMatrix.setScale(scale, scale);
    viewMatrix.postTranslate(
        left + (width - mCanvasWidth * scale) / 2, top + (height - mCanvasHeight * scale) / 2);
    DrawContext context = new DrawContext(canvas, viewMatrix, scale);

    for (int i = 0; i < mStates.size(); i++) {
      GraphicalState state = mStates.get(i);
      // Latest first. With states A, B and C, A hears of B before B applies; then B and then A
      // hear of C before C applies.
      for (int j = i - 1; j >= 0; j--) {
        mStates.get(j).aboutToApplyState(state, context);
      }
      state.apply(context, frame, relPos);
    }
    // This final pass with null runs from C back to A in the example above.
    for (int j = mStates.size() - 1; j >= 0; j--) {
      mStates.get(j).aboutToApplyState(null, context);
    }
  }
}
