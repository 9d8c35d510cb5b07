package se.synenia.media.reader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.opengl.GLES10;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
	private final static BitmapFactory.Options options = new BitmapFactory.Options();

	/**
	 * Asks the current GL context for its texture size limit and fits the image within a square of
	 * that size; with no GL context current the query leaves 0, so 2048 is used instead.
	 */
	public static Options createGLMaxSizedOptions(String fileName) {
		int[] maxSizeArray = new int[1];

		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSizeArray, 0);

		int maxSize = maxSizeArray[0];

		if(maxSize == 0) maxSize = 2048;

		return createScaledOptions(fileName, maxSize, maxSize);
	}

	/**
	 *  Read the given file and set the options parameter accordingly for a decoding with maxWidth.
	 *  
	 *  Returns the modified options.
	 *  
	 *  Example:
	 *  	Options options = createScaledOptions(fileName, maxWidth);
	 *  	return BitmapFactory.decodeFile(fileName, options);
	 */
	public static Options createScaledOptions(String fileName, int maxWidth) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);

		try {
			// Integer-by-double division never throws, so when bounds cannot be read (outWidth 0)
			// the factor is Infinity and the options stay unscaled rather than reaching the catch.
			double scaleFactor = maxWidth / (double) options.outWidth;

			if (scaleFactor < 1.0) {
				options.inDensity = 1000; // Arbitrary chosen, but must be a non-zero integer
				// Scaling works through the density ratio, e.g. maxWidth 500 on a 2000 px image
				// gives 0.25, so the target density is 250 and the decoder scales by 250/1000.
				options.inTargetDensity = (int) (options.inDensity * scaleFactor);
				options.inScaled = true;
			}
		} catch (ArithmeticException e) {
			// Return the options unscaled.
		}

		// Must be reset, otherwise the caller's decode with these options returns only bounds and
		// no pixels.
		options.inJustDecodeBounds = false;

		return options;
	}

	/**
	 * @param sentBitmap
	 * @param blurOpacity (0.0 -> no blur, 1.0 -> full blur)
	 * @return the blurred bitmap
	 */
	public static Bitmap fastBlur(Bitmap sentBitmap, float blurOpacity) {
		// An opacity of 1.0 gives weight 0, so the running average keeps only the edge value; 0.0
		// gives weight 255, which nearly copies each pixel.
		int blurValue = 255 - (int)(MathUtils.clamp(blurOpacity, 0f, 1f) * 255);
		int w = sentBitmap.getWidth();
		int h = sentBitmap.getHeight();

		int[] pix = new int[w * h];
		sentBitmap.getPixels(pix, 0, w, 0, 0, w, h);

		int wm = w - 1;
		int hm = h - 1;
		int a=0, rsum,gsum,bsum,x,y,i,p;
		int yw = 0; // Index of the left-most pixel on the current row

		// blur horizontally, left to right
		for (y = 0; y < h; y++) {
			// Each running average is seeded from the first pixel of the row so the edge does not
			// fade in from black.
			i = yw; // Set i to the left-most pixel on this row
			p = pix[i];
			a = (p >> 24) & 0xff;
			rsum = (p >> 16) & 0xff;
			gsum = (p >> 8) & 0xff;
			bsum = (p >> 0) & 0xff;

			for (x = 0; x < w; x++) { // ()*(1/256)
				p = pix[i];

				// Exponential moving average in fixed point: the new value moves toward the pixel
				// by blurValue/256 of the difference, and the arithmetic shift keeps it within
				// 0..255.
				a = a + ( ( ( ( p >> 24 ) & 0xff ) - a ) * blurValue >> 8 );
				rsum = rsum + ( ( ( ( p >> 16 ) & 0xff ) - rsum ) * blurValue >> 8 );
				gsum = gsum + ( ( ( ( p >> 8 ) & 0xff ) - gsum ) * blurValue >> 8 );
				bsum = bsum + ( ( ( ( p ) & 0xff ) - bsum ) * blurValue >> 8 );

				pix[i++] = ( a << 24 ) | ( rsum << 16 ) | ( gsum << 8 ) | bsum;
			}
			yw += w;
		}

		// blur horizontally, right to left
		yw = 0;
		// The second pass runs backwards so the smear from the first pass is balanced in both
		// directions.
		for (y = 0; y < h; y++) {
			i = yw + wm; // Set i to the right-most pixel on this row
			p = pix[i];

			a = (p >> 24) & 0xff;
			rsum = (p >> 16) & 0xff;
			gsum = (p >> 8) & 0xff;
			bsum = (p >> 0) & 0xff;

			for (x = wm; x >= 0; x--) {
				i = yw + x;
				p = pix[i];

				a = a + ( ( ( ( p >> 24 ) & 0xff ) - a ) * blurValue >> 8 );
				rsum = rsum + ( ( ( ( p >> 16 ) & 0xff ) - rsum ) * blurValue >> 8 );
				gsum = gsum + ( ( ( ( p >> 8 ) & 0xff ) - gsum ) * blurValue >> 8 );
				bsum = bsum + ( ( ( ( p ) & 0xff ) - bsum ) * blurValue >> 8 );

				pix[i] = ( a << 24 ) | ( rsum << 16 ) | ( gsum << 8 ) | bsum;
			}
			yw += w;
		}

		// blur vertically, top to bottom
		for (x = 0; x < w; x++) {
			i = x; // Set i to the top-most pixel on this column
			p = pix[i];

			a = (p >> 24) & 0xff;
			rsum = (p >> 16) & 0xff;
			gsum = (p >> 8) & 0xff;
			bsum = (p >> 0) & 0xff;

			for (y = 0; y < h; y++) { // ()*(1/256)
				p = pix[i];

				a = a + ( ( ( ( p >> 24 ) & 0xff ) - a ) * blurValue >> 8 );
				rsum = rsum + ( ( ( ( p >> 16 ) & 0xff ) - rsum ) * blurValue >> 8 );
				gsum = gsum + ( ( ( ( p >> 8 ) & 0xff ) - gsum ) * blurValue >> 8 );
				bsum = bsum + ( ( ( ( p ) & 0xff ) - bsum ) * blurValue >> 8 );

				pix[i] = ( a << 24 ) | ( rsum << 16 ) | ( gsum << 8 ) | bsum;
				i += w;
			}
		}

		// blur vertically, bottom to top
		for (x = 0; x < w; x++) {
			i = hm * w + x; // Set i to the bottom-most pixel on this column
			p = pix[i];

			a = (p >> 24) & 0xff;
			rsum = (p >> 16) & 0xff;
			gsum = (p >> 8) & 0xff;
			bsum = (p >> 0) & 0xff;

			for (y = hm; y >= 0; y--) {
				p = pix[i];

				a = a + ( ( ( ( p >> 24 ) & 0xff ) - a ) * blurValue >> 8 );
				rsum = rsum + ( ( ( ( p >> 16 ) & 0xff ) - rsum ) * blurValue >> 8 );
				gsum = gsum + ( ( ( ( p >> 8 ) & 0xff ) - gsum ) * blurValue >> 8 );
				bsum = bsum + ( ( ( ( p ) & 0xff ) - bsum ) * blurValue >> 8 );

				pix[i] = ( a << 24 ) | ( rsum << 16 ) | ( gsum << 8 ) | bsum;
				i -= w;
			}
		}

		return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Get a Bitmap from a URL.
	 * 
	 * @param src the source URL
	 * @return the Bitmap, or null on failure
	 */
	public static Bitmap getBitmapFromURL(String src) {
		HttpURLConnection connection = null;
		InputStream input = null;
		try {
			URL url = new URL(src);
			connection = (HttpURLConnection)url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Exception", e.getMessage());
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					// Ignore failure to close.
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Synchronized because every call shares the single static options object; unsynchronized
	 * calls could read each other's outWidth and outHeight.
	 */
	public static synchronized void getImageSize(String fileName, ViewUtils.Size size) {
		BitmapUtils.options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, BitmapUtils.options);
		size.set(BitmapUtils.options.outWidth, BitmapUtils.options.outHeight);
	}

	/**
	 * Load a Bitmap and rescale if it is too large to fit in memory.
	 * 
	 * The bitmap will only be rescaled in factors of 2^n, so if you want a
	 * Bitmap of a specific size you will need to rescale the Bitmap yourself.
	 * 
	 * @param filename the file name of the bitmap
	 * @return the rescaled Bitmap
	 */
	public static Bitmap loadBitmap(String filename) {
		/* Load bitmap and resize it on the fly if it does not fit in memory */
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// The sample size goes up by one after each OutOfMemoryError, up to 15; the decoder may
		// round it down to a power of two, so neighbouring tries can repeat the same size. If
		// every try fails, null is returned.
		while(bitmap == null && options.inSampleSize < 0x10) {
			try {
				bitmap = BitmapFactory.decodeFile(filename, options);
			} catch(OutOfMemoryError e) {
				Log.w("BitmapUtils", e.getMessage(), e);
			}
			options.inSampleSize += 1;
		}
		return bitmap;
	}

	/**
	 * Load a bitmap and downscale it to the given width, keeping the aspect
	 * ratio. Bitmaps that are not wider than width are returned as they are.
	 * 
	 * @param filename the file name of the bitmap.
	 * @param width the max allowed width.
	 * @return the rescaled bitmap.
	 */
	public static Bitmap loadDownscaledBitmap(String filename, int width) {
		Bitmap bitmap = loadBitmap(filename);

		// loadBitmap can return null, which is passed on to the caller.
		if(bitmap == null)
			return null;
		double scaleFactor = width / (double) bitmap.getWidth();

		if(scaleFactor >= 1.0)
			return bitmap;

		double aspectRatio = (double) bitmap.getWidth() / (double) bitmap.getHeight();

		// For example, a 2000x1000 image limited to width 500 has an aspect ratio of 2.0, which
		// gives a height of 250.
		int height = (int) (width / aspectRatio);

		return scaleBitmap(bitmap, width, height);
	}

	/**
	 * Scale a bitmap by downsampling. Only downsampling is possible.
	 * 
	 * @param bitmap the bitmap that is to be scaled
	 * @param width the new width
	 * @param height the new height
	 * @return the scaled bitmap
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		int sw = bitmap.getWidth();
		int sh = bitmap.getHeight();

		int pixels[] = new int[sw*sh];
		bitmap.getPixels(pixels, 0, sw, 0, 0, sw, sh);

		// 16.16 fixed-point source step per destination pixel; for example, 1000 px down to 250 px
		// gives 4<<16.
		int xratio = (sw << 16) / width;
		int yratio = (sh << 16) / height;

		int dstPixels[] = new int[width*height];
		int y = 0;
		for(int dy = 0; dy < height; dy++) {
			int x = 0;
			int off = dy * width;
			// Source rows [y>>16, next y>>16) are averaged into this destination row; upscaling
			// makes the range empty, so div becomes 0 and the division throws.
			int y1y2[] = new int[] { y >> 16, (y += yratio) >> 16 };
			for(int dx = 0; dx < width; dx++) {
				int x1x2[] = new int[] { x >> 16, (x += xratio) >> 16 };

				int r = 0;
				int g = 0;
				int b = 0;
				for(int yi = y1y2[0]; yi < y1y2[1]; yi++) {
					int off2 = yi * sw;
					for(int xi = x1x2[0]; xi < x1x2[1]; xi++) {
						final int pixel = pixels[off2 + xi];
						r += (pixel >> 16) & 0xFF;
						g += (pixel >> 8) & 0xFF;
						b += pixel & 0xFF;
					}
				}

				final int div = (y1y2[1] - y1y2[0]) * (x1x2[1] - x1x2[0]);

				r /= div;
				g /= div;
				b /= div;
				// Alpha is forced to opaque; source alpha is dropped.
				dstPixels[off + dx] = 0xFF << 24 | (r << 16) | (g << 8) | b;
			}
		}

		return Bitmap.createBitmap(dstPixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Scale the provided bitmap to the largest size for which both height and
	 * width fit into the screen.
	 * 
	 * The screen height is divided by a given factor before fitting.
	 * 
	 * @param context the context, this is used to get the screen resolution.
	 * @param bitmap the bitmap that will be resized.
	 * @param sizeFactor the factor by which the screen height will be
	 * divided - 1 is full resolution, 2 is half and so on.
	 * @return the scaled bitmap.
	 */
	public static Bitmap scaleBitmapToScreenSize(Context context,
			Bitmap bitmap, int sizeFactor)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		Bitmap scaledBitmap = null;
		if(bitmap != null) {
			// Measured in portrait orientation, so the result is the same whichever way the device
			// is rotated.
			int sw = Math.min(metrics.widthPixels, metrics.heightPixels);
			int sh = Math.max(metrics.heightPixels, metrics.widthPixels);

			sh /= sizeFactor;

			if(sw > 0 && sh > 0) {
				float imageRatio = (float)bitmap.getWidth()/bitmap.getHeight();
				float screenRatio = (float)sw/sh;

				int scaledWidth = sw, scaledHeight = sh;
				// A screen that is wider than the image is limited by height; otherwise width is
				// the limit.
				if(screenRatio > imageRatio) {
					scaledWidth = (int) (sh * imageRatio);
				} else {
					scaledHeight = (int) (scaledWidth / imageRatio);
				}
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
						scaledHeight, true);
			}
		}
		// With no bitmap, or a screen height that reaches 0 after division, the input is returned
		// unchanged.
		return scaledBitmap == null ? bitmap : scaledBitmap;
	}

	public static Options createScaledOptions(String fileName, int maxWidth, int maxHeight) {
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);

		try {
			// The tighter of the two limits wins, so both dimensions fit within it.
			double scaleFactor = Math.min(maxWidth / (double) options.outWidth, (double) maxHeight / options.outHeight);

			if (scaleFactor < 1.0) {
				options.inDensity = 1000; // Arbitrary chosen, but must be a non-zero integer
				options.inTargetDensity = (int) (options.inDensity * scaleFactor);
				options.inScaled = true;
			}
		} catch (ArithmeticException e) {
			// Return the options unscaled.
		}

		options.inJustDecodeBounds = false;

		return options;
	}

	/**
	 * Calculate the smallest power of two sample size for which the image
	 * fits within the requested size.
	 * 
	 * @param width the image width
	 * @param height the image height
	 * @param reqWidth the requested width
	 * @param reqHeight the requested height
	 * @return the sample size
	 */
	public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
		// Calculate inSampleSize
		int inSampleSize = 1;

		// The result keeps doubling until both dimensions fit; a requested width or height of 0 or
		// below never fits, so the loop does not end.
		while (width/inSampleSize > reqWidth || height/inSampleSize > reqHeight) {
			inSampleSize *= 2;
		}

		return inSampleSize;
	}
}
