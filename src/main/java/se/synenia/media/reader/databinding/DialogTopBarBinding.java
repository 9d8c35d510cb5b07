/*
 * Wraps the inflated dialog_top_bar view and its close button. inflate inflates the layout and
 * hands the root to bind. bind looks up close_button and either returns a binding with the
 * RelativeLayout root and the button or throws, naming the missing id. Instances come only from
 * these static methods, so a binding always holds both views.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.ColorParser;
import unnamed.HasRootView;

/**
 * View binding for the top bar that dialog_login and dialog_purchase include; closeButton dismisses the dialog.
 */
public final class DialogTopBarBinding implements HasRootView {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    private DialogTopBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params apply and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTopBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params; attachToParent true needs it non-null.
        View root = inflater.inflate(R.layout.dialog_top_bar, parent, false);
        // The view is attached after inflating, not through inflate's attach flag, so that root
        // stays the inflated view rather than the parent that bind would otherwise receive.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTopBarBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.close_button;
            ImageButton closeButton = (ImageButton) ColorParser.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws.
            return new DialogTopBarBinding((RelativeLayout) rootView, closeButton);
        }
        // Reached only when the lookup returned null; getResourceName turns the numeric id into
        // its readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
