package dl.animal.frames.activity;

import android.view.View;

import dl.animal.frames.utils.SharedState;

/**
 * Clears the shared bitmap and position, then asks MainActivity for the camera and storage permissions.
 */
class ResetClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    ResetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The shared state is cleared before requestCameraAccess(), so the frame editor sees no bitmap and
        // position zero.
        SharedState.currentBitmap = null;
        SharedState.selectedPosition = 0;
        activity.requestCameraAccess();
    }
}
