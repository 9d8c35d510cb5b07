/*
 * Reports repository problems for the reader app. Both purchase error callbacks share one helper,
 * which first records a Sentry error event carrying the response code and then sends an analytics
 * event. Response parsing failures are captured in Sentry directly, and an invalid API token
 * produces no report at all. A single instance is exposed through INSTANCE.
 */
package se.synenia.media.reader.utils;

import io.sentry.Sentry;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

import se.synenia.media.reader.activity.SyneniaReaderApplication;
import se.synenia.media.reader.utils.analytics.Analytics;

import unnamed.AnalyticsProvider;
import unnamed.AppLogger;

public final class ReaderAnalyticsProvider implements AnalyticsProvider {
    private void sendPurchaseErrorAnalytics(int code) {
        Sentry.capture(new EventBuilder()
                .withMessage("Purchase error")
                .withLevel(Event.Level.ERROR)
                .withTimestamp(new Date())
                .withExtra("Purchase errorcode", code)
                .withExtra("Function", "handlePurchaseErrors")
        );

        // An analytics failure is logged and swallowed, so the purchase error call never throws
        // from here. The Sentry event has already been sent by this point.
        try {
            Analytics.sendPurchaseValidationError(SyneniaReaderApplication.getContext(), code);
        } catch (Exception e) {
            AppLogger.logger.logException(e, "Sending analytics event failed");
        }
    }

    @Override
    public void purchaseProductNotFound(int responseCode) {
        sendPurchaseErrorAnalytics(responseCode);
    }

    @Override
    public void purchaseResourceIdNotValid(int responseCode) {
        sendPurchaseErrorAnalytics(responseCode);
    }

    /**
     * Empty: an invalid API token is not reported.
     */
    @Override
    public void apiTokenInvalid() {
    }

    public void authenticationResponseParsingFailed(@NotNull Exception e) {
        Sentry.capture(e);
    }

    @NotNull
    public static final ReaderAnalyticsProvider INSTANCE = new ReaderAnalyticsProvider();

    private ReaderAnalyticsProvider() {
    }
}
