/*
 * A clickable checkbox drawn as one of two AvgImage vector images, one for checked and one for
 * unchecked. Both images are parsed from raw resources and colored from XML attributes. Each click
 * flips the checked state, and setChecked swaps the shown image and notifies the listener only
 * when the state actually changes.
 */
package se.synenia.media.reader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import se.synenia.media.reader.R;
import se.synenia.media.reader.avg.AvgImage;
import se.synenia.media.reader.avg.AvgImageView;
import se.synenia.media.reader.avg.AvgParser;

public class ReaderCheckbox extends AvgImageView {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ReaderCheckbox checkbox, boolean checked);
    }

    /**
     * Starts unchecked, so the constructor ends by showing the unchecked image.
     */
    private boolean checked = false;
    private OnCheckedChangeListener onCheckedChangeListener = null;
    private final AvgImage avgImageChecked;
    private final AvgImage avgImageUnchecked;

    public ReaderCheckbox(Context context) {
        this(context, null);
    }

    public ReaderCheckbox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int resId = R.raw.circular_checkbox_checked;

        // Shows the checked resource first. It is replaced at the end of the constructor, once
        // both colored images exist.
        setAvgImage(resId);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });

        // Parsed separately from the image shown above, so the colors set below apply to these two
        // instances.
        avgImageChecked = AvgParser.createFromRawResourceId(getContext().getResources(), resId);
        avgImageUnchecked = AvgParser.createFromRawResourceId(getContext().getResources(), R.raw.circular_checkbox_unchecked);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReaderCheckbox);

        // Each image is colored only if parsing returned one. Unset colors default to 0.
        if (avgImageChecked != null) {
            int backgroundChecked = a.getColor(R.styleable.ReaderCheckbox_backgroundChecked, 0);
            int foregroundChecked = a.getColor(R.styleable.ReaderCheckbox_foregroundChecked, 0);
            avgImageChecked.setColorForClass("background", backgroundChecked);
            avgImageChecked.setColorForClass("foreground", foregroundChecked);
            // Outline and checkmark are recolored only when their attribute is present. Otherwise
            // they keep the colors from the resource.
            if (a.hasValue(R.styleable.ReaderCheckbox_outlineChecked)) {
                avgImageChecked.setColorForClass("outline", a.getColor(R.styleable.ReaderCheckbox_outlineChecked, foregroundChecked));
            }
            if (a.hasValue(R.styleable.ReaderCheckbox_checkmarkChecked)) {
                avgImageChecked.setColorForClass("checkmark", a.getColor(R.styleable.ReaderCheckbox_checkmarkChecked, foregroundChecked));
            }
        }
        if (avgImageUnchecked != null) {
            int backgroundUnchecked = a.getColor(R.styleable.ReaderCheckbox_backgroundUnchecked, 0);
            int foregroundUnchecked = a.getColor(R.styleable.ReaderCheckbox_foregroundUnchecked, 0);
            avgImageUnchecked.setColorForClass("background", backgroundUnchecked);
            avgImageUnchecked.setColorForClass("foreground", foregroundUnchecked);

        }
        a.recycle();


        // Shows the image that matches the starting state. The checked flag has not changed yet,
        // so this is always the unchecked image.
        if (checked) {
            setAvgImage(avgImageChecked);
        } else {
            setAvgImage(avgImageUnchecked);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Computed before the assignment, so calling with the current state still refreshes the
        // image but sends no listener callback.
        final boolean changed = this.checked != checked;

        this.checked = checked;

        if (this.checked) {
            setAvgImage(avgImageChecked);
        } else {
            setAvgImage(avgImageUnchecked);
        }

        // The listener runs after the new image is set, so it sees the updated state and
        // appearance.
        if (changed && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, this.checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
