/*
 * Creates a new MediaLoader each time Glide asks for one. The loader needs no other loaders from
 * the multi factory and holds no state, so teardown has nothing to release.
 */
package se.synenia.media.reader.imageloader;

import java.io.InputStream;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Implementation of {@link ModelLoaderFactory} for media-thumbnail stream loading.
 */
class MediaLoaderFactory implements ModelLoaderFactory<IssueMediaThumbnail, InputStream> {

    public MediaLoaderFactory() {}

    @Override
    public ModelLoader<IssueMediaThumbnail, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new MediaLoader();
    }

    public void teardown() {
    }
}
