/*
 * Scans one open ZipFile with a raw set of callbacks and lets I/O errors propagate.
 */
package unnamed;

import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipFile;

/**
 * Told of each zip file to scan.
 */
public interface ZipFileCallback {
    void scan(ZipFile file, Set callbacks) throws IOException;
}
