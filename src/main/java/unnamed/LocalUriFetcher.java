package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Fetches data of type {@code T} from a local {@link android.net.Uri}. */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  private static final String TAG = "LocalUriFetcher";
  public final Uri uri;
  public final ContentResolver contentResolver;
  // Holds the last opened data so cleanup can close it; it keeps its earlier value if openData
  // throws.
  public T data;

  public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  @Override
  public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
    T result;
    try {
      // Stored before the callback, so cleanup can close it whatever the callback does.
      result = data = openData(uri, contentResolver);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to open Uri", e);
      }
      callback.onLoadFailed(e);
      // After a failure onDataReady is skipped, so each load gets exactly one callback.
      return;
    }
    callback.onDataReady(result);
  }

  public abstract T openData(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  public abstract void closeData(T data) throws IOException;

  @Override
  public final void cleanup() {
    // Make a best effort to close the stream, but if an exception is thrown by the stream close
    // method then don't re-throw.
    if (data != null) {
      try {
        closeData(data);
      } catch (IOException e) {
        // Do nothing and let the GC clean up the stream.
      }
    }
  }

  @Override
  public final void cancel() {
    // Do nothing; we're loading in a non-cancellable manner.
  }

  @Override
  public final DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
