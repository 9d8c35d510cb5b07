/*
 * Binds the start page's latest-issue list item. inflate loads the layout, and bind looks up nine
 * children by ID, casts each to its widget type and builds the binding. The root ConstraintLayout
 * is not searched for but reused as headerInfoContainer, so that field and getRoot are one object.
 * The first absent child ends bind with a NullPointerException naming it.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class StartPageComponentLatestIssueItemBinding implements HasRootView {
  private final ConstraintLayout rootView;

  public final View cornerDownloadBackground;

  public final TextView descriptionText;

  public final ImageView downloadIssueButton;

  public final ProgressBar downloadProgressBar;

  /**
   * Same view as rootView; no separate ID is searched for it.
   */
  public final ConstraintLayout headerInfoContainer;

  public final TextView infoText;

  public final ImageView issueRemoveDownload;

  public final TextView readButton;

  public final ImageView thumbnailImage;

  public final TextView titleText;

  private StartPageComponentLatestIssueItemBinding(ConstraintLayout rootView,
      View cornerDownloadBackground, TextView descriptionText, ImageView downloadIssueButton,
      ProgressBar downloadProgressBar, ConstraintLayout headerInfoContainer, TextView infoText,
      ImageView issueRemoveDownload, TextView readButton, ImageView thumbnailImage,
      TextView titleText) {
    this.rootView = rootView;
    this.cornerDownloadBackground = cornerDownloadBackground;
    this.descriptionText = descriptionText;
    this.downloadIssueButton = downloadIssueButton;
    this.downloadProgressBar = downloadProgressBar;
    this.headerInfoContainer = headerInfoContainer;
    this.infoText = infoText;
    this.issueRemoveDownload = issueRemoveDownload;
    this.readButton = readButton;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StartPageComponentLatestIssueItemBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  public static StartPageComponentLatestIssueItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params since attachToRoot is false. Attachment happens by hand
    // below, so a true attachToParent needs a non-null parent, and bind always sees the inflated
    // root.
    View root = inflater.inflate(R.layout.start_page_component_latest_issue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StartPageComponentLatestIssueItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.corner_download_background;
      // Stored uncast as View, so any view type with this ID is accepted.
      View cornerDownloadBackground = ColorParser.findChildViewById(rootView, id);
      if (cornerDownloadBackground == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.download_issue_button;
      ImageView downloadIssueButton = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (downloadIssueButton == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = (ProgressBar) ColorParser.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      // The cast is placed mid-sequence. If the four earlier children exist but the root is not a
      // ConstraintLayout, ClassCastException is thrown before info_text is checked. This step
      // never breaks to the missing-ID path.
      ConstraintLayout headerInfoContainer = (ConstraintLayout) rootView;

      id = R.id.info_text;
      TextView infoText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.issue_remove_download;
      ImageView issueRemoveDownload = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (issueRemoveDownload == null) {
        break missingId;
      }

      id = R.id.read_button;
      TextView readButton = (TextView) ColorParser.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ColorParser.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The second cast of rootView repeats the one done for headerInfoContainer, so both
      // constructor arguments are the same view.
      return new StartPageComponentLatestIssueItemBinding((ConstraintLayout) rootView,
          cornerDownloadBackground, descriptionText, downloadIssueButton, downloadProgressBar,
          headerInfoContainer, infoText, issueRemoveDownload, readButton, thumbnailImage,
          titleText);
    }
    // For example, with read_button absent, id is R.id.read_button and thumbnail_image and
    // title_text are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
