/*
 * Shows one start page banner image, chosen from BannerParams by a size class derived from the
 * physical screen diagonal and the orientation. init must run before the view is attached, because
 * onAttachedToWindow reads params to pick the image and then decodes it from the start page
 * storage directory named by the checksum. The bitmap is cleared on detach, and every set or clear
 * marks the shared StartPageProgressComponent finished and hides its placeholder. The measured
 * height follows the bitmap's aspect ratio so the banner fills the width.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;
import java.util.Objects;

import se.synenia.domain.model.startpage.BannerImage;
import se.synenia.domain.model.startpage.banner.BannerParams;
import se.synenia.media.reader.drawable.CustomBitmapDrawable;
import se.synenia.media.reader.utils.BitmapUtils;
import se.synenia.media.reader.utils.StorageUtils;

/**
 * Class that displays banner image according to start page configuration
 */
public class BannerImageView extends AppCompatImageView {

    private Bitmap bitmap = null;
    private BannerParams params = null;
    private String startPageChecksum = "";
    public StartPageProgressComponent component;

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr, StartPageProgressComponent component) {
        super(context, attrs, defStyleAttr);
        // Full width with wrapped height; onMeasure computes the actual height itself.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setClickable(false);
        setFocusable(false);
        this.component = component;
        setLayoutParams(layoutParams);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Returns the correct banner image to display for current orientation and device class. If none matches,
     * returns a image with no "sizeClass" set. If none of these exist, returns null.
     */
    private BannerImage getBannerImage(Context context) {
        String targetSizeClass = getScreenConfig(context);
        // The first image with a null sizeClass is the fallback and is skipped in the loop; the
        // first other image whose sizeClass equals the target wins. With no match and no fallback
        // the result is null.
        BannerImage plainImage = getFallbackImage(params.images);
        for (BannerImage img : params.images) {
            if (img == plainImage) continue;
            if (Objects.equals(targetSizeClass, img.sizeClass)) {
                return img;
            }
        }
        return plainImage;
    }

    private BannerImage getFallbackImage(List<BannerImage> images) {
        for (BannerImage img : images) {
            if (img.sizeClass == null) {
                return img;
            }
        }
        return null;
    }

    private String getScreenConfig(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        // Pixels divided by dots per inch on each axis give inches, and the diagonal follows by
        // Pythagoras: 1080 by 2340 pixels at 400 dpi gives 2.7 and 5.85 inches, a diagonal of
        // about 6.44, so a phone.
        double wi = (double) size.x / (double) displayMetrics.xdpi;
        double hi = (double) size.y / (double) displayMetrics.ydpi;
        double x = wi * wi;
        double y = hi * hi;
        double screenInches = Math.sqrt(x + y);

        // If phone
        if (screenInches < 6.5) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                return "phone-portrait";
            } else {
                return "phone-landscape";
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "tablet-portrait";
        } else {
            return "tablet-landscape";
        }
    }

    public void init(String startPageChecksum, BannerParams params) {
        this.startPageChecksum = startPageChecksum;
        this.params = params;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BannerImage image = getBannerImage(getContext());
        // With neither a matching nor a fallback image, the component is invalidated and nothing
        // is loaded.
        if(image == null) {
           component.invalidate();
        } else {
            String path = StorageUtils.getStartpageDir(startPageChecksum) + image.source;
            // A failed decode passes null to setImageBitmap, which still marks the component
            // finished.
            setImageBitmap(BitmapFactory.decodeFile(path, BitmapUtils.createGLMaxSizedOptions(path)));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageBitmap(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        Drawable drawable = getDrawable();
        // Only a CustomBitmapDrawable gives a measurable size, which is why setImageBitmap wraps
        // bitmaps in it; any other drawable or none measures 1 by 1 pixel.
        if (drawable instanceof CustomBitmapDrawable) {
            CustomBitmapDrawable bitmapDrawable = (CustomBitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() == null) { // If we don't have a valid size. Else we get crash when image is empty
                setMeasuredDimension(1, 1);
            } else {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // Height is the width divided by the aspect ratio, truncated: width 1080 with a
                // 1600 by 400 bitmap gives ratio 4 and height 270. The height spec is ignored.
                setMeasuredDimension(desiredWidth, (int) ((double) desiredWidth / ((double) bitmap.getWidth() /
                        (double) bitmap.getHeight())));
            }
        } else {
            setMeasuredDimension(1, 1);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if(bitmap == null){
            super.setImageBitmap(null);
        }else {
            super.setImageDrawable(CustomBitmapDrawable.create(bitmap));
        }
        // Runs for null as well, including the clear on detach.
        component.setFinished(true);
        component.hidePlaceholder();
    }
}
