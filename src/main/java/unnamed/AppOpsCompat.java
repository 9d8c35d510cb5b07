/*
 * Notes a proxied app-op through AppOpsManager on API 23 and later, with small static wrappers
 * that keep each version-specific platform call in its own nested class. Callers on older releases
 * get a fixed result instead of a system call.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public final class AppOpsCompat {

  public static int noteProxyOpNoThrow(Context context, String op, String proxiedPackageName) {
    // noteProxyOpNoThrow exists on AppOpsManager only from API 23, so the call is guarded by the
    // runtime SDK level.
    if (Build.VERSION.SDK_INT >= 23) {
      AppOpsManager manager = (AppOpsManager) Api23Impl.getSystemService((Context) context, (Class) AppOpsManager.class);
      return Api23Impl.noteProxyOpNoThrow(manager, (String) op, (String) proxiedPackageName);

    } else {
      // Below API 23 no op is noted; 1 is the value of AppOpsManager.MODE_IGNORED.
      return 1;
    }

  }

  public static final class Api23Impl {

    public static <T extends Object> T getSystemService(Context context, Class<T> serviceClass) {
      return (T) context.getSystemService(serviceClass);
    }

    public static int noteProxyOp(AppOpsManager manager, String op, String proxiedPackageName) {
      return manager.noteProxyOp((String) op, (String) proxiedPackageName);
    }

    public static int noteProxyOpNoThrow(AppOpsManager manager, String op, String proxiedPackageName) {
      return manager.noteProxyOpNoThrow((String) op, (String) proxiedPackageName);
    }

    public static String permissionToOp(String permission) {
      return AppOpsManager.permissionToOp((String) permission);
    }
  }

  public static final class Api19Impl {

    public static int checkOpNoThrow(AppOpsManager manager, String op, int uid, String packageName) {
      int result;
      // A null manager yields the same 1 (MODE_IGNORED) that older releases get, rather than
      // throwing.
      if (manager == null) {
        result = 1;
      } else {
        result = manager.checkOpNoThrow((String) op, (int) uid, (String) packageName);
      }

      return result;
    }

    public static String getOpPackageName(Context context) {
      return context.getOpPackageName();
    }

    public static AppOpsManager getAppOpsManager(Context context) {
      return (AppOpsManager) context.getSystemService(AppOpsManager.class);
    }
  }
}
