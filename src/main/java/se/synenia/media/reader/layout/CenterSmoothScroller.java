/*
 * Scroller whose target offset centres the child view inside the parent's box, ignoring the snap
 * preference argument.
 */
package se.synenia.media.reader.layout;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterSmoothScroller extends LinearSmoothScroller {
  public CenterSmoothScroller(Context context) {
    super(context);
  }

  @Override
  public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int preferredSnapPreference) {
    int boxCenter = boxStart + (boxEnd - boxStart) / 2;
    int viewCenter = viewStart + (viewEnd - viewStart) / 2;
    // Example: a box of 0..1000 has centre 500 and a view of 100..300 has centre 200, giving 300.
    int dtStart = boxCenter - viewCenter;
    return dtStart;
  }
}
