/*
 * Overlays a download progress bar, a percentage label and a cancel button, and fades the whole
 * layout in and out. The three child views are looked up in onFinishInflate, so setProgress and
 * setOnCancelListener require the layout to have been inflated with those ids. Fading goes through
 * an AnimatedValue that drives the view's alpha, makes the view visible when a fade starts, and
 * removes it from the layout once it reaches zero.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.synenia.media.reader.R;
import se.synenia.media.reader.base.ui.contract.Font;
import se.synenia.media.reader.base.ui.contract.FontWeight;
import se.synenia.media.reader.utils.AnimatedValue;

public class DownloadProgressLayout extends FrameLayout {

    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private TextView mCancelButton;

    /**
     * Each animation frame writes the value to the view's alpha, so show() and hide() animate from
     * the current alpha instead of jumping.
     */
    private AnimatedValue animatedValue = new AnimatedValue() {
        @Override
        public void onValueUpdated(float value) {
            DownloadProgressLayout.this.setAlpha(value);
        }

        @Override
        public void onStart() {
            DownloadProgressLayout.this.setVisibility(VISIBLE);
        }

        @Override
        public void onEnd(float value) {
            // Only a fade that ends at or near zero hides the view; a fade to 1 leaves it visible.
            if (value < 0.00001f)
                DownloadProgressLayout.this.setVisibility(GONE);
        }
    };

    public DownloadProgressLayout(Context context) {
        this(context, null);
    }

    public DownloadProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LayerDrawable createProgressDrawable(int activeColor, int backgroundColor) {
        ShapeDrawable background = createShape(backgroundColor);
        ShapeDrawable foreground = createShape(activeColor);
        // Both clip layers wrap the same white shape, so secondary and primary progress look alike
        // and are clipped from the left by their own level.
        ClipDrawable secondaryProgress = new ClipDrawable(foreground, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        ClipDrawable progress = new ClipDrawable(foreground, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        Drawable[] layers = new Drawable[3];
        layers[0] = background;
        layers[1] = secondaryProgress;
        layers[2] = progress;

        LayerDrawable progressDrawable = new LayerDrawable(layers);

        // The standard ids let ProgressBar find which layer is the track and which layers to clip
        // by progress.
        progressDrawable.setId(0, android.R.id.background);
        progressDrawable.setId(1, android.R.id.secondaryProgress);
        progressDrawable.setId(2, android.R.id.progress);

        return progressDrawable;
    }

    private ShapeDrawable createShape(int activeColor) {
        ShapeDrawable foreground = new ShapeDrawable();
        foreground.getPaint().setStyle(Paint.Style.FILL);
        foreground.getPaint().setColor(activeColor);
        return foreground;
    }

    public void hide(float seconds) {
        animatedValue.from(this.getAlpha()).to(0.0f, seconds).animate();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Typeface font = Font.LATO.getTypeface(this.getContext(), FontWeight.REGULAR);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressText = (TextView) findViewById(R.id.progress_bar_text);
        mCancelButton = (TextView) findViewById(R.id.cancel_button);
        // A white bar on a track of white at alpha 50 out of 255.
        LayerDrawable progressDrawable = createProgressDrawable(Color.WHITE, Color.argb(50, 255, 255, 255));
        mProgressBar.setProgressDrawable(progressDrawable);
        mProgressText.setTypeface(font);
        mCancelButton.setTypeface(font);
    }

    public void setProgress(int newProgress) {
        mProgressBar.setProgress(newProgress);
        // The label shows the raw value with a percent sign, for example 42 gives "42%", whatever
        // the bar's maximum is.
        mProgressText.setText(String.valueOf(newProgress) + "%");
    }

    public void setOnCancelListener(View.OnClickListener onClickListener) {
        mCancelButton.setOnClickListener(onClickListener);
    }

    public void show(float seconds) {
        animatedValue.from(this.getAlpha()).to(1.0f, seconds).animate();
    }
}
