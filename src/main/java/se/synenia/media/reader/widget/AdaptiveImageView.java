/*
 * Adds nothing to AppCompatImageView except its two constructors, which let it be created from
 * code and inflated from XML layouts.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the replica attachment slots (replica_attachments_view); the slots use it as a
 * plain image view.
 */
public class AdaptiveImageView extends AppCompatImageView {

    public AdaptiveImageView(Context context) {
        super(context);
    }

    public AdaptiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
