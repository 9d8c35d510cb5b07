/*
 * Fills and shows the connection error view from a binding. It sets the image and texts for the
 * error cause, applies fonts and the link color, and wires the two buttons. It makes the root
 * visible only after all of that is done.
 */
package se.synenia.media.reader.screens;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.databinding.DialogConnectionErrorBinding;
import se.synenia.media.reader.event.net.NoInternetCause;

public final class ConnectionErrorViewUtil {
  @NotNull
  public static final ConnectionErrorViewUtil INSTANCE = new ConnectionErrorViewUtil();

  /**
   * The htmlTextColor is applied only to the retry text. Both listeners replace any that were set
   * before, so calling this again on the same binding rebinds cleanly.
   */
  public final void displayConnectionErrorView(@Nullable NoInternetCause cause, @NotNull DialogConnectionErrorBinding connectionErrorBinding, @NotNull View.OnClickListener myContentButtonListener, @NotNull View.OnClickListener retryButtonOnClickListener, int htmlTextColor) {
    ImageView connectionErrorImage = connectionErrorBinding.connectionErrorImage;

    TextView noInternetText = connectionErrorBinding.noInternetText;

    TextView retryInstructionsText = connectionErrorBinding.retryInstructionsText;

    TextView retryText = connectionErrorBinding.retryText;

    TextView showDownloadedInstructionsText = connectionErrorBinding.showDownloadedInstructionsText;

    Button showDownloadedText = connectionErrorBinding.showDownloadedText;


    // A null cause, or a cause the switch does not list, leaves the image and both texts as they
    // already were.
    if (cause != null) {
      switch (cause) {
        case NO_INTERNET:
          connectionErrorImage.setImageResource(R.drawable.no_internet_connection);
          noInternetText.setText(se.synenia.media.reader.base.R.string.connection_error_no_internet);
          retryInstructionsText.setText(se.synenia.media.reader.base.R.string.connection_error_instructions_retry);
          break;
        case UNREACHABLE_SERVER:
          connectionErrorImage.setImageResource(R.drawable.connect_problem);
          noInternetText.setText(se.synenia.media.reader.base.R.string.connection_error_server_unavailable);
          retryInstructionsText.setText(se.synenia.media.reader.base.R.string.connection_error_server_unavailable_instructions);
          break;
      }
    }

    // fonts
    Context context = connectionErrorBinding.getRoot().getContext();
    // The headline gets bold, and every other text gets regular weight.
    Typeface boldFont = Font.LATO.getTypeface(context, FontWeight.BOLD);
    Typeface defaultFont = Font.LATO.getTypeface(context, FontWeight.REGULAR);
    noInternetText.setTypeface(boldFont);
    retryInstructionsText.setTypeface(defaultFont);
    retryText.setTypeface(defaultFont);
    retryText.setTextColor(htmlTextColor);
    showDownloadedInstructionsText.setTypeface(defaultFont);
    showDownloadedText.setTypeface(defaultFont);

    //listeners
    showDownloadedText.setOnClickListener(myContentButtonListener);
    retryText.setOnClickListener(retryButtonOnClickListener);

    // show view
    connectionErrorBinding.getRoot().setVisibility(View.VISIBLE);
  }

  /**
   * The constructor is private, so INSTANCE is the only instance.
   */
  private  ConnectionErrorViewUtil() {
    super();
  }

}
