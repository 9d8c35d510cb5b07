/*
 * Packs a target, an argument and an integer kind into one Runnable so a single class can carry
 * many different deferred calls, and run() switches on kind to cast target and arg to the types
 * that case expects. Kinds 0 to 4 do their work inline: notifying state listeners, feeding a
 * lazily filled provider set, handing an intent to a handler, running a producer into a result
 * callback, and fanning a consent event out to its listeners. Kinds 5 to 10 pass the pair to a
 * static helper, and every other kind refreshes an issue thumbnail. The casts rely on each creator
 * pairing a kind with the matching objects.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.Event;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.HidePreferencesEvent;
import io.didomi.sdk.events.InitializationEventListener;
import io.didomi.sdk.events.LanguageUpdateFailedEvent;
import io.didomi.sdk.events.LanguageUpdatedEvent;
import io.didomi.sdk.events.NoticeClickAgreeEvent;
import io.didomi.sdk.events.NoticeClickDisagreeEvent;
import io.didomi.sdk.events.NoticeClickMoreInfoEvent;
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent;
import io.didomi.sdk.events.NoticeClickViewVendorsEvent;
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent;
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent;
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent;
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent;
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent;
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent;
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent;
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent;
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent;
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent;
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent;
import io.didomi.sdk.events.ReadyEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.ShowPreferencesEvent;
import io.didomi.sdk.events.SyncDoneEvent;
import io.didomi.sdk.events.SyncErrorEvent;
import io.didomi.sdk.functionalinterfaces.DidomiEventListener;

import java.util.Iterator;
import java.util.List;

import se.synenia.domain.model.Destination;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.net.DataResult;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.fragment.WebFragment;
import se.synenia.media.reader.job.FetchIssueMetaJob;
import se.synenia.media.reader.job.FetchTitlesJob;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.widget.startpage.LatestIssueHeaderStartPageComponent;
import se.synenia.media.reader.widget.startpage.SingleIssueStartPageComponent;

public final class DispatchRunnable implements Runnable {
	/**
	 * Second operand of the call; its type depends on kind, and for kind 8 it holds the job rather
	 * than the list.
	 */
	public final Object arg;

	/**
	 * Object the call acts on, cast to a different type in each case of run().
	 */
	public final Object target;

	/**
	 * Selects the case in run(); any value outside 0 to 10 reaches the thumbnail refresh after the
	 * switch.
	 */
	public final int kind;

	/**
	 * A kind paired with objects of the wrong types is only noticed when run() executes, as a
	 * ClassCastException from the cast in that case.
	 */
	public DispatchRunnable(Object target, Object arg, int kind) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				// For kind 0, target must be a List of StateListener objects and arg the
				// StateHolder whose state is broadcast.
				final Iterable<?> listeners = (List<?>) target;
				final StateHolder holder = (StateHolder) arg;

				Iterator<?> stateIterator = listeners.iterator();

				// Walks the live list, reading holder.state afresh for each listener; an empty
				// list notifies nobody.
				while (stateIterator.hasNext()) {
					((StateListener) stateIterator.next()).onStateChanged(holder.state);
				}

				return;
			case 1:
				// The set is either still collecting providers, with values null, or already holds
				// materialised values.
				final LazyProviderSet providerSet = (LazyProviderSet) target;
				final ValueProvider provider = (ValueProvider) arg;
				// Locking on the set keeps the null check and the add together against other code
				// locking the same set, so a provider is not queued after values has been filled.
				synchronized (providerSet) {
					if (providerSet.values == null) {
						// Not yet materialised: the provider is queued and its get() is not called
						// now.
						providerSet.pendingProviders.add(provider);
					} else {
						// Already materialised: the provider is resolved immediately and its value
						// appended.
						providerSet.values.add(provider.get());
					}
				}

				return;
			case 2:
				IntentHandler intentHandler = (IntentHandler) target;
				Intent intent = (Intent) arg;
				intentHandler.handle(intent);
				return;
			case 3:
				final ResultProducer producer = (ResultProducer) target;
				ResultCallback callback = (ResultCallback) arg;

				// Both produce() and onResult() run inside the try, so an Exception thrown by
				// either one reaches onError; an Error is not caught.
				try {
					callback.onResult(producer.produce());
				} catch (Exception e) {
					callback.onError(e);
				}

				return;

			case 4:
				final EventDispatcher dispatcher = (EventDispatcher) target;
				Event event = (Event) arg;

				// Iterate over a copy so listeners can be removed while dispatching
				for (Iterator iterator = CollectionHelpers.copyToList(dispatcher.listeners).iterator(); iterator.hasNext();) {
					// Each listener gets at most one call, because the chain stops at the first
					// event type that matches; an event of none of these types calls no listener
					// method.
					DidomiEventListener listener = (DidomiEventListener) iterator.next();
					if (event instanceof ConsentChangedEvent) {
						listener.consentChanged((ConsentChangedEvent) event);
					} else if (event instanceof HideNoticeEvent) {
						listener.hideNotice((HideNoticeEvent) event);
					} else if (event instanceof ReadyEvent) {
						listener.ready((ReadyEvent) event);
					} else if (event instanceof ShowNoticeEvent) {
						listener.showNotice((ShowNoticeEvent) event);
					} else if (event instanceof HidePreferencesEvent) {
						listener.hidePreferences((HidePreferencesEvent) event);
					} else if (event instanceof ShowPreferencesEvent) {
						listener.showPreferences((ShowPreferencesEvent) event);
					} else if (event instanceof NoticeClickAgreeEvent) {
						listener.noticeClickAgree((NoticeClickAgreeEvent) event);
					} else if (event instanceof NoticeClickDisagreeEvent) {
						listener.noticeClickDisagree((NoticeClickDisagreeEvent) event);
					} else if (event instanceof NoticeClickViewVendorsEvent) {
						listener.noticeClickViewVendors((NoticeClickViewVendorsEvent) event);
					} else if (event instanceof NoticeClickMoreInfoEvent) {
						listener.noticeClickMoreInfo((NoticeClickMoreInfoEvent) event);
					} else if (event instanceof NoticeClickPrivacyPolicyEvent) {
						listener.noticeClickPrivacyPolicy((NoticeClickPrivacyPolicyEvent) event);
					} else if (event instanceof PreferencesClickAgreeToAllEvent) {
						listener.preferencesClickAgreeToAll((PreferencesClickAgreeToAllEvent) event);
					} else if (event instanceof PreferencesClickDisagreeToAllEvent) {
						listener.preferencesClickDisagreeToAll((PreferencesClickDisagreeToAllEvent) event);
					} else if (event instanceof PreferencesClickPurposeAgreeEvent) {
						listener.preferencesClickPurposeAgree((PreferencesClickPurposeAgreeEvent) event);
					} else if (event instanceof PreferencesClickPurposeDisagreeEvent) {
						listener.preferencesClickPurposeDisagree((PreferencesClickPurposeDisagreeEvent) event);
					} else if (event instanceof PreferencesClickCategoryAgreeEvent) {
						listener.preferencesClickCategoryAgree((PreferencesClickCategoryAgreeEvent) event);
					} else if (event instanceof PreferencesClickCategoryDisagreeEvent) {
						listener.preferencesClickCategoryDisagree((PreferencesClickCategoryDisagreeEvent) event);
					} else if (event instanceof PreferencesClickViewVendorsEvent) {
						listener.preferencesClickViewVendors((PreferencesClickViewVendorsEvent) event);
					} else if (event instanceof PreferencesClickViewPurposesEvent) {
						listener.preferencesClickViewPurposes((PreferencesClickViewPurposesEvent) event);
					} else if (event instanceof PreferencesClickSaveChoicesEvent) {
						listener.preferencesClickSaveChoices((PreferencesClickSaveChoicesEvent) event);
					} else if (event instanceof PreferencesClickVendorAgreeEvent) {
						listener.preferencesClickVendorAgree((PreferencesClickVendorAgreeEvent) event);
					} else if (event instanceof PreferencesClickVendorDisagreeEvent) {
						listener.preferencesClickVendorDisagree((PreferencesClickVendorDisagreeEvent) event);
					} else if (event instanceof PreferencesClickVendorSaveChoicesEvent) {
						listener.preferencesClickVendorSaveChoices((PreferencesClickVendorSaveChoicesEvent) event);
					} else if (event instanceof PreferencesClickAgreeToAllPurposesEvent) {
						listener.preferencesClickAgreeToAllPurposes((PreferencesClickAgreeToAllPurposesEvent) event);
					} else if (event instanceof PreferencesClickDisagreeToAllPurposesEvent) {
						listener.preferencesClickDisagreeToAllPurposes((PreferencesClickDisagreeToAllPurposesEvent) event);
					} else if (event instanceof PreferencesClickResetAllPurposesEvent) {
						listener.preferencesClickResetAllPurposes((PreferencesClickResetAllPurposesEvent) event);
					} else if (event instanceof PreferencesClickAgreeToAllVendorsEvent) {
						listener.preferencesClickAgreeToAllVendors((PreferencesClickAgreeToAllVendorsEvent) event);
					} else if (event instanceof PreferencesClickDisagreeToAllVendorsEvent) {
						listener.preferencesClickDisagreeToAllVendors((PreferencesClickDisagreeToAllVendorsEvent) event);
					} else if (event instanceof ErrorEvent) {
						listener.error((ErrorEvent) event);
					} else if (event instanceof SyncDoneEvent) {
						listener.syncDone((SyncDoneEvent) event);
					} else if (event instanceof SyncErrorEvent) {
						listener.syncError((SyncErrorEvent) event);
					} else if (event instanceof LanguageUpdatedEvent) {
						listener.languageUpdated((LanguageUpdatedEvent) event);
					} else if (event instanceof LanguageUpdateFailedEvent) {
						listener.languageUpdateFailed((LanguageUpdateFailedEvent) event);
					}

					// Initialization listeners are dropped once the SDK is ready or has failed
					boolean initializationFinished = event instanceof ReadyEvent || event instanceof ErrorEvent;
					// This check runs for every listener even when no method matched; it edits
					// dispatcher.listeners while the loop walks the copy, so the removed listener
					// has still received this event.
					if (initializationFinished && listener instanceof InitializationEventListener) {
						dispatcher.listeners.remove(listener);
					}
				}

				return;
			case 5:
				// Kinds 5 to 10 hand off to static helpers on the target's class, passing the
				// target first and the argument second.
				StartPageActivity.openTitleDestinationFor((StartPageActivity) target, (Destination.Title) arg);
				return;
			case 6:
				WebFragment.loadUrlInView((WebFragment) target, (WebView) arg);
				return;
			case 7:
				FetchIssueMetaJob.notifyFetchedFromResult((FetchIssueMetaJob) target, (DataResult) arg);
				return;
			case 8:
				// Here arg holds the job and target the list, as the second constructor stores
				// them, so the helper gets the job first.
				FetchTitlesJob.deliverOnlineResult((FetchTitlesJob) arg, (List) target);
				return;
			case 9:
				SettingsFragment.showSupportCode((SettingsFragment) target, (DataResult) arg);
				return;
			case 10:
				LatestIssueHeaderStartPageComponent.postBlurredBackground((LatestIssueHeaderStartPageComponent) target, (Bitmap) arg);
				return;
			default:
		}

		// Reached by every kind the switch does not return from, that is any value other than 0 to
		// 10.
		SingleIssueStartPageComponent.refreshThumbnail((SingleIssueStartPageComponent) target, (IssueInfo) arg);
	}

	/**
	 * Builds a kind 8 runnable; putting the job in arg and the titles in target is exactly what
	 * case 8 casts back.
	 */
	public DispatchRunnable(FetchTitlesJob job, List titles) {
		this.kind = 8;
		this.arg = job;
		this.target = titles;
	}
}
