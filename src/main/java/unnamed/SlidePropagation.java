/*
 * Computes per-view start delays so a transition seems to sweep across the scene: the delay grows
 * with a view's distance from the edge opposite the slide edge plus its offset along that edge
 * from the epicenter. Appearing views get a positive delay and disappearing ones a negative one,
 * scaled to a third of the transition's duration.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.transition.TransitionValues;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class SlidePropagation extends VisibilityPropagation {
   /**
    * 80 is Gravity.BOTTOM; the branches below also accept TOP (48), LEFT (3), RIGHT (5), START and
    * END.
    */
   public int slideEdge = 80;

   @Override
   public final long getStartDelay(ViewGroup sceneRoot, Transition transition, TransitionValues startValues, TransitionValues endValues) {
      if(startValues == null && endValues == null) {
         return 0L;
      } else {
         TransitionValues positionValues;
         short direction;
         // A view counts as appearing when end values exist and it wasn't VISIBLE (0) at the
         // start; its end position is then measured and the delay is positive.
         if(endValues != null && getViewVisibility(startValues) != 0) {
            positionValues = endValues;
            direction = 1;
         } else {
            positionValues = startValues;
            direction = -1;
         }

         int viewCenterX = getViewCenterX(positionValues);
         int viewCenterY = getViewCenterY(positionValues);
         Rect epicenter = transition.getEpicenter();
         int[] loc = new int[2];
         sceneRoot.getLocationOnScreen(loc);
         int left = loc[0] + Math.round(sceneRoot.getTranslationX());
         int top = loc[1] + Math.round(sceneRoot.getTranslationY());
         int right = left + sceneRoot.getWidth();
         int bottom = top + sceneRoot.getHeight();
         int epicenterX;
         int epicenterY;
         // Without an epicenter, the center of the scene root's on-screen rectangle, translation
         // included, is used.
         if(epicenter != null) {
            epicenterX = epicenter.centerX();
            epicenterY = epicenter.centerY();
         } else {
            epicenterX = (left + right) / 2;
            epicenterY = (top + bottom) / 2;
         }

         float distance = 0.0F;
         float maxDistance = 0.0F;
         int edge = this.slideEdge;
         // Resolve START/END to LEFT/RIGHT by layout direction
         if(edge == 8388611) {
            edge = ViewCompat.getLayoutDirection(sceneRoot) == 1?5:3;
         } else if(edge == 8388613) {
            edge = ViewCompat.getLayoutDirection(sceneRoot) == 1?3:5;
         }

         if(edge != 3) {
            if(edge != 5) {
               if(edge != 48) {
                  if(edge == 80) {
                     // Example for BOTTOM: top 0, height 1000, view center Y 400 and 100 px
                     // sideways from the epicenter give distance 500 and fraction 0.5; with
                     // duration 300 the delay is 300 / 3 * 0.5 = 50 ms, or -50 for a disappearing
                     // view.
                     distance = (float)(viewCenterY - top) + Math.abs((float)(epicenterX - viewCenterX));
                     maxDistance = (float)sceneRoot.getHeight();
                  }
               } else {
                  distance = (float)(bottom - viewCenterY) + Math.abs((float)(epicenterX - viewCenterX));
                  maxDistance = (float)sceneRoot.getHeight();
               }
            } else {
               distance = (float)(viewCenterX - left) + Math.abs((float)(epicenterY - viewCenterY));
               maxDistance = (float)sceneRoot.getWidth();
            }
         } else {
            distance = (float)(right - viewCenterX) + Math.abs((float)(epicenterY - viewCenterY));
            maxDistance = (float)sceneRoot.getWidth();
         }

         float distanceFraction = distance / maxDistance;
         long duration = transition.getDuration();
         // A negative duration means none was set, so 300 ms is assumed.
         if(duration < 0L) {
            duration = 300L;
         }

         return Math.round((float)(direction * duration) / 3.0F * distanceFraction);
      }
   }
}
