/*
 * Asks the repository for custom strings when the device is connected and logs the error of a
 * failed result; offline it returns without a request.
 */
package se.synenia.media.reader.job;

import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.utils.ConnectivityUtils;
import se.synenia.media.reader.utils.RepositoryFactory;

import unnamed.AppLogger;

public class FetchCustomContentJob extends Job {

    private static final String TAG = "FetchCustomContentJob";

    private void fetchCustomContent() {
        boolean connected = ConnectivityUtils.isConnectedToInternet();
        if (!connected) {
            return;
        }
        DataResult result = RepositoryFactory
                .INSTANCE
                .obtainRepo()
                .requestCustomStrings();
        // Only failure is acted on here; the fetched data is not read by this job.
        if (!result.indicatesSuccess()) AppLogger.logError(result.error);
    }

    @Override
    public boolean onRun() throws Throwable {
        fetchCustomContent();
        return false;
    }
}
