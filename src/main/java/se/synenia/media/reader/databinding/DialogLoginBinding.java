/*
 * Binds the views of R.layout.dialog_login to public final fields: a RelativeLayout root holding
 * username and password inputs with their error labels, login and cancel buttons, a loader and its
 * background, several text labels, and an included top bar. inflate creates the tree and passes
 * its root to bind. bind makes sixteen lookups in field order. It wraps the top bar view in a
 * nested DialogTopBarBinding, and it calls the private constructor only when every lookup
 * succeeded. The first missing view stops binding with a NullPointerException naming that view's
 * resource.
 */
package se.synenia.media.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.synenia.media.reader.R;

import unnamed.HasRootView;
import unnamed.ColorParser;

public final class DialogLoginBinding implements HasRootView {
  private final RelativeLayout rootView;

  public final LinearLayout contentView;

  public final TextView forgotCredentialsLabel;

  public final Button loginButton;

  public final Button loginCancelButton;

  public final TextView loginErrorLabel;

  public final ProgressBar loginLoader;

  /**
   * This is typed as plain View because bind applies no cast to it, so any view class carrying
   * this id is accepted.
   */
  public final View loginLoaderBackground;

  public final TextView messageLabel;

  public final TextView passwordErrorLabel;

  public final EditText passwordInput;

  public final TextView registerLabel;

  public final ImageView showHideButton;

  public final TextView titleLabel;

  /**
   * Holds a nested binding for the included top bar rather than the view itself; its children are
   * reached through this object.
   */
  public final DialogTopBarBinding topBar;

  public final TextView usernameErrorLabel;

  public final EditText usernameInput;

  /**
   * Private, so only bind creates instances, and only after all sixteen lookups returned non-null.
   */
  private DialogLoginBinding(@NonNull RelativeLayout rootView,
                             @NonNull LinearLayout contentView,
                             @NonNull TextView forgotCredentialsLabel,
                             @NonNull Button loginButton, @NonNull Button loginCancelButton,
                             @NonNull TextView loginErrorLabel, @NonNull ProgressBar loginLoader,
                             @NonNull View loginLoaderBackground, @NonNull TextView messageLabel,
                             @NonNull TextView passwordErrorLabel,
                             @NonNull EditText passwordInput, @NonNull TextView registerLabel,
                             @NonNull ImageView showHideButton, @NonNull TextView titleLabel,
                             @NonNull DialogTopBarBinding topBar,
                             @NonNull TextView usernameErrorLabel,
                             @NonNull EditText usernameInput) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.forgotCredentialsLabel = forgotCredentialsLabel;
    this.loginButton = loginButton;
    this.loginCancelButton = loginCancelButton;
    this.loginErrorLabel = loginErrorLabel;
    this.loginLoader = loginLoader;
    this.loginLoaderBackground = loginLoaderBackground;
    this.messageLabel = messageLabel;
    this.passwordErrorLabel = passwordErrorLabel;
    this.passwordInput = passwordInput;
    this.registerLabel = registerLabel;
    this.showHideButton = showHideButton;
    this.titleLabel = titleLabel;
    this.topBar = topBar;
    this.usernameErrorLabel = usernameErrorLabel;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the returned root is left for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters, but attaching is done by the addView below,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run alphabetically by field name and stop at the first null. For example, when both
    // password_input and username_input are missing, only password_input is reported, because
    // username_input is never searched.
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = (LinearLayout) ColorParser.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.forgot_credentials_label;
      TextView forgotCredentialsLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (forgotCredentialsLabel == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = (Button) ColorParser.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_cancel_button;
      Button loginCancelButton = (Button) ColorParser.findChildViewById(rootView, id);
      if (loginCancelButton == null) {
        break missingId;
      }

      id = R.id.login_error_label;
      TextView loginErrorLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (loginErrorLabel == null) {
        break missingId;
      }

      id = R.id.login_loader;
      ProgressBar loginLoader = (ProgressBar) ColorParser.findChildViewById(rootView, id);
      if (loginLoader == null) {
        break missingId;
      }

      id = R.id.login_loader_background;
      // No cast is needed, so this step can fail only by returning null.
      View loginLoaderBackground = ColorParser.findChildViewById(rootView, id);
      if (loginLoaderBackground == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.password_error_label;
      TextView passwordErrorLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (passwordErrorLabel == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = (EditText) ColorParser.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.register_label;
      TextView registerLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (registerLabel == null) {
        break missingId;
      }

      id = R.id.show_hide_button;
      ImageView showHideButton = (ImageView) ColorParser.findChildViewById(rootView, id);
      if (showHideButton == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // The id is looked up as a plain View first, so the missing-view check and the exception
      // still name top_bar before the view is wrapped.
      View topBar = ColorParser.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // This nested bind runs in the middle of the chain, before the username lookups. If a
      // username view is then missing, the wrapper built here is dropped along with everything
      // else.
      DialogTopBarBinding binding_topBar = DialogTopBarBinding.bind(topBar);

      id = R.id.username_error_label;
      TextView usernameErrorLabel = (TextView) ColorParser.findChildViewById(rootView, id);
      if (usernameErrorLabel == null) {
        break missingId;
      }

      id = R.id.username_input;
      EditText usernameInput = (EditText) ColorParser.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // The root cast here is unchecked; if the root is not a RelativeLayout, ClassCastException
      // is thrown even though every child was found.
      return new DialogLoginBinding((RelativeLayout) rootView, contentView, forgotCredentialsLabel,
          loginButton, loginCancelButton, loginErrorLabel, loginLoader, loginLoaderBackground,
          messageLabel, passwordErrorLabel, passwordInput, registerLabel, showHideButton, titleLabel,
          binding_topBar, usernameErrorLabel, usernameInput);
    }
    // id holds whichever lookup broke out, so the message names exactly the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
