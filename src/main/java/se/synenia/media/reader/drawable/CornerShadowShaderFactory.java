/*
 * Builds shaders for BoxShadowDrawable segments: mode 0 gives a radial gradient centered on the
 * rect's bottom-right, used for the top-left corner; any other mode gives a left-to-right linear
 * gradient, used for the right side.
 */
package se.synenia.media.reader.drawable;

import android.graphics.RectF;
import android.graphics.Shader;

public final class CornerShadowShaderFactory implements BoxShadowDrawable.ShaderFactory {
    public final int mode;
    public final BoxShadowDrawable drawable;

    public CornerShadowShaderFactory(BoxShadowDrawable drawable, int mode) {
        this.mode = mode;
        this.drawable = drawable;
    }

    @Override
    public final Shader create(RectF r) {
        switch (mode) {
            case 0:
                return BoxShadowDrawable.radialBottomRight(drawable,r);
            default:
                return BoxShadowDrawable.horizontalGradient(drawable,r);
        }
    }
}
