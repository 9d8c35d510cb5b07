/*
 * Wraps the document_fragment_quote layout, giving typed access to its RelativeLayout root, a
 * quotation-mark image view and a reader text view. inflate creates the tree and passes it to
 * bind. bind looks up both children by id and either returns a binding holding all three
 * references or throws a NullPointerException naming the absent id.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;
import se.synenia.media.reader.avg.AvgImageView;
import se.synenia.media.reader.widget.ReaderTextView;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class DocumentFragmentQuoteBinding implements HasRootView {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvgImageView quotationMark;

  @NonNull
  public final ReaderTextView textView;

  private DocumentFragmentQuoteBinding(@NonNull RelativeLayout rootView,
      @NonNull AvgImageView quotationMark, @NonNull ReaderTextView textView) {
    this.rootView = rootView;
    this.quotationMark = quotationMark;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentFragmentQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens afterwards with addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.document_fragment_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentFragmentQuoteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for failed lookups, and id is assigned before each lookup,
    // so the quotation mark is reported first if both children are absent.
    missingId: {
      id = R.id.quotation_mark;
      AvgImageView quotationMark = (AvgImageView) ColorParser.findOptionalView(rootView, id);
      if (quotationMark == null) {
        break missingId;
      }

      id = R.id.text_view;
      ReaderTextView textView = (ReaderTextView) ColorParser.findOptionalView(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrong root type surfaces as
      // ClassCastException only for otherwise complete layouts.
      return new DocumentFragmentQuoteBinding((RelativeLayout) rootView, quotationMark, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
