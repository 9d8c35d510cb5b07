/*
 * Abstract base for the app's dialogs: subclasses supply the content through createView.
 * onCreateView then wires the close button, sets Lato on the text, notifies a listener and styles
 * the window. On screens whose smallest width is under 600 dp, onCreate switches to a frameless
 * full-screen style. show and showNow add the fragment under the tag from getDialogTag. It also
 * offers an AutoDispose scope tied to the fragment's lifecycle and small helpers for HTML text.
 */
package se.synenia.media.reader.base.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.net.URL;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.utils.HtmlKt;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public abstract class ModalDialog extends DialogFragment {

    /**
     * Compared with smallestScreenWidthDp, so a device whose shorter side is 411 dp counts as
     * small, and one at 600 dp or more does not.
     */
    private static final int DP_LIMIT_SMALL_TABLET = 600;
    /**
     * Must be set before the view is created; it is invoked once per onCreateView.
     */
    private OnDialogCreatedListener onModalDialogCreatedListener;

    public AndroidLifecycleScopeProvider scope = AndroidLifecycleScopeProvider.from(this);

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public interface OnDialogCreatedListener {
        void onDialogCreated(ModalDialog dialog);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * Subclasses override this to give a fragment tag; the default null adds the dialog without
     * one.
     */
    public String getDialogTag() {
        return null;
    }

    public void setOnDialogCreatedListener(OnDialogCreatedListener listener) {
        onModalDialogCreatedListener = listener;
    }

    /**
     * Always uses Lato regular, not the app-wide Font.app.
     */
    public void setTextViewFontDefault(View view) {
        Font font = Font.LATO;
        setTextViewFont(view, font.getTypeface(getContext(), FontWeight.REGULAR));
    }

    private void setTextViewFont(View view, Typeface typeFace) {
        // Only direct TextView children of content_view change; nested text views, and layouts
        // that lack content_view, are left alone.
        View contentView = view.findViewById(R.id.content_view);

        if (contentView instanceof ViewGroup) {
            ViewGroup contentViewGroup = (ViewGroup) contentView;

            for (int i = 0; i < contentViewGroup.getChildCount(); i++) {
                View view2 = contentViewGroup.getChildAt(i);

                if (view2 instanceof TextView) {
                    TextView textView = (TextView) view2;
                    textView.setTypeface(typeFace);
                }
            }
        }
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), getDialogTag());
    }

    public void showNow(FragmentActivity activity) {
        showNow(activity.getSupportFragmentManager(), getDialogTag());
    }

    public void initializeCloseButton(View view) {
        View top_bar = view.findViewById(R.id.top_bar);

        // A layout that has top_bar must contain close_button, or setting the listener throws a
        // NullPointerException.
        if (top_bar != null) {
            top_bar.findViewById(R.id.close_button).setOnClickListener(this::dismissFromCloseButton);
        }
    }

    private void dismissFromCloseButton(View view) {
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dismiss();

        super.onCancel(dialog);
    }

    // Use a frameless full-screen style on small screens.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (deviceHasSmallScreen(getContext())) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_NoActionBar);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createdView = createView(inflater, container);
        initializeCloseButton(createdView);
        setTextViewFontDefault(createdView);

        if (onModalDialogCreatedListener != null) {
            onModalDialogCreatedListener.onDialogCreated(this);
        }

        // getDialog is dereferenced here, so this fragment must be shown as a dialog rather than
        // embedded as a plain fragment.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(STYLE_NO_TITLE);
            window.getAttributes().windowAnimations = R.style.DialogSlideAnimationUpToDown;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Only key-up events are considered; back dismisses when cancelable, and every branch
        // returns false so the key still reaches default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_UP)
                return false;

            if (keyCode == KeyEvent.KEYCODE_BACK && isCancelable()) {
                dismiss();
                return false;
            }

            return false;
        });
        return createdView;
    }

    private static boolean deviceHasSmallScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < DP_LIMIT_SMALL_TABLET;
    }

    /**
     * Builds an HTML anchor around text that points at the URL; a null URL drops the text too and
     * gives an empty string.
     */
    public String wrapUrl(URL url, String text) {
        return url == null ? "" : "<a href=\"" + url + "\">" + text + "</a>";
    }

    public static void setTextViewHtmlText(TextView textView, String html) {
        HtmlKt.setHtmlAsTextOrGone(textView, html);
    }


}
