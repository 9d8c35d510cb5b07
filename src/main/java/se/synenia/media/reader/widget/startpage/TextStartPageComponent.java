/*
 * Shows a text block (header, body and a tinted separator) on the start page, using only the
 * params given to its constructor. create inflates a placeholder layout whose image depends on
 * device type and orientation, then calls setupContent straight away. That call inflates the
 * content, marks the component finished, removes the placeholder image and inserts the content as
 * the layout's first child. Until that removal, orientation events swap the placeholder image;
 * most other lifecycle hooks are empty.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import se.synenia.domain.model.startpage.TextStartPageComponentParams;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.event.OrientationChangedEvent;
import se.synenia.media.reader.utils.ColorMapperKt;


public class TextStartPageComponent extends StartPageProgressComponent {

    private static final String TAG = TextStartPageComponent.class.getSimpleName();
    private TextStartPageComponentParams params;
    /**
     * Set in create; setupContent does nothing until create has supplied it.
     */
    private Context context = null;
    private View placeholderLayout = null;
    private View contentView = null;
    private View.OnLayoutChangeListener viewChangeListener = null;

    public TextStartPageComponent(TextStartPageComponentParams textComponentParams) {
        params = textComponentParams;
    }

    /**
     * Chooses one of four drawables from two tests, the isTablet resource flag and landscape
     * versus any other orientation; portrait covers every non-landscape value.
     */
    private Drawable getPlaceholder() {
        Resources res = context.getResources();
        if (res.getBoolean(R.bool.isTablet)) {
            if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return res.getDrawable(se.synenia.media.reader.R.drawable.text_component_tablet_landscape);
            } else {
                return res.getDrawable(se.synenia.media.reader.R.drawable.text_component_tablet_portrait);
            }
        } else {
            if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return res.getDrawable(se.synenia.media.reader.R.drawable.text_component_phone_landscape);
            } else {
                return res.getDrawable(se.synenia.media.reader.R.drawable.text_component_phone_portrait);
            }
        }


    }

    @Override
    public View create(Context context, ViewGroup parent, StartPageView view, Bundle savedInstanceState, String prefix) {
        this.context = context;

        // Inflated without a parent; StartPageView adds the returned view to its container.
        placeholderLayout = LayoutInflater.from(context).inflate(se.synenia.media.reader.R.layout.start_page_component_placeholder_view, null, false);

        ImageView placeholder = (ImageView) placeholderLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
        placeholder.setImageDrawable(getPlaceholder());

        // Runs synchronously, so the placeholder image is already removed and the content added by
        // the time create returns.
        setupContent();

        return placeholderLayout;
    }

    @Override
    public boolean shouldAddToScrollView() {
        return true;
    }

    @Override
    public void invalidate() {

    }

    @Override
    public void hidePlaceholder() {
        // After the first removal this lookup returns null, so later calls do nothing.
        ImageView placeholder = (ImageView) placeholderLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
        if (placeholder != null) {
            placeholder.setImageDrawable(null);
            placeholder.removeOnLayoutChangeListener(viewChangeListener);
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
    }

    @Override
    public void onDestroyEntry() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, String prefix) {

    }

    /**
     * After the placeholder has been removed, findViewById returns null and there is nothing to swap.
     */
    public void onEventMainThread(OrientationChangedEvent event) {
        ImageView placeholder = (ImageView) placeholderLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
        if (placeholder != null) {
            placeholder.setImageDrawable(getPlaceholder());
        }
    }

    @Override
    public void setupContent() {
        if (context == null) {
            return;
        }

        // Get and set the content view
        contentView = LayoutInflater.from(context).inflate(se.synenia.media.reader.R.layout.start_page_component_text, null, false);
        // The parsed background colour is set on the whole content view, behind header, body and
        // separator.
        contentView.setBackground(new ColorDrawable(ColorMapperKt.getParsedBackgroundColor(params)));

        // Set the header text
        TextView header = contentView.findViewById(se.synenia.media.reader.R.id.header_text_view);
        header.setText(params.header);
        header.setTextColor(ColorMapperKt.getParsedTextColorHeader(params));
        header.setTypeface(Font.LATO.getTypeface(context, FontWeight.REGULAR));

        // Set the body text
        TextView body = contentView.findViewById(se.synenia.media.reader.R.id.body_text_view);
        body.setText(params.body);
        body.setTextColor(ColorMapperKt.getParsedTextColorBody(params));
        body.setTypeface(Font.LATO.getTypeface(context, FontWeight.REGULAR));

        // Load separator
        Drawable separatorDrawable = AppCompatResources.getDrawable(context, se.synenia.media.reader.R.drawable.start_page_component_text_separator);
        // If the drawable cannot be loaded, tinting is skipped and the separator's background is
        // set to null.
        if (separatorDrawable != null) {
            DrawableCompat.setTint(separatorDrawable, ColorMapperKt.getParsedSeparatorColor(params));
        }

        View separator = contentView.findViewById(se.synenia.media.reader.R.id.separator);
        separator.setBackground(separatorDrawable);

        // The component is marked finished and the placeholder image removed before the content
        // goes in at index 0.
        setFinished(true);
        hidePlaceholder();
        // Should be first item in viewgroup
        ((ViewGroup) placeholderLayout).addView(contentView, 0);
    }

}
