/*
 * Defines nine anchor points, each of which locates a point on a view in two ways. The absolute
 * form takes the view's current position in its parent plus a fraction of its size. The relative
 * form is an offset from the view's own top-left corner, given only a width or height. On each
 * axis the fraction is 0, 0.5 or 1, and y grows downward, so the top is 0.
 */
package se.synenia.media.reader.widget;

import android.view.View;

/**
 * Utility helper to get coordinates of various anchor points on a view.
 */
public enum AnchorPoint {

    /**
     * Half width and half height: a view at (100, 40) sized 60 by 20 gives (130, 50), and
     * getRelativeX(60) gives 30.
     */
    CENTER {
        @Override
        public float getX(View view) {
            return view.getX() + view.getWidth() * 0.5f;
        }

        @Override
        public float getY(View view) {
            return view.getY() + view.getHeight() * 0.5f;
        }

        @Override
        public float getRelativeX(float parentWidth) {
            return parentWidth * 0.5f;
        }

        @Override
        public float getRelativeY(float parentHeight) {
            return parentHeight * 0.5f;
        }
    },
    /**
     * Horizontally centered on the top edge; y is the view's own y and the relative y is 0.
     */
    TOP_CENTER {
        @Override
        public float getX(View view) {
            return view.getX() + view.getWidth() * 0.5f;
        }

        @Override
        public float getY(View view) {
            return view.getY();
        }

        @Override
        public float getRelativeX(float parentWidth) {
            return parentWidth * 0.5f;
        }

        @Override
        public float getRelativeY(float parentHeight) {
            return 0f;
        }
    },
    /**
     * Bottom edge adds the full height, so a view at y 40 with height 20 gives y 60.
     */
    BOTTOM_CENTER {
        @Override
        public float getX(View view) {
            return view.getX() + view.getWidth() * 0.5f;
        }

        @Override
        public float getY(View view) {
            return view.getY() + view.getHeight();
        }

        @Override
        public float getRelativeX(float parentWidth) {
            return parentWidth * 0.5f;
        }

        @Override
        public float getRelativeY(float parentHeight) {
            return parentHeight;
        }
    },
    /**
     * Left edge midpoint: x is the view's own x and y sits at half height.
     */
    MIDDLE_LEFT {
        @Override
        public float getX(View view) {
            return view.getX();
        }

        @Override
        public float getY(View view) {
            return view.getY() + view.getHeight() * 0.5f;
        }

        @Override
        public float getRelativeX(float parentWidth) {
            return 0f;
        }

        @Override
        public float getRelativeY(float parentHeight) {
            return parentHeight * 0.5f;
        }
    },
    /**
     * Right edge midpoint: x adds the full width and the relative x equals parentWidth.
     */
    MIDDLE_RIGHT {
        @Override
        public float getX(View view) {
            return view.getX() + view.getWidth();
        }

        @Override
        public float getY(View view) {
            return view.getY() + view.getHeight() * 0.5f;
        }

        @Override
        public float getRelativeX(float parentWidth) {
            return parentWidth;
        }

        @Override
        public float getRelativeY(float parentHeight) {
            return parentHeight * 0.5f;
        }
    },
    /**
     * The top-left corner equals the view's position itself, and both relative offsets are 0.
     */
    TOP_LEFT {
        @Override
        public float getX(View view) {
            return view.getX();
        }

        @Override
        public float getY(View view) {
            return view.getY();
        }

        @Override
        public float getRelativeX(float parentWidth) {
            return 0f;
        }

        @Override
        public float getRelativeY(float parentHeight) {
            return 0f;
        }
    },
    /**
     * Top-right corner: x adds the full width while y stays at the top.
     */
    TOP_RIGHT {
        @Override
        public float getX(View view) {
            return view.getX() + view.getWidth();
        }

        @Override
        public float getY(View view) {
            return view.getY();
        }

        @Override
        public float getRelativeX(float parentWidth) {
            return parentWidth;
        }

        @Override
        public float getRelativeY(float parentHeight) {
            return 0f;
        }
    },
    /**
     * Bottom-left corner: x stays at the left while y adds the full height.
     */
    BOTTOM_LEFT {
        @Override
        public float getX(View view) {
            return view.getX();
        }

        @Override
        public float getY(View view) {
            return view.getY() + view.getHeight();
        }

        @Override
        public float getRelativeX(float parentWidth) {
            return 0f;
        }

        @Override
        public float getRelativeY(float parentHeight) {
            return parentHeight;
        }
    },
    /**
     * Bottom-right corner adds both size terms, and its relative offsets equal the given width and
     * height.
     */
    BOTTOM_RIGHT {
        @Override
        public float getX(View view) {
            return view.getX() + view.getWidth();
        }

        @Override
        public float getY(View view) {
            return view.getY() + view.getHeight();
        }

        @Override
        public float getRelativeX(float parentWidth) {
            return parentWidth;
        }

        @Override
        public float getRelativeY(float parentHeight) {
            return parentHeight;
        }
    };

    /**
     * View.getX includes translationX, so a shifted or animating view reports its moved position
     * in the parent's coordinate space.
     */
    public abstract float getX(View view);

    /**
     * Vertical counterpart of getX; View.getY includes translationY.
     */
    public abstract float getY(View view);

    /**
     * Gives the x-coordinate of the anchor point relative to a parent view with width=parentWidth.
     */
    public abstract float getRelativeX(float parentWidth);

    /**
     * Vertical counterpart of getRelativeX, where 0 is the top edge and parentHeight the bottom.
     */
    public abstract float getRelativeY(float parentHeight);

}
