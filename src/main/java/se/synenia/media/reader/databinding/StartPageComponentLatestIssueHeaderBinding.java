/*
 * Binds the start page's latest-issue header layout. inflate loads the layout and passes its root
 * to bind. bind fetches thirteen children by ID in a fixed order, casts each to its expected
 * widget type and builds the binding from them. A binding exists only once all thirteen are found;
 * the first absent one ends bind with a NullPointerException naming that ID. All fields are final
 * and set once in the private constructor.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.AutoResizeTextView;

import unnamed.ColorParser;
import unnamed.HasRootView;

public final class StartPageComponentLatestIssueHeaderBinding implements HasRootView {
  /**
   * The inflated root, returned by getRoot. bind's final cast requires the layout root to be a
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final ImageView backgroundImage;

  /**
   * Kept as a plain View. bind does no cast for this field or cornerDownloadBackground, so any
   * view type carrying that ID is accepted.
   */
  public final View backgroundOverlay;

  public final View cornerDownloadBackground;

  public final AutoResizeTextView descriptionText;

  public final ImageView downloadIssueButton;

  public final ProgressBar downloadProgressBar;

  public final ConstraintLayout headerContainer;

  public final RelativeLayout headerInfoContainer;

  public final TextView infoText;

  public final ImageView issueRemoveDownload;

  public final TextView readButton;

  public final ImageView thumbnailImage;

  public final AutoResizeTextView titleText;

  private StartPageComponentLatestIssueHeaderBinding(RelativeLayout rootView,
      ImageView backgroundImage, View backgroundOverlay, View cornerDownloadBackground,
      AutoResizeTextView descriptionText, ImageView downloadIssueButton,
      ProgressBar downloadProgressBar, ConstraintLayout headerContainer,
      RelativeLayout headerInfoContainer, TextView infoText, ImageView issueRemoveDownload,
      TextView readButton, ImageView thumbnailImage, AutoResizeTextView titleText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.cornerDownloadBackground = cornerDownloadBackground;
    this.descriptionText = descriptionText;
    this.downloadIssueButton = downloadIssueButton;
    this.downloadProgressBar = downloadProgressBar;
    this.headerContainer = headerContainer;
    this.headerInfoContainer = headerInfoContainer;
    this.infoText = infoText;
    this.issueRemoveDownload = issueRemoveDownload;
    this.readButton = readButton;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StartPageComponentLatestIssueHeaderBinding inflate(LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  public static StartPageComponentLatestIssueHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attachToRoot is false. Adding
    // the view is done by hand below, so bind gets the inflated root, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.start_page_component_latest_issue_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StartPageComponentLatestIssueHeaderBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.background_image;
      // Each cast in this sequence assumes the layout's widget type. A child with the right ID but
      // another type throws ClassCastException instead of taking the missing-ID path.
      ImageView backgroundImage = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_overlay;
      // No cast: the result is stored as View, so only presence is checked for this ID.
      View backgroundOverlay = ColorParser.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.corner_download_background;
      View cornerDownloadBackground = ColorParser.findChildViewById(rootView, id);
      if (cornerDownloadBackground == null) {
        break missingId;
      }

      id = R.id.description_text;
      AutoResizeTextView descriptionText =
          (AutoResizeTextView) ColorParser.findChildViewById(rootView, id);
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

      id = R.id.header_container;
      ConstraintLayout headerContainer =
          (ConstraintLayout) ColorParser.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_info_container;
      RelativeLayout headerInfoContainer =
          (RelativeLayout) ColorParser.findChildViewById(rootView, id);
      if (headerInfoContainer == null) {
        break missingId;
      }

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
      AutoResizeTextView titleText = (AutoResizeTextView) ColorParser.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException here.
      return new StartPageComponentLatestIssueHeaderBinding((RelativeLayout) rootView,
          backgroundImage, backgroundOverlay, cornerDownloadBackground, descriptionText,
          downloadIssueButton, downloadProgressBar, headerContainer, headerInfoContainer, infoText,
          issueRemoveDownload, readButton, thumbnailImage, titleText);
    }
    // For example, if everything through header_info_container is found but info_text is absent,
    // id is R.id.info_text. The remaining four IDs (issue_remove_download, read_button,
    // thumbnail_image, title_text) are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // This path never returns a binding; the exception message carries the full resource name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
