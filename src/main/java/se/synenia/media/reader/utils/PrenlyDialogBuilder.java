/*
 * Shows a custom alert dialog built from a DialogAlertBinding layout, with a bold Lato title, a
 * regular Lato message and up to two buttons. The constructor fixes the text and listeners, and
 * the two content-description setters can be chained afterwards. show() reads all of that state
 * once, so the setters must be called before show() to take effect. Each button gets a click
 * handler and is made visible only when its listener is non-null. A listener receives the shown
 * dialog and is left to dismiss it itself.
 */
package se.synenia.media.reader.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.databinding.DialogAlertBinding;

public final class PrenlyDialogBuilder {
    @NotNull
    private final Activity activity;

    @Nullable
    private String title;
    @Nullable
    private String message;
    @Nullable
    private ButtonPressedListener onOk;
    @Nullable
    private ButtonPressedListener onCancel;

    /**
     * Every argument except activity may be null. A null title or message leaves that label
     * without text, and a null listener leaves its button untouched by show().
     */
    public PrenlyDialogBuilder(@NotNull Activity activity, @Nullable String title, @Nullable String message,
                               @Nullable ButtonPressedListener onOk, @Nullable ButtonPressedListener onCancel) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.onOk = onOk;
        this.onCancel = onCancel;
    }

    @NotNull
    public final AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DialogAlertBinding binding = DialogAlertBinding.inflate(activity.getLayoutInflater());
        builder.setView(binding.getRoot());

        binding.titleLabel.setTypeface(Font.LATO.getTypeface(activity, FontWeight.BOLD));
        binding.messageLabel.setTypeface(Font.LATO.getTypeface(activity, FontWeight.REGULAR));
        binding.titleLabel.setText(title);
        binding.messageLabel.setText(message);

        // Content descriptions are applied only when set, so a null keeps whatever description the
        // layout gives the button.
        if (okButtonContentDescription != null) {
            binding.okButton.setContentDescription(okButtonContentDescription);
        }

        if (cancelButtonContentDescription != null) {
            binding.cancelButton.setContentDescription(cancelButtonContentDescription);
        }

        // The dialog is created and shown before the click handlers are attached, because each
        // handler needs this dialog instance to pass to its listener.
        AlertDialog dialog = builder.show();
        // Copying the fields into locals gives each lambda a fixed listener, so the null check
        // below holds for the handler it guards.
        ButtonPressedListener onOk = this.onOk;
        ButtonPressedListener onCancel = this.onCancel;

        if (onCancel != null) {
            binding.cancelButton.setOnClickListener(v -> onCancel.onButtonPressed(dialog));
            binding.cancelButton.setVisibility(View.VISIBLE);
        }

        if (onOk != null) {
            binding.okButton.setOnClickListener(v -> onOk.onButtonPressed(dialog));
            binding.okButton.setVisibility(View.VISIBLE);
        }

        return dialog;
    }

    public interface ButtonPressedListener {
        void onButtonPressed(@NotNull Dialog dialog);
    }

    @Nullable
    private String cancelButtonContentDescription;
    @Nullable
    private String okButtonContentDescription;

    /**
     * The value is kept only until the next show() call reads it, and the builder is returned for
     * chaining.
     */
    @NotNull
    public final PrenlyDialogBuilder setCancelButtonContentDescription(@Nullable String cancelButtonContentDescription) {
        this.cancelButtonContentDescription = cancelButtonContentDescription;
        return this;
    }

    @NotNull
    public final PrenlyDialogBuilder setOkButtonContentDescription(@Nullable String okButtonContentDescription) {
        this.okButtonContentDescription = okButtonContentDescription;
        return this;
    }
}
