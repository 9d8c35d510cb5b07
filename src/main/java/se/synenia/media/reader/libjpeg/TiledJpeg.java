/*
 * Holds a handle from the native library "jpeg": the constructor opens a path with a tile size,
 * readTiles passes a caller-supplied Bitmap array to native code, and close releases the handle
 * and zeroes it. A zero handle marks both a failed open and a closed instance.
 */
package se.synenia.media.reader.libjpeg;

import android.graphics.Bitmap;

public class TiledJpeg {
  public static final String TAG = "TiledJpeg";

  static {
    // Runs once at class initialization, before any native method is called.
    System.loadLibrary("jpeg");
  }

  private long nativePtr;

  public TiledJpeg(String path, int tileSize) throws OpenedFailedException {
    this.nativePtr = nJpegOpen(path, tileSize);
    // A zero handle returned by the native open is treated as failure.
    if (this.nativePtr == 0) {
      throw new OpenedFailedException(path);
    }
  }

  public static class OpenedFailedException extends Exception {
    public OpenedFailedException(String path) {
      super(path);
    }
  }

  public synchronized void close() {
    // The zero check lets close run again, for example from the finalizer after an explicit close,
    // without releasing twice.
    if (nativePtr != 0) {
      nJpegClose(nativePtr);
      nativePtr = 0;
    }
  }

  @Override
  public synchronized void finalize() {
    close();
  }

  /**
   * Synchronized like close, so a read and a release on one instance cannot interleave.
   */
  public synchronized void readTiles(Bitmap[] bitmaps) {
    nJpegReadTileRow(nativePtr, true, bitmaps);
  }

  private static native long nJpegOpen(String path, int tileSize);
  private static native int nJpegWidth(long nativePtr);
  private static native int nJpegHeight(long nativePtr);
  private static native void nJpegReadTileRow(long nativePtr, boolean checkIfAlreadyRead, Bitmap[] bitmaps);
  private static native void nJpegClose(long nativePtr);


  public int getHeight() {
    return nJpegHeight(nativePtr);
  }

  public int getWidth() {
    return nJpegWidth(nativePtr);
  }

  public boolean isNull() {
    return nativePtr == 0;
  }
}
