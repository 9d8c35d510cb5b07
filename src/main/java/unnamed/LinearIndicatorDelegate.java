/*
 * Draws a horizontal progress track and indicator segments on a canvas whose origin is moved into
 * the clip bounds. adjustCanvas must run first on each frame. It sets the track length from the
 * clip width and scales thickness and corner radius by the show/hide fraction, and fillTrack and
 * fillIndicator then read those values. Along the track, fraction 0 maps to -length/2 and fraction
 * 1 to +length/2.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

public final class LinearIndicatorDelegate extends IndicatorDrawingDelegate<LinearProgressIndicatorSpec> {
    public float trackThickness;
    public float cornerRadius;
    public float trackLength;

    public LinearIndicatorDelegate(LinearProgressIndicatorSpec spec) {
        super(spec);
        // 300 is only a starting length; adjustCanvas overwrites it with the clip width.
        this.trackLength = 300.0f;
    }

    @Override
    public final void adjustCanvas(Canvas canvas, float fraction) {
        Rect clipBounds = canvas.getClipBounds();
        this.trackLength = clipBounds.width();
        float thickness = ((LinearProgressIndicatorSpec) this.spec).a;
        float left = clipBounds.left;
        float centerX = (clipBounds.width() / 2.0f) + left;
        float top = clipBounds.top;
        // The extra vertical offset is half of the clip height left over after the spec thickness,
        // never negative. This pushes the track to the bottom edge: with height 20, top 0 and
        // thickness 4, y becomes 10+8=18 and the track spans 16 to 20.
        canvas.translate(centerX, (clipBounds.height() / 2.0f) + top + Math.max(0.0f, (clipBounds.height() - ((LinearProgressIndicatorSpec) this.spec).a) / 2.0f));
        // When the spec's i flag is set, the x axis is mirrored, so fraction 0 is drawn at the
        // right end.
        if (((LinearProgressIndicatorSpec) this.spec).i) {
            canvas.scale(-1.0f, 1.0f);
        }
        // The y axis is flipped while showing with e equal to 1, or while hiding with f equal to
        // 2. This reverses the direction of the grow/shrink shift below.
        if ((drawable.isShowing() && ((LinearProgressIndicatorSpec) this.spec).e == 1) || (drawable.isHiding() && ((LinearProgressIndicatorSpec) this.spec).f == 2)) {
            canvas.scale(1.0f, -1.0f);
        }
        if (drawable.isShowing() || drawable.isHiding()) {
            // While showing or hiding, the track is shifted by half the thickness that is not yet
            // visible. At fraction 0.5 with thickness 4, the shift is -1.
            canvas.translate(0.0f, (((LinearProgressIndicatorSpec) this.spec).a * (fraction - 1.0f)) / 2.0f);
        }
        float length = this.trackLength;
        // The clip uses the full spec thickness, not the scaled trackThickness.
        canvas.clipRect((-length) / 2.0f, (-thickness) / 2.0f, length / 2.0f, thickness / 2.0f);
        ProgressSpecBase spec = this.spec;
        // At fraction 1, thickness and radius equal their spec values. At fraction 0, both
        // collapse to zero.
        this.trackThickness = ((LinearProgressIndicatorSpec) spec).a * fraction;
        this.cornerRadius = fraction * ((LinearProgressIndicatorSpec) spec).b;
    }

    @Override
    public final void fillIndicator(Canvas canvas, Paint paint, float startFraction, float endFraction, int color) {
        // Equal fractions would produce an empty segment, so nothing is drawn.
        if (startFraction == endFraction) {
            return;
        }
        float length = this.trackLength;
        float radius = this.cornerRadius;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
        float negLength = -length;
        float halfNegLength = negLength / 2.0f;
        // Two radii are removed from the length before scaling, and 2·radius is added back on the
        // right, so rounded ends stay inside the track. With length 300, radius 5, start 0 and end
        // 1, left is -150 and right is 150.
        canvas.drawRoundRect(new RectF((length - (radius * 2.0f)) * startFraction + halfNegLength, (-this.trackThickness) / 2.0f, (radius * 2.0f) + (((length - (radius * 2.0f)) * endFraction) + halfNegLength), this.trackThickness / 2.0f), radius, radius, paint);
    }

    @Override
    public final void fillTrack(Canvas canvas, Paint paint) {
        // The track color comes from spec d combined with the drawable's total alpha.
        int color = IntrinsicChecks.compositeWithAlpha(((LinearProgressIndicatorSpec) this.spec).d, drawable.totalAlpha);
        float length = this.trackLength;
        float thickness = this.trackThickness;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
        float negLength = -length;
        float left = negLength / 2.0f;
        float top = (-thickness) / 2.0f;
        canvas.drawRoundRect(new RectF(left, top, length / 2.0f, thickness / 2.0f), this.cornerRadius, this.cornerRadius, paint);
    }

    @Override
    public final int getPreferredHeight() {
        // The preferred height is spec a, the same thickness used for clipping.
        return ((LinearProgressIndicatorSpec) this.spec).a;
    }

    @Override
    public final int getPreferredWidth() {
        return -1;
    }
}
