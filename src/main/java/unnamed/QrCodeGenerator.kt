/*
 * Encodes text as a square QR code with ZXing and copies the matrix into a bitmap of size by size
 * pixels, black for set modules and white otherwise.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** Lost name: draws the QR code of a text (the privacy policy's address on the Didomi TV page). */
object QrCodeGenerator {
    @JvmStatic
    fun generate(text: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // RGB_565 has no alpha channel, which black and white pixels do not need. setPixel runs
        // size squared times, which is 40,000 calls for size 200.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
        for (x in 0 until size) {
            for (y in 0 until size) {
                bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        return bitmap
    }
}
