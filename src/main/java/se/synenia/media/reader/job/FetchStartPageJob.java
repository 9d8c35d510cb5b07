/*
 * Resolves the start page for a checksum and reports it through onFetched, posted via
 * Dispatch.async.main. A copy already on disk wins. In cache-only mode or offline, the most
 * recently modified cached start-page directory is tried instead. Otherwise a
 * DownloadStartPageMediaJob is started in the background, and its onDownloaded result is forwarded
 * the same way. This class calls onFailed only when the cache-only or offline path finds nothing
 * readable.
 */
package se.synenia.media.reader.job;

import android.os.AsyncTask;

import java.io.File;

import se.synenia.domain.model.StartPageData;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.FileUtility;
import se.synenia.media.reader.utils.StartPageDataJsonReader;
import se.synenia.media.reader.utils.StorageUtils;

public abstract class FetchStartPageJob extends AsyncTask<Void,Void,Void> {
    private final String mChecksum;
    private final boolean mOnlyReadCached;

    /**
     * Constructor
     * @param pChecksum checksum of the start page to load
     * @param pOnlyReadCached don't download if not already downloaded
     */
    public FetchStartPageJob(final String pChecksum, final boolean pOnlyReadCached) {
        mChecksum = pChecksum;
        mOnlyReadCached = pOnlyReadCached;
    }


    @Override
    public Void doInBackground(Void... params) {
        // A readable cached copy of the requested checksum ends the task here, even when online,
        // so no download is attempted.
        if(loadFromDisk(mChecksum)) {
            return null;
        }

        if(mOnlyReadCached || !ConnectivityUtils.isConnectedToInternet()) {
            // if not read from disk already, read from any other startpage
            String anyCachedStartPage = findCachedStartPage();
            // findCachedStartPage may return null, or a directory without a usable start.json;
            // both make loadFromDisk return false.
            if(!loadFromDisk(anyCachedStartPage)) {
                // Like onFetched, onFailed is posted to the main thread.
                Dispatch.async.main(() -> FetchStartPageJob.this.onFailed());
            }
            return null;
        }

        DownloadStartPageMediaJob downloadJob = new DownloadStartPageMediaJob(mChecksum) {

            @Override
            public void onDownloaded(final StartPageData pStartPageData, final String pChecksum, final String pSubfolder) {
                Dispatch.async.main(() -> FetchStartPageJob.this.onFetched(pStartPageData, pChecksum, pSubfolder));
            }
        };
        // doInBackground returns right after dispatching, so the download's completion is reported
        // only through onDownloaded.
        Dispatch.async.bg(downloadJob);

        return null;
    }

    private boolean loadFromDisk(final String pChecksum) {
        if(pChecksum == null) return false;

        final String subfolder = StorageUtils.getStartpageDir(pChecksum);

        // Try read locally
        File file = new File(subfolder);
        // Already downloaded
        if(file.exists()) {
            // The path is built by plain concatenation, so the directory string must already end
            // with a separator for start.json to be found inside it.
            String json = FileUtility.fileGetContents(subfolder + "start.json" );
            StartPageData startPageData = json != null ? StartPageDataJsonReader.INSTANCE.fromJson(json) : null;
            // A missing file or unparsable JSON leaves startPageData null, which counts as not
            // cached.
            if(startPageData != null) {
                Dispatch.async.main(new Runnable() {
                    @Override
                    public void run() {
                        onFetched(startPageData, pChecksum, subfolder);
                    }
                });

                return true;
            }
        }
        return false;
    }

    public static String findCachedStartPage() {
        String startPageCache = StorageUtils.getStartpageDir();
        File[] files = new File(startPageCache).listFiles();

        if(files == null) {
            return null;
        }

        File directory = null;
        for(File potentialDir : files) {
            if(potentialDir.isDirectory()) {
                 // The strict comparison keeps the earlier listed directory when timestamps are
                 // equal; with directories a (modified 100) and b (modified 200), b is chosen.
                 if(directory == null || potentialDir.lastModified() > directory.lastModified()) {
                     directory = potentialDir;
                 }
            }
        }

        if(directory != null) {
            // Only the directory name is returned, and callers pass it back to loadFromDisk as a
            // checksum.
            return directory.getName();
        } else {
            return null;
        }
    }

    // callback, to be implemented
    public abstract void onFetched(StartPageData pStartPageData, String pChecksum, String pSubfolder);
    public abstract void onFailed();
}
