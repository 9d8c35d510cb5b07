package se.synenia.media.reader.imageloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request options of the generated API; {@link GlideRequests} keeps its options as this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
