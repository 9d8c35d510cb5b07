/*
 * SDK reads Build.VERSION.SDK_INT again on every getLevel call.
 */
package unnamed;

import android.os.Build;

/**
 * Gives a level that a script reads as a number; SDK gives the platform's API level.
 */
public interface LevelProvider {
    LevelProvider SDK = () -> Build.VERSION.SDK_INT;

    int getLevel();
}
