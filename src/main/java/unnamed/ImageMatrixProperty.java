/*
 * Exposes an ImageView's image matrix as an animatable Property: reads copy it into one reused
 * Matrix, and writes go back through setImageMatrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {

    public final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public Object get(Object object) {
        ImageView iv = (ImageView) object;
        Matrix m = this.matrix;
        Matrix t = iv.getImageMatrix();
        // Copying into the reused matrix means each get overwrites the object returned by the
        // previous call.
        m.set(t);
        return this.matrix;
    }

    @Override
    public void set(Object object, Object value) {
        Matrix m = (Matrix) value;
        ((ImageView) object).setImageMatrix(m);
    }
}
