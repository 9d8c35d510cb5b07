/*
 * Removes start page directories left from other checksums: execute queues the job on the
 * background dispatcher, and onRun then walks the start page directory.
 */
package se.synenia.media.reader.job;

import java.io.File;

import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * Deletes every stored start page except the one with the given checksum.
 */
public class DeleteOldStartPagesJob extends Job {
    private final String mChecksum;

    public DeleteOldStartPagesJob(String checksum) {
        mChecksum = checksum;
    }

    public void execute() {
        Dispatch.async.bg(this);
    }

    @Override
    public boolean onRun() throws Throwable {
        File[] files = new File(StorageUtils.getStartpageDir()).listFiles();
        // listFiles gives null when the directory is absent or unreadable; with nothing to delete
        // the job still reports success.
        if (files == null) {
            return true;
        }
        for (File file : files) {
            // Plain files are kept, and so is the directory whose name is exactly the checksum.
            if (file.isDirectory() && !file.getName().equals(mChecksum)) {
                StorageUtils.deleteFile(file);
            }
        }
        return true;
    }
}
