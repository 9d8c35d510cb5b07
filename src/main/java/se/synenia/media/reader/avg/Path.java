/*
 * Path graphical state. apply builds one frame's geometry: it moves to the interpolated starting
 * position and then lets each part append itself. It then transforms the result by the context
 * matrix and marks itself applied. The path is not drawn until aboutToApplyState, which closes it,
 * draws it with the context's current paint and rewinds it for the next frame.
 */
package se.synenia.media.reader.avg;

import java.util.ArrayList;
import java.util.List;

public class Path implements GraphicalState {
  private final List<PathPart> mPathStateChanges;
  private final android.graphics.Path mPath;
  private final Point[] mStartingPosFrames;
  private final FillType mFillType;
  private boolean mApplied;

  public Path(Point[] startingPos, FillType fillType) {
    mPathStateChanges = new ArrayList<>();
    mPath = new android.graphics.Path();
    mApplied = false;
    mStartingPosFrames = startingPos;
    mFillType = fillType;
  }

  @Override
  public void aboutToApplyState(GraphicalState nextState, DrawContext c) {
    // Nothing is drawn unless apply ran since the last flush, so repeated calls draw only once.
    if (!mApplied) {
      return;
    }

    mPath.close();
    c.canvas.drawPath(mPath, c.paint);
    mPath.rewind();
    mApplied = false;
  }

  @Override
  public void apply(DrawContext c, int frame, float relPos) {
    // Frames are clamped: a negative frame plays the first frame at position 0, and a frame past
    // the last plays the last frame at position 1. With no starting frames there is no upper clamp
    // here; each part clamps separately below.
    if (frame < 0) {
      frame = 0;
      relPos = 0;
    } else if (frame >= mStartingPosFrames.length && mStartingPosFrames.length > 0) {
      frame = mStartingPosFrames.length - 1;
      relPos = 1;
    }

    mPath.setFillType(mFillType.toNative());

    if (mStartingPosFrames.length > 0) {
      Point fromStartingPos = mStartingPosFrames[frame];
      Point toStartingPos;

      // The last frame interpolates toward itself, so it holds still.
      if (frame < mStartingPosFrames.length - 1) {
        toStartingPos = mStartingPosFrames[frame + 1];
      } else {
        toStartingPos = fromStartingPos;
      }

      mPath.moveTo(
          fromStartingPos.x * (1 - relPos) + toStartingPos.x * relPos,
          fromStartingPos.y * (1 - relPos) + toStartingPos.y * relPos);
    }

    for (PathPart pathPart : mPathStateChanges) {
      // Each part is clamped to its own frame count, e.g. a one-frame part always uses frame 0 at
      // both ends.
      int begin = clampToFrameCount(frame, pathPart);
      int end = clampToFrameCount(frame + 1, pathPart);
      pathPart.apply(mPath, begin, end, relPos);
    }

    // The matrix is applied once after all parts are added, so parts are built in path
    // coordinates.
    mPath.transform(c.getMatrix());
    mApplied = true;
  }

  private int clampToFrameCount(int frame, PathPart pathPart) {
    if (frame < 0) {
      return 0;
    } else {
      final int frameCount = pathPart.getFrameCount();
      return frame >= frameCount ? frameCount - 1 : frame;
    }
  }

  public void addPathStateChange(PathPart pathPart) {
    mPathStateChanges.add(pathPart);
  }

  public FillType getFillType() {
    return mFillType;
  }

  public Point[] getStartingPosFrames() {
    return mStartingPosFrames;
  }

  public List<PathPart> getStateChanges() {
    return mPathStateChanges;
  }
}
