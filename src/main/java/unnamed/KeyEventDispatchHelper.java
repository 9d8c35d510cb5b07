/*
 * Dispatches key events on API levels below 28 in the order the platform would, for Activity and
 * Dialog windows. On API 28 and above it hands the event straight to the super dispatcher.
 * Reflective lookups for the action bar's onMenuKeyEvent and the dialog's key listener are cached
 * in static fields. Each cache has a "checked" flag, so a failed lookup is not repeated.
 * dispatchUnhandledKey routes unhandled keys to views recorded per key code, using a tag on the
 * view. It keeps weak references so that neither events nor views are held alive.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class KeyEventDispatchHelper {
    /**
     * The flags record that a lookup was tried. A null method or field after a check means the
     * lookup failed, and it stays failed for the rest of the process.
     */
    public static boolean sHaveCheckedCallDefaultKeyMethod;
    public static boolean sHaveCheckedOnMenuKeyEventMethod;
    public static Field sOnKeyListenerField;
    public static Method sOnMenuKeyEventMethod;

    public interface SuperDispatcher {
        boolean superDispatchKeyEvent(KeyEvent keyEvent);
    }

    @SuppressLint({"LambdaLast"})
    public static boolean dispatchKeyEventCompat(SuperDispatcher superDispatcher, View view, Window.Callback callback, KeyEvent keyEvent) {
        if (superDispatcher == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return superDispatcher.superDispatchKeyEvent(keyEvent);
        }
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // Only with window feature 8, key code 82 and a non-null action bar does the
            // reflective onMenuKeyEvent call get a chance.
            if (window.hasFeature(8)) {
                ActionBar actionBar = activity.getActionBar();
                if (keyEvent.getKeyCode() == 82 && actionBar != null) {
                    if (!sHaveCheckedOnMenuKeyEventMethod) {
                        try {
                            // The method is looked up on the class of the first action bar seen
                            // and reused for every later one.
                            KeyEventDispatchHelper.sOnMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException unused) {
                        }
                        sHaveCheckedOnMenuKeyEventMethod = true;
                    }
                    Method method = sOnMenuKeyEventMethod;
                    boolean handled = false;
                    if (method != null) {
                        try {
                            Object invoke = method.invoke(actionBar, keyEvent);
                            if (invoke != null) {
                                // A null result or a reflection failure leaves handled false, so
                                // dispatch goes on to the window.
                                handled = (Boolean) invoke;
                            }
                        } catch (IllegalAccessException | InvocationTargetException unused2) {
                        }
                    }
                    if (handled) {
                        return true;
                    }
                }
            }
            if (window.superDispatchKeyEvent(keyEvent)) {
                return true;
            }
            View decorView = window.getDecorView();
            // This returns false only when both the unhandled-key step and KeyEvent.dispatch
            // decline. Otherwise control reaches the final return true. A null decor view passes
            // null dispatcher state.
            if (!ViewSupport.handleUnhandledKey(decorView, keyEvent) && !keyEvent.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity)) {
                return false;
            }
        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            if (!sHaveCheckedCallDefaultKeyMethod) {
                try {
                    // The listener set on the dialog is read from its private field. A missing
                    // field, or a failed access, leaves it null, and the listener stage is
                    // skipped.
                    Field declaredField = Dialog.class.getDeclaredField("mOnKeyListener");
                    sOnKeyListenerField = declaredField;
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException unused3) {
                }
                sHaveCheckedCallDefaultKeyMethod = true;
            }
            Field field = sOnKeyListenerField;
            DialogInterface.OnKeyListener onKeyListener = null;
            if (field != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) field.get(dialog);
                } catch (IllegalAccessException unused4) {
                }
            }
            // The dialog's own key listener goes before the window, matching the activity branch's
            // order with the listener in place of the action bar.
            if (onKeyListener != null && onKeyListener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) {
                return true;
            }
            Window window2 = dialog.getWindow();
            if (window2.superDispatchKeyEvent(keyEvent)) {
                return true;
            }
            View decorView2 = window2.getDecorView();
            if (!ViewSupport.handleUnhandledKey(decorView2, keyEvent) && !keyEvent.dispatch(dialog, decorView2 != null ? decorView2.getKeyDispatcherState() : null, dialog)) {
                return false;
            }
        } else {
            // For any other callback, the given view's unhandled-key handling runs first. A null
            // view goes straight to the super dispatcher.
            return (view != null && ViewSupport.handleUnhandledKey(view, keyEvent)) || superDispatcher.superDispatchKeyEvent(keyEvent);
        }
        return true;
    }

    /**
     * Works only below API 28. Handing it the same KeyEvent object twice returns false the second
     * time, which stops re-entry. For an event with action 1, the view stored for that key code is
     * taken and its entry removed. For other actions it is looked up and kept. The method returns
     * true whenever an entry existed, even if that view was collected or is not visible.
     */
    public static boolean dispatchUnhandledKey(View view, KeyEvent keyEvent) {
        WeakHashMap<View, ViewExtra> weakHashMap = ViewSupport.viewExtras;
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        ArrayList<WeakReference<View>> arrayList = ViewSupport.UnhandledKeyTag.sTagsToCheck;
        int i = ResourceIds.tag_unhandled_key_event_manager;
        ViewSupport.UnhandledKeyTag unhandledKeyTag = (ViewSupport.UnhandledKeyTag) view.getTag(i);
        if (unhandledKeyTag == null) {
            unhandledKeyTag = new ViewSupport.UnhandledKeyTag();
            view.setTag(i, unhandledKeyTag);
        }
        Reference lastEvent = unhandledKeyTag.lastEvent;
        // This compares object identity, so an equal but distinct event is handled again.
        if (lastEvent != null && lastEvent.get() == keyEvent) {
            return false;
        }
        // The tag is created lazily on the view and reused. It records the event before dispatch
        // so that a nested call with the same event stops at the check above.
        unhandledKeyTag.lastEvent = new WeakReference<>(keyEvent);
        if (unhandledKeyTag.viewsByKeyCode == null) {
            unhandledKeyTag.viewsByKeyCode = new SparseArray<>();
        }
        SparseArray<WeakReference<View>> sparseArray = unhandledKeyTag.viewsByKeyCode;
        WeakReference<View> reference = null;
        if (keyEvent.getAction() == 1) {
            int indexOfKey = sparseArray.indexOfKey(keyEvent.getKeyCode());
            if (indexOfKey >= 0) {
                reference = sparseArray.valueAt(indexOfKey);
                sparseArray.removeAt(indexOfKey);
            }
        }
        // This covers actions other than 1. For action 1 with no entry it finds nothing either,
        // and the method returns false.
        if (reference == null) {
            reference = sparseArray.get(keyEvent.getKeyCode());
        }
        if (reference == null) {
            return false;
        }
        View view2 = reference.get();
        // A collected or invisible target is not dispatched to, but the key still counts as
        // consumed.
        if (view2 != null && ViewSupport.ViewChecker.isVisible(view2)) {
            unhandledKeyTag.dispatch(view2, keyEvent);
        }
        return true;
    }
}
