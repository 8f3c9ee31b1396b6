/*
 * Same choice handling as ChoiceDialogListener, but for EditFrameActivity: item index 0 opens the
 * gallery, and any other index opens the camera.
 */
package dl.animal.frames.activity;

import android.content.DialogInterface;

/**
 * Handles gallery-vs-camera choice dialog inside the frame screen.
 */
class FrameChoiceDialogListener implements android.content.DialogInterface.OnClickListener {

    final EditFrameActivity activity;

    FrameChoiceDialogListener(EditFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == 0) {
            activity.openGallery();
        } else {
            activity.openCamera();
        }
    }
}
