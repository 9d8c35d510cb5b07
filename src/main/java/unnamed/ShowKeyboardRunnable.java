/*
 * Shows the soft keyboard for the held view when run, through the input method service with the
 * SHOW_IMPLICIT flag.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardRunnable
implements Runnable {
    public final View view;

    @Override
    public final void run() {
        ((InputMethodManager)this.view.getContext().getSystemService("input_method")).showSoftInput(this.view, 1);
    }

    public ShowKeyboardRunnable(View view) {
        this.view = view;
    }
}
