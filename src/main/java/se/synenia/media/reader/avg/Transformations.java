/*
 * Blends keyframed rotate-and-translate transformations for a frame and appends them to a draw
 * context's transform matrix. It also reverses them when the next state is applied. apply stores
 * the blended values and sets mApplied, and aboutToApplyState must run before the next apply so
 * those values can be undone.
 */
package se.synenia.media.reader.avg;

import java.util.ArrayList;

public class Transformations implements GraphicalState {

    public final ArrayList<Transformation> mTransformations = new ArrayList<>();

    private float rotation, originX, originY, translationX, translationY;
    private boolean mApplied = false;

    public Transformations() {
    }

    @Override
    public void aboutToApplyState(GraphicalState state, DrawContext context) {
        if (!mApplied) return;

        // Undoes in the opposite order to apply; for this same object or another kind of state the
        // transform stays in the matrix, but the flag is still cleared.
        if (this != state && (state == null || state instanceof Transformations)) {
            // Undo this transformation before another Transformations state (or none) is applied
            context.transformMatrix.postTranslate(-translationX, -translationY);
            context.transformMatrix.postRotate(-rotation, originX, originY);
        }
        mApplied = false;
    }

    @Override
    public void apply(DrawContext context, int frame, float frameProgress) {
        // Out-of-range frames clamp to the first or last keyframe; with an empty list frame
        // becomes -1 and get throws, so add a transformation first.
        if (frame < 0) {
            frame = 0;
            frameProgress = 0.0f;
        }
        else if (frame >= mTransformations.size()) {
            frame = mTransformations.size()-1;
            frameProgress = 1.0f;
        }

        Transformation t1 = mTransformations.get(frame);
        // The last keyframe pairs with itself. Example: rotations 0 and 90 at frames 0 and 1, with
        // frame 0 and progress 0.5, give 45 degrees.
        Transformation t2 = frame < mTransformations.size() - 1 ? mTransformations.get(frame + 1) : t1;

        rotation = t1.mRotate * (1-frameProgress) + t2.mRotate * frameProgress;

        originX = t1.mOrigin.x * (1-frameProgress) + t2.mOrigin.x * frameProgress;
        originY = t1.mOrigin.y * (1-frameProgress) + t2.mOrigin.y * frameProgress;

        translationX = t1.mTranslation.x * (1-frameProgress) + t2.mTranslation.x * frameProgress;
        translationY = t1.mTranslation.y * (1-frameProgress) + t2.mTranslation.y * frameProgress;

        context.transformMatrix.postRotate(rotation, originX, originY);
        context.transformMatrix.postTranslate(translationX, translationY);
        mApplied = true;
    }


    public void addTransformation(Transformation transformation) {
        mTransformations.add(transformation);
    }
}
