/*
 * Binds the fragment_reader_childarticle_card layout, whose root is a ReaderChildArticleView. bind
 * resolves the gradient view, image view, inner RelativeLayout, reading-time label and text view
 * by id, and the private constructor stores them together with the root. inflate and bind are the
 * only ways to get an instance, and both end in bind's checks, so every field is non-null once the
 * binding is constructed.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.ReaderChildArticleView;
import se.synenia.media.reader.widget.ReaderPageLayoutImageView;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentReaderChildarticleCardBinding implements HasRootView {
  @NonNull
  private final ReaderChildArticleView rootView;

  @NonNull
  public final View gradientView;

  @NonNull
  public final ReaderPageLayoutImageView imageView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView readingTimeLabel;

  @NonNull
  public final TextView textView;

  private FragmentReaderChildarticleCardBinding(@NonNull ReaderChildArticleView rootView,
      @NonNull View gradientView, @NonNull ReaderPageLayoutImageView imageView,
      @NonNull RelativeLayout layout, @NonNull TextView readingTimeLabel,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.gradientView = gradientView;
    this.imageView = imageView;
    this.layout = layout;
    this.readingTimeLabel = readingTimeLabel;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ReaderChildArticleView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderChildarticleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderChildarticleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. If attaching is asked for, it happens through
    // addView, so the inflated root, not the parent, goes to bind.
    View root = inflater.inflate(R.layout.fragment_reader_childarticle_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderChildarticleCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gradient_view;
      // gradient_view is kept as a plain View, so no cast is applied and any view type with that
      // id is accepted.
      View gradientView = ColorParser.findOptionalView(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ReaderPageLayoutImageView imageView =
          (ReaderPageLayoutImageView) ColorParser.findOptionalView(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = (RelativeLayout) ColorParser.findOptionalView(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.reading_time_label;
      TextView readingTimeLabel = (TextView) ColorParser.findOptionalView(rootView, id);
      if (readingTimeLabel == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = (TextView) ColorParser.findOptionalView(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast to ReaderChildArticleView is made last, so a root of another type passes all the
      // lookups and then fails here with ClassCastException.
      return new FragmentReaderChildarticleCardBinding((ReaderChildArticleView) rootView,
          gradientView, imageView, layout, readingTimeLabel, textView);
    }
    // For example, if image_view is absent while gradient_view exists, the break leaves id as
    // R.id.image_view and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
