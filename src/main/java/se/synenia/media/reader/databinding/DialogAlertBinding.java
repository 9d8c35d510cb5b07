/*
 * Ties the four child views of the dialog_alert layout to typed final fields, so callers reach
 * them without lookups. inflate creates the layout and passes its root to bind. bind looks up each
 * required view by id in a fixed order. It either returns a binding that holds all four views or
 * throws, naming the first view that is absent. Only these static methods can build an instance,
 * so a binding never exists with a view missing.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

/**
 * View binding for the dialog_alert layout: a title, a message and the ok and cancel buttons.
 */
public final class DialogAlertBinding implements HasRootView {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView messageLabel;

    @NonNull
    public final Button okButton;

    @NonNull
    public final TextView titleLabel;

    private DialogAlertBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton, @NonNull TextView messageLabel, @NonNull Button okButton, @NonNull TextView titleLabel) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.messageLabel = messageLabel;
        this.okButton = okButton;
        this.titleLabel = titleLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params; attachToParent true needs it non-null.
        View root = inflater.inflate(R.layout.dialog_alert, parent, false);
        // The view is added after inflating, not through inflate's attach flag, because with that
        // flag set inflate returns the parent, and bind needs the inflated view itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAlertBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each id is stored before its lookup so that the code after the labelled block can
            // report exactly which one failed.
            id = R.id.cancel_button;
            Button cancelButton = (Button) ColorParser.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.message_label;
            TextView messageLabel = (TextView) ColorParser.findChildViewById(rootView, id);
            if (messageLabel == null) {
                break missingId;
            }

            id = R.id.ok_button;
            Button okButton = (Button) ColorParser.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.title_label;
            TextView titleLabel = (TextView) ColorParser.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws.
            return new DialogAlertBinding((LinearLayout) rootView, cancelButton, messageLabel, okButton, titleLabel);
        }
        // Example: if cancel_button is found but message_label is not, id still holds
        // R.id.message_label here, and its full resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
