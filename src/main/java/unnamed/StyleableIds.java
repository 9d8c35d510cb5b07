/*
 * Holds two int arrays of three entries each, plus index constants naming positions in them; for
 * example LoadingImageView_imageAspectRatio is 1, the second entry of LoadingImageView.
 */
package unnamed;

public final class StyleableIds {
	public static final int LoadingImageView_circleCrop = 0;
	public static final int LoadingImageView_imageAspectRatio = 1;
	public static final int LoadingImageView_imageAspectRatioAdjust = 2;
	public static final int SignInButton_buttonSize = 0;
	public static final int SignInButton_colorScheme = 1;
	public static final int SignInButton_scopeUris = 2;
	public static final int[] LoadingImageView = new int[]{2130968789, 2130969137, 2130969138};
	public static final int[] SignInButton = new int[]{2130968727, 2130968853, 2130969526};
}
