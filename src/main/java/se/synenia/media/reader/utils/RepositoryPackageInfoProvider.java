/*
 * Supplies the installed app's version name by asking the PackageManager about the application's
 * own package.
 */
package se.synenia.media.reader.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.activity.SyneniaReaderApplication;

import unnamed.AppLogger;
import unnamed.PackageInfoProvider;

public final class RepositoryPackageInfoProvider implements PackageInfoProvider {
    @Override
    @NotNull
    public String appVersionName() {
        Context app = SyneniaReaderApplication.getInstance();
        PackageManager pm = app.getPackageManager();
        PackageInfo info;
        String name;
        try {
            info = pm.getPackageInfo(app.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logger.logException(e);
            
            name = "";
        }

        return name;
    }

    @NotNull
    public static final RepositoryPackageInfoProvider INSTANCE = new RepositoryPackageInfoProvider();

    private RepositoryPackageInfoProvider() {
    }
}
