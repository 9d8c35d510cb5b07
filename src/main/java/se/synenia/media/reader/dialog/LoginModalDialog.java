/*
 * Presents a login form with username and password fields, validates input live, and sends
 * credentials to UserManager's login flow. createView wires up all views and listeners and then
 * fills the title, lead text and links from custom content with resource fallbacks. Text and focus
 * listeners keep the field error labels and the enabled state of the login button in step with the
 * input. A login attempt shows a loader, and the result is posted back to the main thread and
 * mapped to an error message or a successful close. Dismissal notifies an
 * AuthorizationHostActivity host that no dialog is open.
 */
package se.synenia.media.reader.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import se.synenia.domain.model.HttpError;
import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.base.ui.dialog.ModalDialog;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.usermanager.UserManager;
import se.synenia.media.reader.utils.CustomContentCollectionUtil;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Modal dialog for logging in a user.
 */
public class LoginModalDialog extends ModalDialog {
    private static final String TAG = LoginModalDialog.class.getSimpleName();

    /**
     * Shared singleton, captured once in the constructor.
     */
    private final UserManager userManager;

    private EditText usernameInput = null;
    private EditText passwordInput = null;
    private ImageView showHidePasswordButton = null;
    private TextView usernameErrorLabel = null;
    private TextView passwordErrorLabel = null;
    private TextView titleLabel = null;
    private TextView messageLabel = null;
    private TextView forgottenCredentialsLabel = null;
    private TextView registerLabel = null;
    private TextView errorLabel = null;
    private Button loginButton = null;
    private View loginLoaderView = null;
    private View loginLoaderBackgroundView = null;

    /**
     * Set only through newInstance; when null, a successful login just dismisses the dialog.
     */
    private Runnable successAction = null;
    private Button cancelButton = null;

    public LoginModalDialog() {
        userManager = UserManager.INSTANCE;
    }

    /**
     * Create a new instance of {@code LoginModalDialog}.
     *
     * @param successAction Action to be run when the user logs in successfully.
     * @return New instance.
     */
    public static LoginModalDialog newInstance(@Nullable Runnable successAction) {
        LoginModalDialog dialog = new LoginModalDialog();
        dialog.successAction = successAction;
        return dialog;
    }

    /**
     * Lets callers look up or show the dialog by tag without having an instance.
     */
    public static String getStaticDialogTag() {
        return TAG;
    }

    @NonNull
    @Override
    public String getDialogTag() {
        return TAG;
    }

