package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for AndroidX percentlayout's PercentRelativeLayout, which no public Maven repository
 * this build uses serves. The app's layouts place their children as a RelativeLayout does and
 * give no percentage sizes, so the layout behaviour of RelativeLayout is all it needs; the app
 * uses only the inflation constructors.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
