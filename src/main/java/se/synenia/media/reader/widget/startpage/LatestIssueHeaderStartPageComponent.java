/*
 * Shows the latest issue as a header whose background is a blurred copy of the issue thumbnail.
 * create inflates a placeholder layout holding an image chosen by device type and orientation.
 * setupContent then adds the real content beneath that image at index 0, coloured from params.
 * When a thumbnail arrives it is blurred on a background thread and posted to the main thread,
 * where showBackground sets it, marks the component finished and removes the placeholder image.
 * Orientation events swap the placeholder image while it is still present.
 */
package se.synenia.media.reader.widget.startpage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import se.synenia.domain.model.LatestIssueParams;
import se.synenia.media.reader.base.R;
import se.synenia.media.reader.databinding.StartPageComponentLatestIssueHeaderBinding;
import se.synenia.media.reader.drawable.CustomBitmapDrawable;
import se.synenia.media.reader.event.OrientationChangedEvent;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.utils.BitmapUtils;
import se.synenia.media.reader.utils.ColorMapperKt;

public class LatestIssueHeaderStartPageComponent extends LatestIssueItemStartPageComponent {
    private static final String TAG = "LatestIssueHeaderStartPageComponent";

    private Context context;
    private ViewGroup placeholderLayout;
    private StartPageComponentLatestIssueHeaderBinding binding;

    /**
     * The blurred background is kept so setupContent can reapply it and onDestroyEntry can release
     * it.
     */
    private Bitmap backgroundBitmap = null;

    public LatestIssueHeaderStartPageComponent(final LatestIssueParams params) {
        super(params);
    }

    private Drawable getPlaceholder() {
        Resources resources = context.getResources();
        boolean b1 = resources.getBoolean(R.bool.isTablet);
        boolean b2 = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // x encodes a tablet as 2 and landscape as 1, giving 0 to 3. For example, a tablet in
        // portrait gives 2 and selects the tablet portrait drawable.
        int x = 0;
        x += 2 * (b1 ? 1 : 0);
        x += b2 ? 1 : 0;

        switch (x) {
            // Tablet landscape:
            case 3:
                return resources.getDrawable(se.synenia.media.reader.R.drawable.latest_issue_component_tablet_landscape);
            case 2:
                return resources.getDrawable(se.synenia.media.reader.R.drawable.latest_issue_component_tablet_portrait);
            case 1:
                return resources.getDrawable(se.synenia.media.reader.R.drawable.latest_issue_component_phone_landscape);
            case 0:
            default:
                return resources.getDrawable(se.synenia.media.reader.R.drawable.latest_issue_component_phone_portrait);
        }
    }

    private void showBackground(Bitmap backgroundBitmap) {
        // This touches views, so it must run on the main thread; blurAndPost posts it there.
        this.backgroundBitmap = backgroundBitmap;
        binding.backgroundImage.setImageDrawable(CustomBitmapDrawable.create(this.backgroundBitmap));
        setFinished(true);
        hidePlaceholder();
    }

    private void blurAndPost(final Bitmap bitmap) {
        // A null or recycled thumbnail leaves the current background unchanged.
        if(bitmap == null || bitmap.isRecycled()) return;
        Bitmap blurred = BitmapUtils.fastBlur(bitmap, 0.9f);
        Dispatch.async.main(()->showBackground(blurred));
    }

    @Override
    public View create(Context context, ViewGroup parent, StartPageView rootView, Bundle savedState, String savedPrefix) {
        this.context = context;

        // The placeholder layout is both the returned view and the parent of the content added in
        // setupContent, and getContentView returns it as well.
        this.placeholderLayout =  (ConstraintLayout) LayoutInflater.from(this.context).inflate(se.synenia.media.reader.R.layout.start_page_component_placeholder_view, parent, false);
        ImageView imageView = placeholderLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
        imageView.setImageDrawable(getPlaceholder());

        // setupContent needs both context and placeholderLayout, so it runs only after both are
        // set above.
        setupContent();

        return placeholderLayout;
    }

    @Override
    public void hidePlaceholder() {
        if(placeholderLayout != null) {
            ImageView view = placeholderLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
            if (view != null) {
                // Once the image view is removed, later lookups return null, so repeated calls and
                // the orientation handler do nothing.
                view.setImageDrawable(null);
                ((ViewGroup)view.getParent()).removeView(view);
            }
        }
    }

    @Override
    public void setReadButtonText(boolean smallView) {
    }

    @Override
    public void onDestroyEntry() {
        super.onDestroyEntry();
        // Clearing the reference also stops setupContent from reapplying this background later.
        binding.backgroundImage.setImageBitmap(null);
        backgroundBitmap = null;
    }


    @Override
    public void onEventMainThread(OrientationChangedEvent orientationChangedEvent) {
        // This assumes create has run, since placeholderLayout is null until then.
        ImageView imageView = placeholderLayout.findViewById(se.synenia.media.reader.R.id.placeholder_imageview);
        if (imageView != null) {
            imageView.setImageDrawable(getPlaceholder());
        }

    }

    @Override
    public void setThumbnail(String id, Bitmap image) {
        // The base class handles the thumbnail before the background is derived from it.
        super.setThumbnail(id, image);
        // Blur the thumbnail off the main thread and use it as the header background.
        Dispatch.async.bg(()->blurAndPost(image));
    }

    @Override
    public void setupContent() {
        // The binding is inflated without attaching, then inserted at index 0 so it draws behind
        // the placeholder image.
        binding = StartPageComponentLatestIssueHeaderBinding.inflate(LayoutInflater.from(this.context), placeholderLayout, false);

        init(this.context, binding.getRoot());

        binding.backgroundImage.setBackgroundColor(ColorMapperKt.parsedBackgroundColor(params));

        // Reapplies a blurred background made earlier, if one exists and has not been recycled.
        if (backgroundBitmap !=null && !backgroundBitmap.isRecycled()) {
            binding.backgroundImage.setImageDrawable(CustomBitmapDrawable.create(backgroundBitmap));
        }
        binding.headerInfoContainer.setBackgroundColor(ColorMapperKt.parsedDescriptionBackgroundColor(params));

        placeholderLayout.addView(binding.getRoot(), 0);

        // The download controls are wired to the new content root, so this step must follow the
        // inflation above.
        setupDownloadComponents(binding.getRoot());
    }

    @Override
    public View getContentView() {
        return placeholderLayout;
    }

    @Override
    public int getThumbnailSize(Context context) {
        // Returns a fixed size regardless of the context passed in.
        return 768;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, String savedPrefix) {
        // Only delegates to the base class and saves no state of its own.
        super.onSaveInstanceState(outState, savedPrefix);
    }
}
