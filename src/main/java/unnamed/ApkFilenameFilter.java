/*
 * Accepts file names made of the prefix, a hyphen, then anything ending in .apk; with prefix app,
 * app-2.apk passes but app.apk does not.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkFilenameFilter implements FilenameFilter {
    public final String prefix;

    public ApkFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(String.valueOf(prefix).concat("-")) && name.endsWith(".apk");
    }
}
