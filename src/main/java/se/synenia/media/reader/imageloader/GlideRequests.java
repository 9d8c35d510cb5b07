/*
 * Request manager that creates GlideRequest builders and keeps its stored options as GlideOptions.
 * The superclass builds asBitmap, asDrawable, asGif, asFile, the load methods and download on top
 * of as. Overriding as alone therefore makes each of them produce a GlideRequest, and the casts
 * below hold. GlideApp.with casts what Glide hands out to this class.
 */
package se.synenia.media.reader.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.Lifecycle;

/**
 * {@link RequestManager} that hands out {@link GlideRequest}s and keeps its options as {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
    /**
     * Options that are not {@link GlideOptions} are applied to a new {@link GlideOptions} first.
     */
    @Override
    protected void setRequestOptions(RequestOptions newRequestOptions) {
        // A GlideOptions is stored as it is. A plain RequestOptions is copied into a new
        // GlideOptions with apply, so the stored options always have the subclass type.
        if (newRequestOptions instanceof GlideOptions) {
            super.setRequestOptions(newRequestOptions);
        } else {
            super.setRequestOptions(new GlideOptions().apply(newRequestOptions));
        }

    }

    /**
     * Replaces the defaults for requests made from now on. applyDefaultRequestOptions below merges
     * into the current defaults instead of replacing them.
     */
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(RequestOptions defaultOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(defaultOptions);
    }

    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions defaultOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(defaultOptions);
    }

    public GlideRequests(Glide glide,
                  Lifecycle lifecycle,
                  RequestManagerTreeNode requestManagerTreeNode,
                  Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * The listener is attached to each request this manager starts, in addition to that request's
     * own listeners.
     */
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    /**
     * All typed requests start here. The builder is bound to this manager, so it is paused,
     * resumed and cleared with the lifecycle this manager follows.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            Class<ResourceType> resourceClass) {
        // Creates a GlideRequest instead of a plain RequestBuilder
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * Same as asDrawable().load(model); the model's type picks the loader from Glide's registry.
     */
    @Override
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    public GlideRequest<Drawable> load(byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    /**
     * Gives a File request whose source is fetched into the disk cache without being decoded.
     */
    @Override
    public GlideRequest<File> download(Object source) {
        return (GlideRequest<File>) super.download(source);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }
}
