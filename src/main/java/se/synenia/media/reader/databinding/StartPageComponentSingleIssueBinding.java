/*
 * Binds the start page's single-issue component. inflate loads the layout, and bind looks up nine
 * children by ID, casts each to its widget type and builds the binding. The ConstraintLayout root
 * is reused as relativeLayout2, so that field and getRoot return the same view. The first absent
 * child ends bind with a NullPointerException that names the ID.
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
import se.synenia.media.reader.widget.AutoResizeTextView;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class StartPageComponentSingleIssueBinding implements HasRootView {
  private final ConstraintLayout rootView;

  public final AutoResizeTextView bodyTextView;

  public final View cornerDownloadBackground;

  public final ImageView downloadIssueButton;

  public final ProgressBar downloadProgressBar;

  public final AutoResizeTextView headerTextView;

  public final ImageView issueRemoveDownload;

  /**
   * Typed as ImageView, and bind casts the read_button child to it. A differently typed view with
   * that ID fails with ClassCastException.
   */
  public final ImageView readButton;

  /**
   * Not a separate child: bind sets it to the root view itself.
   */
  public final ConstraintLayout relativeLayout2;

  public final TextView subheaderTextView;

  public final ImageView thumbnailImage;

  private StartPageComponentSingleIssueBinding(ConstraintLayout rootView,
      AutoResizeTextView bodyTextView, View cornerDownloadBackground,
      ImageView downloadIssueButton, ProgressBar downloadProgressBar,
      AutoResizeTextView headerTextView, ImageView issueRemoveDownload, ImageView readButton,
      ConstraintLayout relativeLayout2, TextView subheaderTextView, ImageView thumbnailImage) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.cornerDownloadBackground = cornerDownloadBackground;
    this.downloadIssueButton = downloadIssueButton;
    this.downloadProgressBar = downloadProgressBar;
    this.headerTextView = headerTextView;
    this.issueRemoveDownload = issueRemoveDownload;
    this.readButton = readButton;
    this.relativeLayout2 = relativeLayout2;
    this.subheaderTextView = subheaderTextView;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static StartPageComponentSingleIssueBinding inflate(LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  public static StartPageComponentSingleIssueBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only because attachToRoot is false. The view is added by hand
    // below when asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.start_page_component_single_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StartPageComponentSingleIssueBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.body_text_view;
      AutoResizeTextView bodyTextView =
          (AutoResizeTextView) ColorParser.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.corner_download_background;
      // Stored as a plain View with no cast, so only presence is required.
      View cornerDownloadBackground = ColorParser.findChildViewById(rootView, id);
      if (cornerDownloadBackground == null) {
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

      id = R.id.header_text_view;
      AutoResizeTextView headerTextView =
          (AutoResizeTextView) ColorParser.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.issue_remove_download;
      ImageView issueRemoveDownload = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (issueRemoveDownload == null) {
        break missingId;
      }

      id = R.id.read_button;
      ImageView readButton = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      // The root cast sits after the read_button lookup. A root that is not a ConstraintLayout,
      // but passes the first seven checks, throws ClassCastException before subheader_text_view is
      // tried.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.subheader_text_view;
      TextView subheaderTextView = (TextView) ColorParser.findChildViewById(rootView, id);
      if (subheaderTextView == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // rootView is cast again for the root argument; relativeLayout2 already holds the same
      // object.
      return new StartPageComponentSingleIssueBinding((ConstraintLayout) rootView, bodyTextView,
          cornerDownloadBackground, downloadIssueButton, downloadProgressBar, headerTextView,
          issueRemoveDownload, readButton, relativeLayout2, subheaderTextView, thumbnailImage);
    }
    // For example, with subheader_text_view absent, id is R.id.subheader_text_view and
    // thumbnail_image is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
