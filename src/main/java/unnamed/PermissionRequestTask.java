/*
 * Reports the current grant state of permissions to an activity without showing any prompt: run
 * checks each one with the PackageManager and passes the results straight to the activity's
 * onRequestPermissionsResult.
 */
package unnamed;

import androidx.core.app.ActivityCompat;
import android.app.Activity;
import android.content.pm.PackageManager;

public final class PermissionRequestTask implements Runnable {
    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public PermissionRequestTask(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        int[] grantResults = new int[permissions.length];
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        int size = permissions.length;

        for (int i = 0; i < size; ++i) {
            // Results keep the order of permissions, and each is PERMISSION_GRANTED or
            // PERMISSION_DENIED; an empty array still produces a callback.
            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
        }

        // The activity must implement this callback, or the cast throws ClassCastException.
        final ActivityCompat.OnRequestPermissionsResultCallback callback = (ActivityCompat.OnRequestPermissionsResultCallback) activity;

        callback.onRequestPermissionsResult(this.requestCode, this.permissions, grantResults);
    }
}
