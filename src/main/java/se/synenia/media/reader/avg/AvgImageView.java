/*
 * Draws an AvgImage in an ImageView, reading the image, padding, aspect flag and class colors from
 * custom attributes. onMeasure may reshape the view to the image's aspect ratio, and onDraw fits
 * the image into the padded box.
 */
package se.synenia.media.reader.avg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import se.synenia.media.reader.R;

/**
 * Shows an AVG vector image fitted inside its padding; a drawable set on it is shown instead.
 */
public class AvgImageView extends ImageView {
  private AvgImage mAvgImage;
  private int mAvgPadding;
  private boolean mFixedAspectRatio;

  public AvgImageView(Context context) {
    this(context, null);
  }

  public AvgImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AvgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The TypedArray must be recycled at the end, after every attribute has been read.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvgImageView);
    mAvgPadding = a.getDimensionPixelSize(R.styleable.AvgImageView_avgPadding, 0);
    mFixedAspectRatio = a.getBoolean(R.styleable.AvgImageView_fixedAspectRatio, false);
    int src = a.getResourceId(R.styleable.AvgImageView_src, 0);
    if (src != 0) {
      setAvgImage(src);
    }
    // The colors apply only if src loaded an image; otherwise these attributes are ignored.
    if (mAvgImage != null && a.hasValue(R.styleable.AvgImageView_foregroundColor)) {
      mAvgImage.setColorForClass("foreground", a.getColor(R.styleable.AvgImageView_foregroundColor, 0));
    }
    if (mAvgImage != null && a.hasValue(R.styleable.AvgImageView_backgroundColor)) {
      mAvgImage.setColorForClass("background", a.getColor(R.styleable.AvgImageView_backgroundColor, 0));
    }
    a.recycle();
  }

  public void setAvgImage(int rawResourceId) {
    // Parses the raw resource through AvgParser, then passes the result to the object overload.
    setAvgImage(AvgParser.createFromRawResourceId(getResources(), rawResourceId));
  }

  public void setAvgImage(AvgImage avgImage) {
    mAvgImage = avgImage;
    requestLayout();
    invalidate();
  }

  public AvgImage getAvgImage() {
    return mAvgImage;
  }

  /** Gives every style of the image this color. */
  public void setColor(int color) {
    if (mAvgImage != null) {
      mAvgImage.setColor(color);
      invalidate();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (!mFixedAspectRatio || mAvgImage == null || getDrawable() != null) {
      return;
    }
    // The dimension the parent fixes stays; the other follows the image's aspect ratio.
    final float aspect = mAvgImage.getCanvasWidth() / mAvgImage.getCanvasHeight();
    final int width = getMeasuredWidth();
    final int height = getMeasuredHeight();
    // Example: a 100 by 50 canvas gives aspect 2, so an exact width of 300 asks for height 150,
    // which resolveSize may cap by the height spec. If neither side is exact, the measurement from
    // super stands.
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
      setMeasuredDimension(width, resolveSize(Math.round(width / aspect), heightMeasureSpec));
    } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
      setMeasuredDimension(resolveSize(Math.round(height * aspect), widthMeasureSpec), height);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (getDrawable() != null || mAvgImage == null) {
      super.onDraw(canvas);
      return;
    }
    // The AVG padding adds to the view's own padding on each side. A view 100 wide with 10 padding
    // per side and avgPadding 5 gets left 15 and width 100 - 15 - 10 - 5 = 70.
    final float left = getPaddingLeft() + mAvgPadding;
    final float top = getPaddingTop() + mAvgPadding;
    final float width = getWidth() - left - getPaddingRight() - mAvgPadding;
    final float height = getHeight() - top - getPaddingBottom() - mAvgPadding;
    if (width > 0 && height > 0) {
      // Always draws frame 0 at relative position 0, so the view shows a still image.
      mAvgImage.draw(canvas, left, top, width, height, 0, 0);
    }
  }
}
