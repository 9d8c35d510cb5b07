/*
 * Binds the fragment_html_page layout, a RelativeLayout holding a WebView and a ProgressBar.
 * inflate creates the tree, and bind resolves the two children by id before building the binding.
 * htmlPageLayout is the root view itself, the same object that getRoot() returns.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentHtmlPageBinding implements HasRootView {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout htmlPageLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private FragmentHtmlPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout htmlPageLayout, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.htmlPageLayout = htmlPageLayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHtmlPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHtmlPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_html_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHtmlPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // htmlPageLayout needs no lookup because it is the root; only the cast to RelativeLayout can
      // fail here.
      RelativeLayout htmlPageLayout = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ColorParser.findOptionalView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) ColorParser.findOptionalView(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentHtmlPageBinding((RelativeLayout) rootView, htmlPageLayout, progressBar,
          webView);
    }
    // progress_bar is looked up first, so if both children are absent, only progress_bar is named.
    // The exception is a NullPointerException carrying the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
