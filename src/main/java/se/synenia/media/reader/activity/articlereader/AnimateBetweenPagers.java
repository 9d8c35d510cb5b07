/*
 * Cross-fades from a primary ViewPager to a second one as the animated value t goes from 0 to 1.
 * The primary fades out, shrinks toward 0.8 scale and slides down by up to 0.8 of its height,
 * while the second fades in and grows from 0.8 to full size. When the animation ends, each pager
 * is shown or hidden from the final t, and its current fragment's user-visible hint is set to
 * match.
 */
package se.synenia.media.reader.activity.articlereader;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import se.synenia.media.reader.adapter.FragmentPager;
import se.synenia.media.reader.utils.AnimatedValue;
import se.synenia.media.reader.utils.MathUtils;

public class AnimateBetweenPagers extends AnimatedValue {
    private ViewPager viewPager;
    private ViewPager secondPager;

    public AnimateBetweenPagers(ViewPager viewPager, ViewPager secondPager) {
        this.viewPager = viewPager;
        this.secondPager = secondPager;
    }

    @Override
    public void onValueUpdated(float t) {
        double r = 0.8;
        float oneMinusT = 1 - t;

        // The primary is interpolated with oneMinusT, so at t = 0 it has scale 1 and no offset,
        // and at t = 1 it reaches scale 0.8 and is shifted down 0.8 of its height.
        float primaryScale = (float) MathUtils.lerp(r, 1, oneMinusT);
        float primaryTranslateY = (float) MathUtils.lerp(viewPager.getHeight() * r, 0, oneMinusT);
        float secondaryScale = (float) MathUtils.lerp(r, 1, t);

        // Both pagers are made visible on every frame, because onEnd may have set one of them to
        // GONE.
        viewPager.setVisibility(View.VISIBLE);
        secondPager.setVisibility(View.VISIBLE);

        viewPager.setAlpha(oneMinusT);
        viewPager.setScaleX(primaryScale);
        viewPager.setScaleY(primaryScale);
        viewPager.setTranslationY(primaryTranslateY);

        secondPager.setAlpha(t);
        secondPager.setScaleX(secondaryScale);
        secondPager.setScaleY(secondaryScale);
    }

    @Override
    public void onEnd(float t) {
        float oneMinusT = 1 - t;

        // Maps the end value onto a 0–255 alpha to choose visibility. At t = 1, alpha is 0, so the
        // primary becomes GONE and the second stays visible. At t = 0, 256 is clamped to 255,
        // verifyAlpha is 0 and the second pager becomes GONE.
        float alpha = MathUtils.clamp(256 * oneMinusT, 0f, 255f).floatValue();
        float verifyAlpha = 255 - alpha;

        boolean primaryVisible = alpha > 0;
        boolean secondaryVisible = verifyAlpha > 0;
        viewPager.setVisibility(primaryVisible ? View.VISIBLE : View.GONE);
        secondPager.setVisibility(secondaryVisible ? View.VISIBLE : View.GONE);

        // A pager with no adapter is skipped; otherwise its adapter must be a FragmentPager or the
        // cast fails.
        FragmentPager adapter = (FragmentPager) viewPager.getAdapter();
        if (adapter != null) {
            adapter.getFragment(viewPager.getCurrentItem()).setUserVisibleHint(primaryVisible);
        }
        adapter = (FragmentPager) secondPager.getAdapter();
        if (adapter != null) {
            adapter.getFragment(secondPager.getCurrentItem()).setUserVisibleHint(secondaryVisible);
        }
    }
}
