/*
 * Holds no state. Each helper works independently, and only toUserInfo builds new objects.
 */
package unnamed;

import android.os.Binder;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.Favorites;
import se.synenia.domain.model.Me;
import se.synenia.domain.model.User;
import se.synenia.prenlyapi.api.model.BasicUserInfoTO;
import se.synenia.prenlyapi.api.model.MeTO;

/**
 * Static helpers that the first commit's files reach under this one name: mapping the server's GET me answer to the
 * domain Me, and small helpers of the Play services fragments.
 */
public final class TaskUtils {
    private TaskUtils() {
    }

    @NotNull
    public static Me toUserInfo(@NotNull MeTO meTO) {
        // meTO must carry both basic user info and favorites, because each is dereferenced without
        // a null check.
        BasicUserInfoTO info = meTO.getBasicUserInfo();
        // Only the subscriber key comes from meTO itself; the other six fields come from the basic
        // info.
        User user = new User(info.getUserId(), info.getCustomerNumber(), info.getEmail(), info.getTelephone(),
                info.getFirstname(), info.getSurname(), meTO.getMarketingCloudSubscriberKey());
        return new Me(meTO.isLoggedIn(), user, meTO.getGlobalEventData(), new Favorites(meTO.getFavoritesTO().getTitleIds()));
    }

    /** The number of ServiceConfigMessage's type field as it was stored. */
    public static int normalizeType(int type) {
        return type;
    }

    /** A flag number as it was stored; 0 is not enabled. */
    public static int getFlagValue(int flagId) {
        return flagId;
    }

    /** Runs the load; a SecurityException is retried under the app's own identity. */
    public static Object call(ConfigurationLoadTask task) {
        try {
            return task.load();
        } catch (SecurityException e) {
            // A second SecurityException, or any other exception from either load, reaches the
            // caller.
            long token = Binder.clearCallingIdentity();
            try {
                return task.load();
            } finally {
                // finally restores the caller's identity even when the retry throws, so later
                // calls on this thread see the original caller.
                Binder.restoreCallingIdentity(token);
            }
        }
    }
}
