package se.synenia.media.reader.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.InputStream;

import unnamed.AppGlideModule;
import unnamed.ModelLoaderRegistry;
import unnamed.MultiModelLoaderFactory;
import unnamed.Registry;

/**
 * AppGlideModule implementation that adds a {@link IssueMediaThumbnail} loader which produces
 * {@link InputStream} as output.
 */
public class GlideMediaLoaderModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // One factory serves every loader built for this model type.
        MediaLoaderFactory factory = new MediaLoaderFactory();
        ModelLoaderRegistry modelLoaderRegistry = registry.modelLoaderRegistry;
        // Both registry locks are held while adding, so no loader lookup runs against a
        // half-updated factory.
        synchronized (modelLoaderRegistry) {
            MultiModelLoaderFactory multiModelLoaderFactory = modelLoaderRegistry.multiModelLoaderFactory;
            synchronized (multiModelLoaderFactory) {
                // Registered in front of the already registered loaders
                multiModelLoaderFactory.add(IssueMediaThumbnail.class, InputStream.class, factory, false);
            }
            // Cached loaders are cleared after adding, otherwise lookups made earlier would still
            // return the loader list without the new entry.
            modelLoaderRegistry.cache.cachedModelLoaders.clear();
        }
    }
}
