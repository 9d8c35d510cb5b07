/*
 * Supplies Editable objects for text, preferring a WatcherSpannableBuilder that is given a
 * platform class found by reflection, and using the default platform factory when that class could
 * not be loaded. The constructor does the lookup and stores the result in a static field, which
 * newEditable then reads.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Editable;

public final class ChangeWatcherEditableFactory extends Editable.Factory {
    public static volatile ChangeWatcherEditableFactory sInstance;
    public static Class<?> sWatcherClass;
    public static final Object INSTANCE_LOCK = new Object();

    @SuppressLint("PrivateApi")
    public ChangeWatcherEditableFactory() {
        try {
            // The class is loaded without initialization, so its static initializers do not run
            // here, and it is loaded through this class's own loader.
            sWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, ChangeWatcherEditableFactory.class.getClassLoader());
        } catch (Throwable th) {
            // The private class may be missing; the default factory is used then.
        }
    }

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        // The static field is read once into a local, so the null check and the use below see the
        // same value even if another constructor writes the field in between.
        Class watcherClass = ChangeWatcherEditableFactory.sWatcherClass;
        if (watcherClass != null) {
            return new WatcherSpannableBuilder(watcherClass, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
