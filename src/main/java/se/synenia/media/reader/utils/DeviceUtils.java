/*
 * Answers two device queries. One reads the screen size class from the configuration; the other
 * picks a Custom Tabs browser by asking the package manager which apps open web links and also
 * offer the Custom Tabs service.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Facts about the device the reader runs on.
 */
public final class DeviceUtils {

    private static final int DP_LIMIT_SMALL_TABLET = 600;
    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    private DeviceUtils() {
    }

    /** A screen narrower than a small tablet's. */
    public static boolean deviceHasSmallScreen(Context context) {
        // Strictly less than 600: a smallest width of 411 dp counts as small, while 600 dp does
        // not.
        return context.getResources().getConfiguration().smallestScreenWidthDp < DP_LIMIT_SMALL_TABLET;
    }

    /** The package of a browser that serves Custom Tabs, the default browser first; null when none does. */
    public static String getCustomTabsPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        // The web URL serves only to find apps that open web links.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo defaultBrowser = pm.resolveActivity(viewIntent, 0);
        String defaultPackage = defaultBrowser != null && defaultBrowser.activityInfo != null
                ? defaultBrowser.activityInfo.packageName : null;
        String first = null;
        for (ResolveInfo info : pm.queryIntentActivities(viewIntent, 0)) {
            String packageName = info.activityInfo.packageName;
            Intent service = new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName);
            // A browser counts only if it also serves the Custom Tabs service action.
            if (pm.resolveService(service, 0) != null) {
                if (packageName.equals(defaultPackage)) {
                    return packageName;
                }
                // Keeps the first capable browser in query order as the fallback for when the
                // default one is not capable.
                if (first == null) {
                    first = packageName;
                }
            }
        }
        return first;
    }
}
