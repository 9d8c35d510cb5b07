package se.synenia.media.reader.imageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry point to {@link Glide} that hands out {@link GlideRequests} instead of plain request managers.
 */
public final class GlideApp {
  /**
   * Only static members; instances are never created.
   */
  private GlideApp() { }

  @Deprecated
  @SuppressLint("VisibleForTests")
  public static void init(Glide glide) {
    // Glide tears down any existing singleton first, under its class lock, then installs this one.
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  public static void init(Context context, GlideBuilder builder) {
    // Builds the singleton from the builder plus the generated module, replacing any existing one.
    Glide.init(context, builder);
  }

  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.tearDown();
  }

  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static GlideRequests with(Context context) {
    // The cast holds only while the request managers are built as GlideRequests; a plain
    // RequestManager here throws ClassCastException.
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @SuppressWarnings({"deprecation", "DeprecatedIsStillUsed"})
  @Deprecated
  public static GlideRequests with(android.app.Fragment fragment) {
    // The retriever comes from the fragment's activity, so the fragment must be attached;
    // otherwise getActivity() returns null.
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(Fragment fragment) {
    // Uses the fragment's context, so the fragment must be attached when called.
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }

  public static File getPhotoCacheDir(Context context) {
    // Default cache directory name; the overload below takes any other name.
    return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }
}
