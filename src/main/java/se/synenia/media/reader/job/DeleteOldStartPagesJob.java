package se.synenia.media.reader.job;

import android.os.AsyncTask;

import java.io.File;

import se.synenia.media.reader.utils.StorageUtils;

/**
 * Deletes, in the background, every downloaded start page except the one with the given checksum,
 * the one on screen.
 */
public class DeleteOldStartPagesJob extends AsyncTask<Void, Void, Void> {
    private final String mChecksum;

    public DeleteOldStartPagesJob(final String pChecksum) {
        mChecksum = pChecksum;
    }

    @Override
    public Void doInBackground(Void... params) {
        File[] startPages = new File(StorageUtils.getStartpageDir()).listFiles();
        if (startPages == null) {
            return null;
        }
        for (File startPage : startPages) {
            if (startPage.isDirectory() && !startPage.getName().equals(mChecksum)) {
                StorageUtils.deleteFile(startPage);
            }
        }
        return null;
    }
}
