/*
 * Both lookups probe one stream with each parser in turn. The stream is marked once, each parser
 * reads from the mark, and a reset returns it there before the next parser or the caller sees it.
 * The first answer that differs from the "unknown" value wins, so list order decides which
 * parser's answer counts.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * The stream half of an older Glide's ImageHeaderParserUtils (getOrientation and getType over an
 * InputStream); the served Glide 4.12.0 has its own ImageHeaderParserUtils in this package, so
 * the copy takes another name.
 */
public final class StreamImageHeaderParserUtils {
	/**
	 * Tries each parser in list order on the same stream and returns the first orientation other
	 * than -1; a null stream or no match gives -1.
	 */
	public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
		if (is == null) {
			return -1;
		}

		// Streams without mark support are wrapped so every parser can start from the same
		// position.
		if (!is.markSupported()) {
			is = new RecyclableBufferedInputStream(is, byteArrayPool);
		}

		// Each parser may read up to 5 MB before the stream is reset for the next one.
		is.mark(5242880);
		int size = parsers.size();

		for (int i = 0; i < size; ++i) {
			ImageHeaderParser parser = parsers.get(i);

			int result;
			try {
				// If a parser throws, the exception leaves this method after the reset, and the
				// later parsers are not tried.
				result = parser.getOrientation(is, byteArrayPool);
			} finally {
				// Reset runs even when a parser throws, so the stream is left back at the mark.
				is.reset();
			}

			// With parsers [A, B], if A returns -1 and B returns 6, the stream is reset after each
			// and 6 is returned; if A had found a value, B would never be asked.
			if (result != -1) {
				return result;
			}
		}

		return -1;
	}

	/**
	 * Same probing as the orientation lookup, but stops at the first type other than UNKNOWN; a
	 * null stream gives UNKNOWN.
	 */
	public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
		if (is == null) {
			return ImageHeaderParser.ImageType.UNKNOWN;
		}

		if (!is.markSupported()) {
			is = new RecyclableBufferedInputStream(is, byteArrayPool);
		}

		is.mark(5242880);
		int size = parsers.size();

		for (int i = 0; i < size; ++i) {
			ImageHeaderParser parser = parsers.get(i);

			ImageHeaderParser.ImageType type;
			try {
				// Unlike the orientation call, getType is given no array pool.
				type = parser.getType(is);
			} finally {
				is.reset();
			}

			if (type != ImageHeaderParser.ImageType.UNKNOWN) {
				return type;
			}
		}

		return ImageHeaderParser.ImageType.UNKNOWN;
	}
}
