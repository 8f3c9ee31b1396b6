/*
 * Turns the crop activity's bitmap by +90 degrees through BitmapRotator, wraps the result in a
 * RotateBitmap, reloads the crop view with its base reset, and then runs cropFaceTask on the new
 * image.
 */
package dl.animal.frames.activity;

import android.view.View;

import dl.animal.frames.crop.BitmapRotator;
import dl.animal.frames.crop.RotateBitmap;

/**
 * Rotates the displayed bitmap 90° to the right.
 */
class RotateRightClickListener implements android.view.View.OnClickListener {

    final CropPhotoActivity activity;

    RotateRightClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bitmap = BitmapRotator.rotate(activity.bitmap, 90);
        RotateBitmap rotateBitmap = new RotateBitmap(activity.bitmap);
        activity.cropView.setImageRotateBitmapResetBase(rotateBitmap, true);
        activity.cropFaceTask.run();
    }
}
