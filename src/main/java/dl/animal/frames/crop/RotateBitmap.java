/*
 * Holds the bitmap the crop view shows, with no transform of its own; getBitmap returns the same
 * instance given to the constructor.
 */
package dl.animal.frames.crop;

import android.graphics.Bitmap;

/**
 * A bitmap as the crop view shows it. Turns and flips are made into new bitmaps (BitmapRotator),
 * so it shows the bitmap as it is.
 */
public class RotateBitmap {

    private final Bitmap bitmap;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
