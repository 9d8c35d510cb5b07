/*
 * Hosts a spread of two attachment strips, left and right, built from one adapter item. init
 * stores the item and scroll position in a persistent member before the view exists. onCreateView
 * reads that member back, restoring it from the saved bundle when init was not run, and hands each
 * side its own attachment list. Several lifecycle callbacks, and the strips' thumbnail callbacks,
 * call requestFullLayout so the strips are laid out again as images arrive.
 */
package se.synenia.media.reader.replica;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.R;
import se.synenia.media.reader.adapter.ReplicaAdapter;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.utils.ActivityLifecycleIndependentDataCache;

public class ReplicaAttachmentsFragment extends BaseFragment {
	private static final String TAG = ReplicaAttachmentsFragment.class.getSimpleName();

	private ReplicaPersistentMember persistentMember = null;
	private LinearLayout root = null;
	private ReplicaAttachmentsView leftAttachmentsView = null;
	private ReplicaAttachmentsView rightAttachmentsView = null;

	public static ReplicaAttachmentsFragment newInstance(ReplicaAdapter.Item item, int scrollPosition, boolean fromStartPage) {
		ReplicaAttachmentsFragment replicaAttachmentsFragment = new ReplicaAttachmentsFragment();
		replicaAttachmentsFragment.init(item, scrollPosition, fromStartPage);
		return replicaAttachmentsFragment;
	}

	/**
	 * Sets the gap between the two strips. If either strip is hidden, both lose their padding;
	 * otherwise each gets a gap on the side facing the other, scaled from the taller strip, e.g. a
	 * height of 2000 gives ceil(1.5) = 2 px.
	 */
	private void resetPadding() {
		if (leftAttachmentsView == null || rightAttachmentsView == null) {
			return;
		}

		if (leftAttachmentsView.getVisibility() == View.GONE || rightAttachmentsView.getVisibility() == View.GONE) {
			leftAttachmentsView.setPadding(0, 0, 0, 0);
			rightAttachmentsView.setPadding(0, 0, 0, 0);
			return;
		}

		int height = Math.max(0, leftAttachmentsView.getMeasuredHeight());
		height = Math.max(height, rightAttachmentsView.getMeasuredHeight());
		int padding = (int) Math.ceil((double) height * 0.00075);

		leftAttachmentsView.setPadding(0, 0, padding, 0);
		rightAttachmentsView.setPadding(padding, 0, 0, 0);
	}

	/**
	 * Any failure, for instance while building the persistent member, is only logged; the member
	 * then stays null and onCreateView falls back to the saved bundle.
	 */
	public void init(ReplicaAdapter.Item item, int scrollPosition, boolean fromStartPage) {
		try {
			persistentMember = ReplicaPersistentMember.fromId(item.getContextIssueIdentifier(), item.getPosition(), fromStartPage);
			persistentMember.setItem(item);
			persistentMember.setScrollPosition(scrollPosition);
		} catch (Exception x) {
			Log.e(TAG, Log.getStackTraceString(x));
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestFullLayout(root);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		try {
			View v = inflater.inflate(R.layout.fragment_replica_attachments_spread, container, false);
			root = (LinearLayout) v.findViewById(R.id.replica_attachments_spread_root_layout);
			leftAttachmentsView = (ReplicaAttachmentsView) v.findViewById(R.id.left_attachments_page_view);
			rightAttachmentsView = (ReplicaAttachmentsView) v.findViewById(R.id.right_attachments_page_view);

			if (persistentMember == null) {
				persistentMember = ReplicaPersistentMember.fromBundle(savedInstanceState);
			}

			ReplicaAdapter.Item item = persistentMember.getItem();

			// Without an item, the inflated layout is returned with its strips left uninitialised.
			if (item == null) {
				return v;
			}

			IssueIdentifier contextIssueIdentifier = item.getSourceIssue().getIdentifier();

			// Both strips get the source issue's identifier, so that each strip can tell which
			// attachment is the issue already open.
			leftAttachmentsView.init(contextIssueIdentifier, item.getAttachments1(), this);
			rightAttachmentsView.init(contextIssueIdentifier, item.getAttachments2(), this);

			resetPadding();

			return v;
		} catch (Exception x) {
			Log.e(TAG, Log.getStackTraceString(x));
			return null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each strip removes its own pending thumbnail jobs from the activity's queue.
		leftAttachmentsView.destroy();
		rightAttachmentsView.destroy();
		System.gc();
		persistentMember = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		requestFullLayout(root);
	}

	public void requestFullLayout() {
		requestFullLayout(root);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		requestFullLayout(root);
	}

	/**
	 * Requests a layout pass on the view and then, recursively, on every child that is not GONE.
	 */
	private void requestFullLayout(View v) {
		if (v == null) {
			return;
		}

		v.requestLayout();

		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int childCount = group.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				View child = group.getChildAt(i);
				if (child.getVisibility() != View.GONE) {
					requestFullLayout(child);
				}
			}
		}
	}

	@Override
	public void finalize() {
		// Removes this fragment from ActivityLifecycleIndependentDataCache when the object is
		// collected.
		ActivityLifecycleIndependentDataCache.removeMember(this);
	}

	@NonNull
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}
}
