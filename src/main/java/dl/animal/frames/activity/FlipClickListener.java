/*
 * Mirrors the crop activity's bitmap left to right by redrawing it through a matrix scaled by -1
 * on x, reloads the crop view with the new bitmap and its base reset, and then runs cropFaceTask.
 */
package dl.animal.frames.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import dl.animal.frames.crop.RotateBitmap;

/**
 * Flips the current bitmap horizontally.
 */
class FlipClickListener implements android.view.View.OnClickListener {

    final CropPhotoActivity activity;

    FlipClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);

        // The region spans the whole source, so the mirrored bitmap keeps the same width and
        // height.
        activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(), activity.bitmap.getHeight(), matrix, false);
        RotateBitmap rotateBitmap = new RotateBitmap(activity.bitmap);

        activity.cropView.setImageRotateBitmapResetBase(rotateBitmap, true);
        // Runs cropFaceTask after the view is reloaded with its base reset.
        activity.cropFaceTask.run();
    }
}
