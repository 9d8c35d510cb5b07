/*
 * Supplies a view's outline from the chip's drawable, so the view's shadow and clipping follow the
 * chip's shape.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @TargetApi(21)
    @Override
    public void getOutline(View view, Outline outline) {
        ChipDrawable drawable;
        if ((drawable = (ChipDrawable) this.chip.getChipDrawable()) != null) {
            drawable.getOutline(outline);
        } else {
            // With no drawable the outline is made fully transparent, so the view casts no shadow.
            outline.setAlpha(0.0F);
        }
    }
}
