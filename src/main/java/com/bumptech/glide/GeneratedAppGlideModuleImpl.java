/*
 * Each Glide hook forwards to one GlideMediaLoaderModule made in the constructor, so options,
 * component registration and the manifest-parsing answer all come from that single module. No
 * module classes are excluded, and GlideRequests serves as the factory for request managers.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import se.synenia.media.reader.imageloader.GlideMediaLoaderModule;
import se.synenia.media.reader.imageloader.GlideRequests;

/**
 * What Glide's annotation processor generates for the app's {@link GlideMediaLoaderModule}: Glide
 * loads this class by name, runs the module through it and builds its request managers as
 * {@link GlideRequests}.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created once per instance, and all three forwarding methods use this same object.
   */
  private final GlideMediaLoaderModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideMediaLoaderModule();
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set, so no module class is left out.
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return GlideRequests::new;
  }
}
