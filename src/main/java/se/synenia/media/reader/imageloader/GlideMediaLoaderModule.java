package se.synenia.media.reader.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.InputStream;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.Registry;

/**
 * AppGlideModule implementation that adds a {@link IssueMediaThumbnail} loader which produces
 * {@link InputStream} as output.
 */
public class GlideMediaLoaderModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // One factory serves every loader built for this model type.
        MediaLoaderFactory factory = new MediaLoaderFactory();
        // Registered in front of the already registered loaders; Glide clears its cached loader
        // lists after adding.
        registry.prepend(IssueMediaThumbnail.class, InputStream.class, factory);
    }
}
