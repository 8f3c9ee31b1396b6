package dl.animal.frames.activity;

import android.view.View;

/**
 * Applies the selected crop; finishes the activity if that fails.
 */
class ApplyClickListener implements android.view.View.OnClickListener {

    final CropPhotoActivity activity;

    ApplyClickListener(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any exception from applyCrop just closes the screen, with no message shown.
        try {
            activity.applyCrop();
        } catch (Exception e) {
            activity.finish();
        }
    }
}
