/*
 * Button handler that ends CropPhotoActivity with RESULT_CANCELED. It never calls applyCrop, so
 * the file at image-path is left untouched and no path is returned.
 */
package dl.animal.frames.activity;

import android.app.Activity;
import android.view.View;

/**
 * Cancels crop editing and returns without committing changes.
 */
class CropCancelClickListener implements android.view.View.OnClickListener {

    final CropPhotoActivity activity;

    CropCancelClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result is set before finish so the caller receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
