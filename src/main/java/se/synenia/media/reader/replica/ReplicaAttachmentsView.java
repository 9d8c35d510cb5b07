/*
 * Shows up to four attachment thumbnails of an issue in fixed image slots. init copies the
 * attachment list, gives each used slot a shadowed background, and queues an AttachmentJob on the
 * hosting ReplicaActivity to fetch that slot's thumbnail. It then hides the slots left over, and
 * hides the whole strip when the list is empty. Finished jobs post their bitmap to the main thread
 * and ask the parent fragment for a relayout, while destroy takes still-queued jobs for these
 * attachments off the activity's queue.
 */
package se.synenia.media.reader.replica;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import se.synenia.domain.model.InsertIssue;
import se.synenia.domain.model.IssueIdentifier;
import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.StartPageActivity;
import se.synenia.media.reader.drawable.BoxShadowDrawable;
import se.synenia.media.reader.job.FetchThumbnailJob;
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.ViewUtils;
import se.synenia.media.reader.utils.analytics.Analytics;

public class ReplicaAttachmentsView extends LinearLayout {
	/**
	 * Replaced on every init; isSameIssueJob reads it to recognise this strip's jobs.
	 */
	private final List<InsertIssue> attachments = new ArrayList<>();
	private ReplicaAttachmentsFragment parentFragment = null;

	public ReplicaAttachmentsView(Context context, @Nullable AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ReplicaAttachmentsView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}

	public ReplicaAttachmentsView(Context context) {
		super(context, null);
	}

	/**
	 * Callback for jobs removed in destroy; it does nothing with them.
	 */
	private static void discardJob(Runnable runnable) {

	}

