/*
 * Base class for a menu-item helper that supplies a custom action view, with optional visibility
 * and submenu behaviour. The defaults report no visibility override, visible, no default action
 * and no submenu. Two listener slots are public fields. The visibility listener is replaced
 * through a setter that logs a warning when one is already set. The sub-UI listener is read when a
 * subclass announces that its sub-UI opened or closed.
 */
package unnamed;

import android.util.Log;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public abstract class ActionProvider {

    public SubUiVisibilityListener subUiVisibilityListener;
    public VisibilityListener visibilityListener;

    public interface SubUiVisibilityListener {
    }

    public interface VisibilityListener {
    }

    public boolean overridesVisibility() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    public abstract View onCreateActionView();

    /**
     * The item-aware overload ignores the item and falls back to the no-argument factory, so
     * subclasses need only implement that one.
     */
    public View onCreateActionView(MenuItem menuItem) {
        return onCreateActionView();
    }

    public boolean performDefaultAction() {
        return false;
    }

    public void onPrepareSubMenu(SubMenu subMenu) {
    }

    public boolean hasSubMenu() {
        return false;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        // A listener that is already set suggests this instance is attached elsewhere. The warning
        // is only logged, and the new listener still replaces the old one.
        if (this.visibilityListener != null) {
            StringBuilder message = LogMessagesKt.newStringBuilder("setVisibilityListener: Setting a new ActionProvider.VisibilityListener when one is already set. Are you reusing this ");
            message.append(getClass().getSimpleName());
            message.append(" instance while it is still in use somewhere else?");
            Log.w("ActionProvider(support)", message.toString());
        }
        this.visibilityListener = visibilityListener;
    }

    public final void notifySubUiVisibilityChanged(boolean isVisible) {
        SubUiVisibilityListener listener = this.subUiVisibilityListener;
        // Nothing happens when no sub-UI listener is set. The stored listener must also implement
        // the androidx listener type, or the cast throws ClassCastException.
        if (listener != null) {
            // The presenter opens its menu as if it were a sub menu, or closes it
            ((androidx.core.view.ActionProvider.SubUiVisibilityListener) listener).onSubUiVisibilityChanged(isVisible);
        }
    }
}
