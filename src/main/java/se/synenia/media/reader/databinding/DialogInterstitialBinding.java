/*
 * Binds the views of R.layout.dialog_interstitial, a LinearLayout root with a close button, a
 * title, a Toolbar and a WebView, to public final fields. Either inflate overload inflates the
 * layout and passes its root to bind, which builds the binding only after every required child is
 * found. The root is stored twice, as rootView and as mainContainer. A missing child ends binding
 * with a NullPointerException that names its resource.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class DialogInterstitialBinding implements HasRootView {
  private final LinearLayout rootView;

  public final ImageButton closeButton;

  /**
   * This refers to the same object as rootView, and getRoot returns it too.
   */
  public final LinearLayout mainContainer;

  public final TextView titleLabelInterstitial;

  public final Toolbar topBar;

  public final WebView webViewInterstitial;

  private DialogInterstitialBinding(@NonNull LinearLayout rootView,
                                    @NonNull ImageButton closeButton,
                                    @NonNull LinearLayout mainContainer,
                                    @NonNull TextView titleLabelInterstitial,
                                    @NonNull Toolbar topBar,
                                    @NonNull WebView webViewInterstitial) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mainContainer = mainContainer;
    this.titleLabelInterstitial = titleLabelInterstitial;
    this.topBar = topBar;
    this.webViewInterstitial = webViewInterstitial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root for it, while false defers attaching to
    // the explicit addView; that call needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInterstitialBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root serves as mainContainer without a lookup or id, and this cast throws
      // ClassCastException at once, before title_label_interstitial is searched, if the root is
      // not a LinearLayout.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.title_label_interstitial;
      TextView titleLabelInterstitial = (TextView) ColorParser.findChildViewById(rootView, id);
      if (titleLabelInterstitial == null) {
        break missingId;
      }

      // The result is cast to the androidx Toolbar, so a layout using the platform Toolbar class
      // would fail this cast.
      id = R.id.top_bar;
      Toolbar topBar = (Toolbar) ColorParser.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.web_view_interstitial;
      WebView webViewInterstitial = (WebView) ColorParser.findChildViewById(rootView, id);
      if (webViewInterstitial == null) {
        break missingId;
      }

      return new DialogInterstitialBinding((LinearLayout) rootView, closeButton, mainContainer,
          titleLabelInterstitial, topBar, webViewInterstitial);
    }
    // Only a break leads here; the resource name of the last id tried becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
