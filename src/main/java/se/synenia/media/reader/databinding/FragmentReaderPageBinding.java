/*
 * Binds the fragment_reader_page layout, rooted at a ReaderPageLayout, to typed fields. inflate
 * builds the tree and hands the root to bind. bind resolves eight children by id: the
 * child-article container, layout and horizontal scroll view, the divider, the fragment container,
 * the part-articles label, the slideshow pager and the text scroll view. It then passes them to
 * the private constructor. readerPageLayout is the root itself, so it and getRoot() refer to one
 * object. Every path to an instance goes through bind, which throws on the first child it cannot
 * find, so no field of a constructed binding is null.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;
import se.synenia.media.reader.widget.ReaderPageLayout;
import se.synenia.media.reader.widget.ReaderViewPager;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class FragmentReaderPageBinding implements HasRootView {
  @NonNull
  private final ReaderPageLayout rootView;

  @NonNull
  public final LinearLayout childArticleContainer;

  @NonNull
  public final RelativeLayout childArticleLayout;

  @NonNull
  public final HorizontalScrollView childArticleScrollView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final TextView partArticles;

  @NonNull
  public final ReaderPageLayout readerPageLayout;

  @NonNull
  public final ReaderViewPager slideshowPager;

  @NonNull
  public final ScrollView textScrollView;

  private FragmentReaderPageBinding(@NonNull ReaderPageLayout rootView,
      @NonNull LinearLayout childArticleContainer, @NonNull RelativeLayout childArticleLayout,
      @NonNull HorizontalScrollView childArticleScrollView, @NonNull View divider,
      @NonNull LinearLayout fragmentContainer, @NonNull TextView partArticles,
      @NonNull ReaderPageLayout readerPageLayout, @NonNull ReaderViewPager slideshowPager,
      @NonNull ScrollView textScrollView) {
    this.rootView = rootView;
    this.childArticleContainer = childArticleContainer;
    this.childArticleLayout = childArticleLayout;
    this.childArticleScrollView = childArticleScrollView;
    this.divider = divider;
    this.fragmentContainer = fragmentContainer;
    this.partArticles = partArticles;
    this.readerPageLayout = readerPageLayout;
    this.slideshowPager = slideshowPager;
    this.textScrollView = textScrollView;
  }

  @Override
  @NonNull
  public ReaderPageLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params suited to the
    // parent, while attachment is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_reader_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three child-article views are looked up first, so if the whole child-article block is
      // missing, the error names child_article_container.
      id = R.id.child_article_container;
      LinearLayout childArticleContainer = (LinearLayout) ColorParser.findOptionalView(rootView, id);
      if (childArticleContainer == null) {
        break missingId;
      }

      id = R.id.child_article_layout;
      RelativeLayout childArticleLayout = (RelativeLayout) ColorParser.findOptionalView(rootView, id);
      if (childArticleLayout == null) {
        break missingId;
      }

      id = R.id.child_article_scroll_view;
      HorizontalScrollView childArticleScrollView =
          (HorizontalScrollView) ColorParser.findOptionalView(rootView, id);
      if (childArticleScrollView == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so its lookup accepts any view type.
      View divider = ColorParser.findOptionalView(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = (LinearLayout) ColorParser.findOptionalView(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.part_articles;
      TextView partArticles = (TextView) ColorParser.findOptionalView(rootView, id);
      if (partArticles == null) {
        break missingId;
      }

      // readerPageLayout sits between the lookups but is taken from the root, not searched by id.
      // A root that is not a ReaderPageLayout throws ClassCastException here, and only after the
      // first six children are found.
      ReaderPageLayout readerPageLayout = (ReaderPageLayout) rootView;

      // This resource id is slideshowPager, in camel case unlike the other ids here. The layout
      // must use that exact name, or this lookup fails and the message names it.
      id = R.id.slideshowPager;
      ReaderViewPager slideshowPager = (ReaderViewPager) ColorParser.findOptionalView(rootView, id);
      if (slideshowPager == null) {
        break missingId;
      }

      id = R.id.text_scroll_view;
      ScrollView textScrollView = (ScrollView) ColorParser.findOptionalView(rootView, id);
      if (textScrollView == null) {
        break missingId;
      }

      return new FragmentReaderPageBinding((ReaderPageLayout) rootView, childArticleContainer,
          childArticleLayout, childArticleScrollView, divider, fragmentContainer, partArticles,
          readerPageLayout, slideshowPager, textScrollView);
    }
    // id holds the failed lookup. For example, with text_scroll_view absent and everything else
    // present, the message ends in id/text_scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
