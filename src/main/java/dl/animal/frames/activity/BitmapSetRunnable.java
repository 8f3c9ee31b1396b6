/*
 * Captures a crop activity and a bitmap and, when run, passes both to the static
 * CropPhotoActivity.updateBitmap on whichever thread runs it.
 */
package dl.animal.frames.activity;

import android.graphics.Bitmap;

/** Hands a freshly-loaded bitmap to CropPhotoActivity for rendering. */
class BitmapSetRunnable implements Runnable {

    final CropPhotoActivity activity;
    final Bitmap bitmap;

    BitmapSetRunnable(CropPhotoActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        CropPhotoActivity.updateBitmap(activity, bitmap);
    }
}
