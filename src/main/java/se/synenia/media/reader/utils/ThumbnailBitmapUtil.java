/*
 * Makes JPEG thumbnails for issue media and loads them back as bitmaps. generateThumbnailFromMedia
 * resolves the media file and calls generateThumbnailBitmapForMedia. That method picks a PDF or
 * image path by the file's actual type, downscales through PdfUtils or BitmapUtils using
 * resourceId, and writes a quality-85 JPEG to the target file. PDF work needs Android N or later:
 * below that, generation fails and loading returns null.
 */
package se.synenia.media.reader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import se.synenia.domain.model.IssueIdentifier;
import se.synenia.domain.model.Media;
import se.synenia.domain.model.MediaType;

import unnamed.AppLogger;

public class ThumbnailBitmapUtil {

    /**
     * A failed downscale throws. An IOException while writing is only logged, and the target path
     * is still returned, whether or not a complete file was written.
     */
    private static String createBitmapThumbnailFromBitmapMedia(File src, File res, int resourceId) throws Exception {
        String srcPath = src.getAbsolutePath();
        Bitmap scaledBitmap = BitmapUtils.loadDownscaledBitmap(srcPath, resourceId);

        if (scaledBitmap == null) {
            throw new Exception("Failed to downscale bitmap");
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(res);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            AppLogger.log.error(Log.getStackTraceString(e));
        }

        // Frees the pixel memory once written, so the bitmap must not be used after this line.
        scaledBitmap.recycle();
        return res.getAbsolutePath();
    }

    /**
     * Throws when the PDF cannot be downscaled. On a write IOException it deletes the source media
     * file src, not the thumbnail, and rethrows.
     */
    private static String createBitmapThumbnailFromPdfMedia(File src, File res, int resourceId)  throws Exception {
        Bitmap scaledPdf = PdfUtils.loadDownscaledBitmap(src, resourceId);

        if (scaledPdf == null) {
            throw new Exception("Failed to downscale pdf");
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(res);
            scaledPdf.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            scaledPdf.recycle();

        } catch(IOException e) {
            StorageUtils.deleteFile(src);
            throw e;
        }
        return res.getAbsolutePath();
    }

    /**
     * The media type is read from the file itself rather than from its name. Any type other than
     * PDF takes the image path.
     */
    public static String generateThumbnailBitmapForMedia(File src, File res, int resourceId) throws Exception {
        MediaType mediaType = StorageUtils.getActualMediaType(src);
        if (mediaType == MediaType.PDF) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return createBitmapThumbnailFromPdfMedia(src, res, resourceId);
            } else {
                throw new Exception("Failed to generate thumbnail from media");
            }
        } else{
            return createBitmapThumbnailFromBitmapMedia(src, res, resourceId);
        }
    }


    /**
     * Returns the thumbnail path, or "" when the media file does not exist or generation throws.
     * The thumbnail file name is the thumbnail directory string followed directly by the media id.
     */
    public static String generateThumbnailFromMedia(IssueIdentifier id, Media media, int resourceId) {

        String mediaPath = StorageUtils.getMediaPath(id, media);
        File mediaFile = new File(mediaPath);
        if (mediaFile.isFile()) {
            try {
                return generateThumbnailBitmapForMedia(
                        mediaFile,
                        new File(StorageUtils.getThumbnailDir(id) + media.getId()),
                        resourceId
                );
            } catch (Exception e) {
                AppLogger.log.error(e, "Failed to generate thumbnail for media at path: %s", mediaPath);
                return "";
            }

        }
        return "";
    }


    /**
     * For a PDF, options are ignored and the result is null below Android N or on a read error.
     * Other files are decoded with options, and that decode returns null when the file cannot be
     * decoded.
     */
    public static Bitmap loadThumbnailBitmapFromLocalFile(String imageUri, BitmapFactory.Options options) {
        MediaType mediaType = StorageUtils.getActualMediaType(imageUri);
        if (mediaType == MediaType.PDF) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    return PdfUtils.decodeFile(imageUri);
                } catch (IOException e) {
                    AppLogger.log.error(e, "Could not load thumbnail");
                    return null;
                }
            }
            return null;
        }
        return BitmapFactory.decodeFile(imageUri, options);

    }
}