    @NonNull
    @Override
    public View createView(@NonNull LayoutInflater inflater, ViewGroup container) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_login, container, false);

        Context context = view.getContext();

        // Labels
        titleLabel = view.findViewById(R.id.title_label);
        // A link movement method makes links in the HTML set on these labels clickable.
        titleLabel.setMovementMethod(LinkMovementMethod.getInstance());

        messageLabel = view.findViewById(R.id.message_label);
        messageLabel.setMovementMethod(LinkMovementMethod.getInstance());

        // Loader
        loginLoaderView = view.findViewById(R.id.login_loader);
        loginLoaderBackgroundView = view.findViewById(R.id.login_loader_background);

        // Login button
        loginButton = view.findViewById(R.id.login_button);
        // The first attempt saves credentials; after a MaxUserTokensReached error,
        // applyLoginResult swaps this for the non-saving variant.
        loginButton.setOnClickListener(this::loginWithSaveAction);

        // Show password button
        showHidePasswordButton = view.findViewById(R.id.show_hide_button);

        forgottenCredentialsLabel = view.findViewById(R.id.forgot_credentials_label);
        forgottenCredentialsLabel.setMovementMethod(LinkMovementMethod.getInstance());

        registerLabel = view.findViewById(R.id.register_label);
        registerLabel.setMovementMethod(LinkMovementMethod.getInstance());

        errorLabel = view.findViewById(R.id.login_error_label);

        // Cancel button
        cancelButton = view.findViewById(R.id.login_cancel_button);
        cancelButton.setOnClickListener(this::cancelAction);

        // Email field
        usernameInput = view.findViewById(R.id.username_input);
        // The custom-content value for this key is used when present; otherwise the fallback
        // string resource is used.
        String usernameHint = CustomContentCollectionUtil.INSTANCE.getString(
                context,
                "placeholder_login_username",
                se.synenia.media.reader.base.R.string.dialog_login_customer_email
        );
        usernameInput.setHint(usernameHint);
        // Runs on both gaining and losing focus. The field is trimmed each time, but the error
        // state is shown only when focus leaves a field that is empty after trimming.
        usernameInput.setOnFocusChangeListener((view1, hasFocus) -> {
            trimTextField(usernameInput);

            String username = usernameInput.getText().toString();
            if (hasFocus || isValidUsername(username)) {
                return;
            }

            usernameErrorLabel.setVisibility(View.VISIBLE);
            usernameInput.setBackground(AppCompatResources.getDrawable(context, R.drawable.modal_input_background_error));
        });
        usernameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only when the length changes. Typing one character (before 0, count 1)
                // clears the errors, but replacing "a" with "b" (before 1, count 1) does not. The
                // setText call inside trimTextField also fires this, for example " ab " to "ab"
                // gives before 4 and count 2.
                if (count != before) {
                    usernameErrorLabel.setVisibility(View.GONE);
                    errorLabel.setVisibility(View.GONE);
                    usernameInput.setBackground(AppCompatResources.getDrawable(context, R.drawable.modal_input_background));
                    updateLoginButtonEnabled();
                }
            }
        });

        // Password field
        passwordInput = view.findViewById(R.id.password_input);
        String passwordHint = CustomContentCollectionUtil.INSTANCE.getString(
                context,
                "placeholder_login_password",
                se.synenia.media.reader.base.R.string.dialog_login_password
        );
        passwordInput.setHint(passwordHint);
        passwordInput.setOnFocusChangeListener((view1, hasFocus) -> {
            // The password is not trimmed
            Editable passwordText = passwordInput.getText();
            // Leaving the field with any text, even spaces, shows no error.
            if (hasFocus || passwordText.length() != 0) {
                return;
            }

            passwordErrorLabel.setVisibility(View.VISIBLE);
            passwordInput.setBackground(AppCompatResources.getDrawable(context, R.drawable.modal_input_background_error));
        });
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only insertions clear the field error, so deleting characters leaves it visible.
                // The general error label and the button state are updated on every change.
                if (count > 0) {
                    passwordErrorLabel.setVisibility(View.GONE);
                    passwordInput.setBackground(AppCompatResources.getDrawable(context, R.drawable.modal_input_background));
                }
                errorLabel.setVisibility(View.GONE);
                updateLoginButtonEnabled();
            }
        });

        showHidePasswordButton.setOnClickListener(v -> {
            // The visible state is toggled by switching between the two input types;
            // isPasswordHidden reads the current state back from the input type.
            boolean hidden = isPasswordHidden();
            if (hidden) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showHidePasswordButton.setImageResource(R.drawable.ic_hide_password_24dp);
                showHidePasswordButton.setContentDescription(context.getString(se.synenia.media.reader.base.R.string.desc_hide_password_button));
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showHidePasswordButton.setImageResource(R.drawable.ic_show_password_24dp);
                showHidePasswordButton.setContentDescription(context.getString(se.synenia.media.reader.base.R.string.desc_show_password_button));
            }
        });

        // Error messages
        usernameErrorLabel = view.findViewById(R.id.username_error_label);
        passwordErrorLabel = view.findViewById(R.id.password_error_label);

        // Custom content
        loadCustomContent();

        return view;
    }

    @Override
    public void dismiss() {
        // Clears the host's open-dialog flag before the normal dismissal; hosts that do not
        // implement the interface are skipped.
        if (getActivity() instanceof AuthorizationHostActivity) {
            ((AuthorizationHostActivity) getActivity()).setDialogIsOpen(false);
        }
        super.dismiss();
    }

    private void loadCustomContent() {
        // All custom-content lookups use the configuration locale.
        Locale locale = getResources().getConfiguration().locale;
        CustomContentCollectionUtil custom = CustomContentCollectionUtil.INSTANCE;

        setTitleHtml(custom.getString("text_login_headline", getString(se.synenia.media.reader.base.R.string.dialog_login_header), locale));
        // The lead text has no resource fallback; an empty result changes the title padding in
        // setMessageHtml.
        setMessageHtml(custom.getString("text_login_lead", locale));
        setForgottenCredentialsHtml(wrapUrl(
                custom.getUrl("external_link_forgot_password", locale),
                getString(se.synenia.media.reader.base.R.string.login_forgot_password)
        ));

        String createAccountLink = wrapUrl(
                custom.getUrl("external_link_create_account", locale),
                getString(se.synenia.media.reader.base.R.string.login_create_account)
        );
        // The register label gets the info text, a space and the link only when wrapUrl returns a
        // non-empty string; otherwise the label is given null.
        if (!createAccountLink.isEmpty()) {
            setRegisterHtml(new StringBuilder()
                    .append(custom.getString("text_create_account_info", getString(se.synenia.media.reader.base.R.string.login_no_account), locale))
                    .append(" ")
                    .append(createAccountLink)
                    .toString()
            );
        } else {
            setRegisterHtml(null);
        }
    }

    private void setTitleHtml(@Nullable String html) {
        setTextViewHtmlText(titleLabel, html);
    }

    private void setMessageHtml(@Nullable String html) {
        setTextViewHtmlText(messageLabel, html);

        // When there is no lead message, the bottom padding moves to the title so the spacing
        // under the header stays the same.
        if (messageLabel.getText().toString().isEmpty()) {
            int padding = getResources().getDimensionPixelSize(R.dimen.dialog_login_header_bottom_padding);
            titleLabel.setPadding(0, 0, 0, padding);
        } else {
            titleLabel.setPadding(0, 0, 0, 0);
        }
    }

    private void setForgottenCredentialsHtml(@Nullable String html) {
        setTextViewHtmlText(forgottenCredentialsLabel, html);
    }

    private void setRegisterHtml(@Nullable String html) {
        setTextViewHtmlText(registerLabel, html);
    }

    private void setErrorMessage(int messageId) {
        errorLabel.setText(messageId);
        errorLabel.setVisibility(View.VISIBLE);
    }

    // Disable login button if email or password is empty
    private void updateLoginButtonEnabled() {
        loginButton.setEnabled(isInputValid(usernameInput.getText(), passwordInput.getText()));
    }

    private boolean isInputValid(CharSequence username, CharSequence password) {
        // Null checks come first because isValidUsername dereferences its argument. Both fields
        // must be non-empty for the button to be enabled.
        return username != null
                && password != null
                && isValidUsername(username)
                && password.length() != 0;
    }

    private boolean isValidUsername(CharSequence username) {
        // Only an empty username is rejected; the format is not validated
        return username.length() != 0;
    }

    private boolean isPasswordHidden() {
        // Only an exact match of class text plus password variation counts as hidden; any other
        // input type reads as visible.
        return passwordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    private void trimTextField(EditText field) {
        Editable editable = field.getText();
        // Only surrounding whitespace is removed; setText then fires the username text watcher.
        String trimmed = editable.toString().trim();
        field.setText(trimmed);
    }

    /**
     * Hides the button behind the loader and disables it so the same attempt cannot be sent twice.
     * It also clears the previous error before starting the flow.
     */
    private void userLogin(boolean saveCredentials) {
        String email = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();

        setLoginButtonVisibility(false);
        loginButton.setEnabled(false);
        errorLabel.setVisibility(View.GONE);
        userManager.startLoginFlow(
                email,
                password,
                saveCredentials,
                this::applyLoginResultAsync
        );
    }

    private void setLoginButtonVisibility(boolean visible) {
        if (visible) {
            loginButton.setVisibility(View.VISIBLE);
            loginLoaderBackgroundView.setVisibility(View.GONE);
            loginLoaderView.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.INVISIBLE);
            loginLoaderBackgroundView.setVisibility(View.VISIBLE);
            loginLoaderView.setVisibility(View.VISIBLE);
        }
    }

    private void close(boolean success) {
        if (success && successAction != null) {
            successAction.run();
        }
        dismiss();
    }

    private void applyLoginResultAsync(@Nullable HttpError error) {
        // The login callback may arrive off the main thread, so the UI update is posted to the
        // main thread first.
        Dispatch.async.main(() -> applyLoginResult(error));
    }

    /**
     * The loader is always replaced by the button again. A null error means success, so
     * successAction runs and the dialog closes.
     */
    private void applyLoginResult(@Nullable HttpError error) {
        setLoginButtonVisibility(true);
        if (error == null) {
            errorLabel.setVisibility(View.GONE);
            close(true);
        } else {
            if (error instanceof HttpError.ServerUnreachableError) {
                setErrorMessage(se.synenia.media.reader.base.R.string.toastmsg_no_internet_connection);
            } else if (error instanceof HttpError.ValidationFailedError) {
                setErrorMessage(se.synenia.media.reader.base.R.string.login_failed_customer_number_or_email);
            } else if (error instanceof HttpError.MaxUserTokensReached) {
                // Locks both fields, shows the cancel button, and relabels and rebinds the login
                // button so the retry sends the same credentials with saveCredentials set to
                // false.
                setErrorMessage(se.synenia.media.reader.base.R.string.login_failed_too_many_users);
                usernameInput.setEnabled(false);
                passwordInput.setEnabled(false);

                cancelButton.setVisibility(View.VISIBLE);
                loginButton.setText(se.synenia.media.reader.base.R.string.action_login_max_users);
                loginButton.setOnClickListener(this::loginWithoutSaveAction);
            } else {
                setErrorMessage(se.synenia.media.reader.base.R.string.login_failed_unknown_error);
            }
            // Re-enabled in every error case so the user can retry without editing the fields.
            loginButton.setEnabled(true);
        }
    }

    private void loginWithSaveAction(View view) {
        userLogin(true);
    }

    private void loginWithoutSaveAction(View view) {
        userLogin(false);
    }

    private void cancelAction(View view) {
        close(false);
    }

    // Implements TextWatcher.
    public abstract class SimpleTextWatcher implements TextWatcher {
        private SimpleTextWatcher() {}

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void afterTextChanged(Editable s) {}
    }

    @Override
    public void setTextViewFontDefault(View rootView) {
        // The bold title font is set after the super call, so it is the title's final typeface
        // whatever the default applied.
        super.setTextViewFontDefault(rootView);
        titleLabel.setTypeface(Font.LATO.getTypeface(getContext(), FontWeight.BOLD));
    }
}
