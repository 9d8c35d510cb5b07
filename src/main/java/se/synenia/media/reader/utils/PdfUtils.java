package se.synenia.media.reader.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * Renders the first page of a PDF media file to a bitmap with {@link PdfRenderer}.
 */
public class PdfUtils {

    /**
     * PDF media is asked for and shown only from Android N on, like the thumbnails made from it.
     */
    public static boolean supportsPdf() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * The first page at the given width, its height kept in proportion.
     */
    public static Bitmap loadDownscaledBitmap(File file, int width) throws IOException {
        return renderFirstPage(file, width);
    }

    /**
     * The first page at its own size.
     */
    public static Bitmap decodeFile(String path) throws IOException {
        return renderFirstPage(new File(path), 0);
    }

    private static Bitmap renderFirstPage(File file, int width) throws IOException {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd);
             PdfRenderer.Page page = renderer.openPage(0)) {
            if (width <= 0) {
                width = page.getWidth();
            }
            int height = (int) ((double) width * page.getHeight() / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Pages are transparent where nothing is drawn; white keeps them white as JPEG.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }
}
