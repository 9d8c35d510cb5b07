/*
 * Created once per AvgImage.draw and passed to every state. States may change transformMatrix and
 * paint, and they read getMatrix for the combined mapping.
 */
package se.synenia.media.reader.avg;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * What the states of one draw share: the canvas and paint, the canvas-to-view scale, and the image's own
 * transformation, which the view matrix follows.
 */
public class DrawContext {
  public final Canvas canvas;
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final float scale;
  public final Matrix transformMatrix = new Matrix();
  private final Matrix viewMatrix;
  private final Matrix matrix = new Matrix();

  public DrawContext(Canvas canvas, Matrix viewMatrix, float scale) {
    this.canvas = canvas;
    this.viewMatrix = viewMatrix;
    this.scale = scale;
  }

  /** The image's transformation followed by the mapping from canvas units to the view. */
  public Matrix getMatrix() {
    // The same matrix object is reused, so each call overwrites what an earlier call returned;
    // copy it if it must outlive the next call.
    matrix.set(transformMatrix);
    matrix.postConcat(viewMatrix);
    return matrix;
  }
}