	/**
	 * True only for an AttachmentJob whose issue identifier equals that of any attachment
	 * currently held; every other runnable stays in the queue.
	 */
	private boolean isSameIssueJob(Runnable runnable) {
		if ((runnable instanceof AttachmentJob)) {
			InsertIssue job = ((AttachmentJob) runnable).insertIssue;
			IssueIdentifier jobIssueIdentifier = job.getIssueIdentifier();
			for (InsertIssue insertIssue : attachments) {
				if (insertIssue.getIssueIdentifier().equals(jobIssueIdentifier)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Opens the attached issue in the context of the activity's issue and records the open in
	 * analytics with the values "replica" and "attachment".
	 */
	private static void openAttachment(ReplicaActivity replicaActivity, InsertIssue insertIssue) {
		IssueDownloadService.forIssue(replicaActivity.getContextIssueIdentifier(), insertIssue.getIssueIdentifier()).open();
		Analytics.sendIssueOpen(replicaActivity, insertIssue.getIssueIdentifier(), "replica", "attachment");
	}

	// The issue is opened from the start page once it has resumed, after this activity finishes.
	private static void openAttachmentAndFinish(ReplicaActivity replicaActivity, InsertIssue insertIssue, View clickedView) {
		StartPageActivity.runWhenResumed(
			() -> openAttachment(replicaActivity, insertIssue));
		replicaActivity.finish();
	}

	public void destroy() {
		// The context is cast to ReplicaActivity, so the strip has to live inside that activity.
		ReplicaActivity replicaActivity = (ReplicaActivity) getContext();
		if (replicaActivity != null) {
			replicaActivity.removeFromActivityThread(runnable -> isSameIssueJob(runnable), runnable -> discardJob(runnable));
		}
	}

	public void init(IssueIdentifier contextIssueIdentifier, List<InsertIssue> newAttachments, ReplicaAttachmentsFragment parentFragment) {
		// Set before any job is posted, because the thumbnail callbacks use it to request a
		// relayout.
		this.parentFragment = parentFragment;
		attachments.clear();
		if (newAttachments != null) {
			attachments.addAll(newAttachments);
		}

		// Slots are filled in attachment order, so i ends up counting the slots in use.
		ImageView[] attachmentImageViews = new ImageView[]{
				(ImageView) findViewById(R.id.slot1),
				(ImageView) findViewById(R.id.slot2),
				(ImageView) findViewById(R.id.slot3),
				(ImageView) findViewById(R.id.slot4)};

		if (attachments.isEmpty()) {
			setVisibility(GONE);
		} else {
			ReplicaActivity replicaActivity = (ReplicaActivity) getContext();
			int i = 0;

			for (InsertIssue insertIssue : attachments) {
				ImageView imageView = attachmentImageViews[i++];

				BoxShadowDrawable.StandardAdapter adapter = new BoxShadowDrawable.StandardAdapter(
						0,
						ViewUtils.dpToPx(4),
						ViewUtils.dpToPx(4)) {
					@Override
					public boolean[] queryEnabledSelectionEdges() {
						// The selection edge is drawn on all four sides only for the attachment
						// that is the issue already open.
						boolean selectEdges = contextIssueIdentifier.equals(insertIssue.getIssueIdentifier());
						selectionEdges[0] = selectEdges;
						selectionEdges[1] = selectEdges;
						selectionEdges[2] = selectEdges;
						selectionEdges[3] = selectEdges;
						return selectionEdges;
					}

					@Override
					public boolean[] queryEnabledShadowEdges() {
						// The shadow is drawn on every edge.
						shadowEdges[0] = true;
						shadowEdges[1] = true;
						shadowEdges[2] = true;
						shadowEdges[3] = true;
						return shadowEdges;
					}
				};
				int fromColor = 0xfff7f7f8;

				int _shadowColor = 0x40000000;

				int toColor = 0xff4a90e2;

				Drawable drawable = new BoxShadowDrawable(fromColor, _shadowColor, toColor, adapter);

				imageView.setBackground(drawable);
				// The thumbnail is fetched through the activity; until the job's callback delivers
				// a bitmap, the slot shows only its background.
				replicaActivity.postAttachmentJob(new AttachmentJob(this, insertIssue, imageView));
				// The attachment that is the currently open issue gets no click handler, so
				// tapping it does nothing.
				if (contextIssueIdentifier.equals(insertIssue.getIssueIdentifier()) == false) {
					View.OnClickListener onClickListener = clickedView -> openAttachmentAndFinish(replicaActivity, insertIssue, clickedView);
					imageView.setOnClickListener(onClickListener);
				}
			}

			// Disable views that are not used:
			for (int j = i; j < 4; ++j) {
				// Hides the slots after the last one filled, e.g. two attachments hide slots 3 and
				// 4.
				attachmentImageViews[j].setVisibility(GONE);
			}
		}
	}

	/**
	 * Fetches one attachment's thumbnail at a target size of 500 by 700 dp, and keeps the insert
	 * issue so that isSameIssueJob can match it.
	 */
	public static class AttachmentJob extends FetchThumbnailJob {
		public final InsertIssue insertIssue;
		public ImageView target;

		public AttachmentJob(ReplicaAttachmentsView replicaAttachmentsView, InsertIssue insertIssue, ImageView target) {
			super(insertIssue.getIssueIdentifier(),
					ViewUtils.dpToPx(500),
					ViewUtils.dpToPx(700),
					(key, bitmap) -> postThumbnailToMain(target, replicaAttachmentsView, key, bitmap),
					insertIssue.getThumbnail());
			this.target = target;
			this.insertIssue = insertIssue;
		}

		@Override
		public void onFailed() {

		}

		/**
		 * Makes the slot visible and relayouts the whole spread, since a new bitmap can change the
		 * slot's size.
		 */
		private static void setThumbnail(ImageView target, Bitmap bitmap, ReplicaAttachmentsView replicaAttachmentsView) {
			target.setImageBitmap(bitmap);
			target.setVisibility(View.VISIBLE);
			replicaAttachmentsView.parentFragment.requestFullLayout();
		}

		private static void postThumbnailToMain(ImageView target, ReplicaAttachmentsView replicaAttachmentsView, String key, Bitmap bitmap) {
			// All view changes for the thumbnail go through Dispatch onto the main thread,
			// whichever thread invokes the callback.
			Dispatch.async.main(() -> setThumbnail(target, bitmap, replicaAttachmentsView));
		}
	}
}
