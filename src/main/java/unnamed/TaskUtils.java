package unnamed;

import org.jetbrains.annotations.NotNull;

import se.synenia.domain.model.Favorites;
import se.synenia.domain.model.Me;
import se.synenia.domain.model.User;
import se.synenia.prenlyapi.api.model.BasicUserInfoTO;
import se.synenia.prenlyapi.api.model.MeTO;

/**
 * Maps the server's GET me answer to the domain Me.
 */
public final class TaskUtils {
    private TaskUtils() {
    }

    @NotNull
    public static Me toUserInfo(@NotNull MeTO meTO) {
        BasicUserInfoTO info = meTO.getBasicUserInfo();
        User user = new User(info.getUserId(), info.getCustomerNumber(), info.getEmail(), info.getTelephone(),
                info.getFirstname(), info.getSurname(), meTO.getMarketingCloudSubscriberKey());
        return new Me(meTO.isLoggedIn(), user, meTO.getGlobalEventData(), new Favorites(meTO.getFavoritesTO().getTitleIds()));
    }
}
