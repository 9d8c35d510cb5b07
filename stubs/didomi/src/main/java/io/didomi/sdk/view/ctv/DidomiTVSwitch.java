// Stand-in for the Didomi consent SDK's TV switch (io.didomi.sdk.view.ctv), which is not served here: written from
// the SDK fragments in unnamed, which turn it on or off and listen to it through its Callback.
package io.didomi.sdk.view.ctv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DidomiTVSwitch extends FrameLayout {
    private boolean checked;
    private Callback callback;

    public DidomiTVSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DidomiTVSwitch(Context context) {
        this(context, null);
    }

    public boolean isChecked() {
        return checked;
    }

    /** Turns the switch on or off, telling the callback when that changes it. */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            if (callback != null) {
                callback.onCheckedChanged(this, checked);
            }
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Told when the switch is turned on or off. */
    public interface Callback {
        void onCheckedChanged(DidomiTVSwitch switchView, boolean checked);
    }
}
