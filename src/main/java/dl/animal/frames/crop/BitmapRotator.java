/*
 * One static helper that turns a bitmap through a rotation matrix into a newly sized bitmap.
 */
package dl.animal.frames.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Turns a bitmap by quarter turns. */
public class BitmapRotator {

    /**
     * Returns a new bitmap turned by degrees, clockwise when positive; e.g. -90 turns a 400x300
     * bitmap into a 300x400 one whose top row was the right column.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // createBitmap sizes the result to the rotated bounds, so nothing is cut off; true turns
        // on filtering for smoother pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
