package unnamed;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;

public final class DrawableHelper {

  /**
   * Sets the max radius of the given ripple drawable.
   *
   * @param layerDrawable The ripple drawable whose radius is set.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static void setRippleRadius(RippleDrawable layerDrawable, int rippleRadiusDimension) {
    // API 23+ supports RippleDrawable.setRadius() to adjust the radius.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      layerDrawable.setRadius(rippleRadiusDimension);
    } else {
      // Otherwise use reflection to set the max radius.
      try {
        // API 21 and 22 have no public setter, so the declared setMaxRadius method is called by
        // reflection.
        RippleDrawable.class
            .getDeclaredMethod("setMaxRadius", int.class)
            .invoke(layerDrawable, rippleRadiusDimension);
      } catch (NoSuchMethodException
          | InvocationTargetException
          | IllegalAccessException exception) {
        // Any reflection failure becomes an unchecked IllegalStateException, with the cause kept.
        throw new IllegalStateException("Couldn't set RippleDrawable radius", exception);
      }
    }
  }

  /** Create a tint color filter for this drawable from given tint list and tint mode. */
  public static PorterDuffColorFilter createTintFilter(
      Drawable d, ColorStateList tint, PorterDuff.Mode tintMode) {
    // No filter unless both tint and mode are given.
    if (tint == null || tintMode == null) {
      return null;
    }
    // Uses the colour for the drawable's current state, falling back to transparent when no state
    // matches.
    final int color = tint.getColorForState(d.getState(), Color.TRANSPARENT);
    return new PorterDuffColorFilter(color, tintMode);
  }

}
