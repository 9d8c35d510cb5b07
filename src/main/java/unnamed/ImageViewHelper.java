/*
 * Manages the image and tint of one ImageView. loadFromAttributes reads the source drawable, tint
 * list and tint mode from the view's XML attributes and writes the tint onto the view. The two
 * tint setters record a tint in imageTintInfo and setImageResourceInternal swaps the drawable, and
 * each of them then calls applySupportImageTint. That method tints the current drawable, on API 21
 * from the view's own image tint and otherwise from imageTintInfo.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public final class ImageViewHelper {
    /**
     * Tint set through setImageTintList and setImageTintMode. It is created lazily and used by
     * applySupportImageTint when the API 21 path does not apply.
     */
    public TintInfo imageTintInfo;
    public final ImageView mView;
    /**
     * Scratch object used only on API 21 and rebuilt from the view's current tint on every apply.
     */
    public TintInfo tintInfo;
    public int mDrawableMode = 0;

    public ImageViewHelper(ImageView imageView) {
        this.mView = imageView;
    }

    public final void applySupportImageTint() {
        Drawable drawable = this.mView.getDrawable();
        if (drawable != null) {
            DrawableCompat.mutate(drawable);
        }
        if (drawable != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            boolean tinted = true;
            // Only on API level 21 does the helper read the view's image tint back and apply it by
            // hand; other levels go straight to imageTintInfo.
            if (sdkInt == 21) {
                if (this.tintInfo == null) {
                    this.tintInfo = new TintInfo();
                }
                TintInfo tintInfo = this.tintInfo;
                // All four fields are cleared first, so a tint removed since the last call is not
                // applied again.
                tintInfo.tintList = null;
                tintInfo.hasTintList = false;
                tintInfo.tintMode = null;
                tintInfo.hasTintMode = false;
                ImageView imageView = this.mView;
                ColorStateList imageTintList = ImageViewCompat.getImageTintList(imageView);
                if (imageTintList != null) {
                    tintInfo.hasTintList = true;
                    tintInfo.tintList = imageTintList;
                }
                ImageView modeView = this.mView;
                PorterDuff.Mode imageTintMode = ImageViewCompat.getImageTintMode(modeView);
                if (imageTintMode != null) {
                    tintInfo.hasTintMode = true;
                    tintInfo.tintMode = imageTintMode;
                }
                // If the view has neither a tint list nor a tint mode, tinted becomes false and
                // control falls through to the imageTintInfo branch.
                if (!tintInfo.hasTintList && !tintInfo.hasTintMode) {
                    tinted = false;
                }
                if (tinted) {
                    AppCompatDrawableManager.tintDrawable(drawable, tintInfo, this.mView.getDrawableState());
                    if (tinted) {
                        return;
                    }
                }
            }
            // Reached on levels other than 21, or on 21 when the view has no tint. It does nothing
            // if no tint was ever set through the setters.
            TintInfo imageTint = this.imageTintInfo;
            if (imageTint != null) {
                AppCompatDrawableManager.tintDrawable(drawable, imageTint, this.mView.getDrawableState());
            }
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        int resourceId;
        ImageView imageView = this.mView;
        Context context = imageView.getContext();
        int[] attrs = StyleableAttrs.AppCompatImageView;
        // The wrapper has to be recycled, which the finally block below does even when a read
        // throws.
        TypedArrayWrapper attributes = TypedArrayWrapper.obtain(context, attributeSet, attrs, defStyleAttr);
        View view = this.mView;
        ViewCompat.saveAttributes(view, view.getContext(), attrs, attributeSet, attributes.data, defStyleAttr);
        try {
            Drawable drawable = this.mView.getDrawable();
            // srcCompat is loaded only when the view has no drawable yet. A value of -1 means the
            // resource id is absent, and a null drawable leaves the view unchanged.
            if (drawable == null && (resourceId = attributes.getResourceId(StyleableAttrs.AppCompatImageView_srcCompat, -1)) != -1 && (drawable = AppCompatResources.getDrawable(this.mView.getContext(), resourceId)) != null) {
                this.mView.setImageDrawable(drawable);
            }
            if (drawable != null) {
                DrawableCompat.mutate(drawable);
            }
            int tintAttr = StyleableAttrs.AppCompatImageView_tint;
            if (attributes.hasValue(tintAttr)) {
                ImageView targetView = this.mView;
                ColorStateList colorStateList = attributes.getColorStateList(tintAttr);
                int sdkInt = Build.VERSION.SDK_INT;
                ImageViewCompat.setImageTintList(targetView, colorStateList);
                // On API 21, when there is a drawable and a tint list, the drawable's state is
                // synced to the view's and the drawable is set on the view again.
                if (sdkInt == 21 && (drawable = targetView.getDrawable()) != null && ImageViewCompat.getImageTintList(targetView) != null) {
                    if (drawable.isStateful()) {
                        drawable.setState(targetView.getDrawableState());
                    }
                    targetView.setImageDrawable(drawable);
                }
            }
            int tintModeAttr = StyleableAttrs.AppCompatImageView_tintMode;
            if (attributes.hasValue(tintModeAttr)) {
                ImageView targetView = this.mView;
                // -1 is the fallback when the attribute has no integer value, and null is the
                // default mode passed to parseTintMode.
                PorterDuff.Mode mode = DrawableCompat.parseTintMode(attributes.getInt(tintModeAttr, -1), null);
                int sdkInt = Build.VERSION.SDK_INT;
                ImageViewCompat.setImageTintMode(targetView, mode);
                if (sdkInt == 21 && (drawable = targetView.getDrawable()) != null && ImageViewCompat.getImageTintList(targetView) != null) {
                    if (drawable.isStateful()) {
                        drawable.setState(targetView.getDrawableState());
                    }
                    targetView.setImageDrawable(drawable);
                }
            }
        } finally {
            attributes.recycle();
        }
    }

    public final void setImageResourceInternal(int resId) {
        Drawable drawable;
        // A resId of 0 clears the image instead of loading a resource; the tint is applied again
        // in both cases.
        if (resId != 0) {
            drawable = AppCompatResources.getDrawable(this.mView.getContext(), resId);
            if (drawable != null) {
                DrawableCompat.mutate(drawable);
            }
        } else {
            drawable = null;
        }
        this.mView.setImageDrawable(drawable);
        applySupportImageTint();
    }

    public final void setImageTintList(ColorStateList colorStateList) {
        if (this.imageTintInfo == null) {
            this.imageTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.imageTintInfo;
        // hasTintList marks the list as explicitly set even when colorStateList is null.
        tintInfo.tintList = colorStateList;
        tintInfo.hasTintList = true;
        applySupportImageTint();
    }

    public final void setImageTintMode(PorterDuff.Mode mode) {
        if (this.imageTintInfo == null) {
            this.imageTintInfo = new TintInfo();
        }
        TintInfo tintInfo = this.imageTintInfo;
        // hasTintMode is set even for a null mode, in the same way as the tint list.
        tintInfo.tintMode = mode;
        tintInfo.hasTintMode = true;
        applySupportImageTint();
    }
}
