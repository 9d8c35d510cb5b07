/*
 * Provides typed references to the carousel RecyclerView, the description and header text, the
 * placeholder image and the root of the widget_carousel_component layout. The three-argument
 * inflate may add the root to a parent before handing it to bind. bind finds the four children in
 * order and throws naming the first missing one; the root ConstraintLayout is passed twice, so
 * rootView and widgetCarouselComponentRoot point at the same object.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class WidgetCarouselComponentBinding implements HasRootView {
    private final ConstraintLayout rootView;

    public final RecyclerView carouselView;

    public final TextView descriptionTextView;

    public final TextView headerTextView;

    public final ImageView placeholderImageview;

    /**
     * Same object as rootView, so any change made through either field affects the one root view.
     */
    public final ConstraintLayout widgetCarouselComponentRoot;

    private WidgetCarouselComponentBinding(ConstraintLayout rootView, RecyclerView carouselView, TextView descriptionTextView, TextView headerTextView, ImageView placeholderImageview, ConstraintLayout widgetCarouselComponentRoot) {
        this.rootView = rootView;
        this.carouselView = carouselView;
        this.descriptionTextView = descriptionTextView;
        this.headerTextView = headerTextView;
        this.placeholderImageview = placeholderImageview;
        this.widgetCarouselComponentRoot = widgetCarouselComponentRoot;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static WidgetCarouselComponentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it directly; the
     * single-argument overload passes null with false, avoiding that.
     */
    public static WidgetCarouselComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_carousel_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * id tracks the lookup in progress: carousel, description, header, placeholder. If, say, the
     * placeholder is missing, id still holds placeholder_imageview when the nested checks fall
     * through, and the exception names it.
     */
    public static WidgetCarouselComponentBinding bind(View rootView) {
        int id = R.id.carousel_view;
        RecyclerView carouselView = (RecyclerView)ColorParser.findViewById(rootView, id);
        if (carouselView != null) {
            id = R.id.description_text_view;
            TextView descriptionTextView = (TextView)ColorParser.findViewById(rootView, id);
            if (descriptionTextView != null) {
                id = R.id.header_text_view;
                TextView headerTextView = (TextView)ColorParser.findViewById(rootView, id);
                if (headerTextView != null) {
                    id = R.id.placeholder_imageview;
                    ImageView placeholderImageview = (ImageView)ColorParser.findViewById(rootView, id);
                    if (placeholderImageview != null) {
                        // The root layout is also exposed as widgetCarouselComponentRoot.
                        ConstraintLayout root = (ConstraintLayout) rootView;
                        return new WidgetCarouselComponentBinding(
                                root, carouselView, descriptionTextView, headerTextView, placeholderImageview, root
                        );
                    }
                }
            }
        }
        // Reached only when one lookup returned null; getResourceName turns the integer ID into
        // its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
