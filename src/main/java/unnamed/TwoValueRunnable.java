/*
 * Holds two untyped values and a kind chosen at construction, and run branches on kind. Cases 0 to
 * 3 do their work inline: stamping or clearing view tags, passing a cancellation from one future
 * to another, delivering a payload to one subscriber, and setting a themed button background.
 * Cases 4 to 7 and the default only pass the two values on to a static method of the matching
 * class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.Map;

import se.synenia.media.reader.activity.BaseFragmentActivity;
import se.synenia.media.reader.event.IssueUpdatedEvent;
import se.synenia.media.reader.job.FetchTitleGroupsJob;
import se.synenia.media.reader.job.FetchTitlesJob;
import se.synenia.media.reader.pushmessages.PrenlyPushMessagesProvider;
import se.synenia.media.reader.utils.analytics.Analytics;

/**
 * Runs one of several unrelated actions chosen by kind. The fields first and second are cast to
 * the types that case expects, so kind and argument order must match at construction.
 */
public final class TwoValueRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Parameters come in the order first, second, kind, which is not the order the fields are
     * declared in.
     */
    public TwoValueRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // When not -1, p and q are used as setTag keys, so they must be resource ids or
                // setTag throws IllegalArgumentException.
                androidx.constraintlayout.motion.widget.c tagSource = (androidx.constraintlayout.motion.widget.c) this.first;
                View[] views = (View[]) this.second;
                // A value of -1 skips the step. The same nanoTime call is made per view, so views
                // get slightly different stamps.
                if (tagSource.p != -1) {
                    for (View view : views) {
                        view.setTag(tagSource.p, Long.valueOf(System.nanoTime()));
                    }
                }
                // The q pass runs after the p pass, so when p equals q every view ends with a null
                // tag under that key.
                if (tagSource.q != -1) {
                    for (View view : views) {
                        view.setTag(tagSource.q, null);
                    }
                }
                return;
            }
            case 1: {
                WorkRunner runner = (WorkRunner) this.first;
                // second is cancelled through a BaseFuture cast, so it must be one; any state that
                // is not a CancelledState leaves it untouched.
                ObservableFuture future = (ObservableFuture) this.second;
                // Passes a cancellation on: if the runner's result was cancelled, the given future
                // is cancelled with interrupt.
                if (runner.resultFuture.state instanceof BaseFuture.CancelledState) {
                    ((BaseFuture) future).cancel(true);
                }
                return;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) this.first;
                // Only the entry's key is used, as the Subscriber; the entry's value is ignored.
                Payload payload = (Payload) this.second;
                ((Subscriber) entry.getKey()).deliver(payload);
                return;
            }
            case 3: {
                View button = (Button) this.first;
                // The Button cast checks the type, but the value is kept as View since only
                // setBackground is called.
                ThemeResources themeResources = (ThemeResources) this.second;
                // Both checks throw before the background is touched if either argument is null.
                Intrinsics.checkNotNullParameter(button, "$this_applyTheme");
                Intrinsics.checkNotNullParameter(themeResources, "$themeProvider");
                // getValue's result is cast to GradientDrawable, so the theme must supply that
                // drawable type.
                button.setBackground((GradientDrawable) themeResources.buttonBackground.getValue());
                return;
            }
            case 4:
                BaseFragmentActivity.onIssueUpdated((BaseFragmentActivity) this.first, (IssueUpdatedEvent) this.second);
                return;
            case 5:
                FetchTitleGroupsJob.onFetchFailed((FetchTitleGroupsJob) this.first, (Exception) this.second);
                return;
            case 6:
                FetchTitlesJob.onFetchFailed((FetchTitlesJob) this.first, (Exception) this.second);
                return;
            case 7:
                // Here first is the String and second the provider, the reverse of cases 4 to 6,
                // where first is an instance of the class that handles it.
                PrenlyPushMessagesProvider.handleValue((String) this.first, (PrenlyPushMessagesProvider) this.second);
                return;
            // Every kind outside 0 to 7 lands here, so first must be a Bundle and second a
            // Context.
            default:
                Analytics.logBundle((Bundle) this.first, (Context) this.second);
                return;
        }
    }
}
