/*
 * Builds shaders for BoxShadowDrawable segments: mode 0 gives a radial gradient centered on the
 * rect's bottom-left, used for the top-right corner; any other mode gives a top-to-bottom linear
 * gradient, used for the bottom side.
 */
package se.synenia.media.reader.drawable;

import android.graphics.RectF;
import android.graphics.Shader;

public final class EdgeShadowShaderFactory implements BoxShadowDrawable.ShaderFactory {
    public final int mode;
    public final BoxShadowDrawable drawable;

    public EdgeShadowShaderFactory(BoxShadowDrawable drawable, int mode) {
        this.mode = mode;
        this.drawable = drawable;
    }

    @Override
    public final Shader create(RectF r) {
        switch (mode) {
            case 0:
                return BoxShadowDrawable.radialBottomLeft(drawable,r);
            default:
                return BoxShadowDrawable.verticalGradient(drawable,r);
        }
    }
}
