/*
 * Each method casts target and argument to the types its own interface needs, then hands them,
 * plus that call's parameters, to a static method or a store lookup. The pair of types an instance
 * holds therefore fits only one interface, and calling any other method fails with
 * ClassCastException at the cast.
 */
package unnamed;

import android.content.Intent;

import com.google.firebase.messaging.EnhancedIntentService;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.IssueInfo;
import se.synenia.domain.model.IssueMetaData;
import se.synenia.domain.model.ReplicaSpread;
import se.synenia.media.reader.adapter.ReplicaAdapter;
import se.synenia.media.reader.ads.storage.AdsDbStorage;
import se.synenia.media.reader.utils.ArrayUtils;
import se.synenia.media.reader.utils.TwoArgFunction;
import se.synenia.media.reader.widget.startpage.CustomStringBuilder;
import se.synenia.media.reader.widget.startpage.IssueViewData;
import se.synenia.media.reader.widget.startpage.SingleIssueStartPageComponent;

/**
 * Shared callback that forwards each interface call to the target together with the bound argument.
 */
public final class ComponentCallback implements SyncGuard.Listener, CompletionListener, ArrayUtils.Converter,
		StorageCallback, CustomStringBuilder.OnDoneListener, TwoArgFunction {

	public final Object target;
	public final Object argument;

	public ComponentCallback(Object target, Object argument) {
		this.target = target;
		this.argument = argument;
	}

	@Override
	public Object computeResult() {
		// Loads the Request held in argument from the store of the RequestProcessor held in
		// target.
		return ((RequestProcessor) target).store.load((Request) argument);
	}

	@Override public void apply(Object p1, Object p2) {
		// Passes p1 and p2 after the component and IssueInfo; they must be an IssueIdentifier and
		// an IssueMetaData.
		SingleIssueStartPageComponent.postMetaDataUpdate((SingleIssueStartPageComponent) target,
				(IssueInfo) argument, (IssueIdentifier) p1, (IssueMetaData) p2);
	}

	@Override public Object convert(Object o) {
		// Each spread o becomes one item, built with the adapter in target and the int array in
		// argument.
		return ReplicaAdapter.createSpreadItem((ReplicaAdapter) target, (int[]) argument,
				(ReplicaSpread) o);
	}

	@Override public void onIntentHandled(PendingTask intentHandler) {
		EnhancedIntentService.a((EnhancedIntentService) target, (Intent) argument, intentHandler);
	}

	@Override public void onAdsStored(StorageResult ads) {
		AdsDbStorage.loadCachedInterstitialAd((AdsDbStorage) target, (String) argument, ads);
	}

	@Override public void onDone(String str) {
		IssueViewData.initPlainHeader((IssueViewData) target, (IssueViewData.Factory) argument, str);
	}
}
