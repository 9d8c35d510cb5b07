/*
 * Turns an IssueMediaThumbnail into Glide load data: a cache key made from the thumbnail object
 * and a MediaDataFetcher that reads its stream. Width, height and options are not used, and
 * handles accepts every thumbnail.
 */
package se.synenia.media.reader.imageloader;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;

/**
 * Implementation of {@link ModelLoader} for media-thumbnail stream loading.
 */
class MediaLoader implements ModelLoader<IssueMediaThumbnail, InputStream> {
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(IssueMediaThumbnail issueMediaThumbnail, int width, int height, Options options) {
        // Cache key built from the thumbnail itself
        ObjectKey signature = new ObjectKey(issueMediaThumbnail);
        // ObjectKey relies on the thumbnail's equals and hashCode, so equal thumbnails share cache
        // entries.
        return new ModelLoader.LoadData<>(signature, new MediaDataFetcher(issueMediaThumbnail));
    }

    public MediaLoader() {}

    @Override
    public boolean handles(IssueMediaThumbnail issueMediaThumbnail) {
        return true;
    }
}
