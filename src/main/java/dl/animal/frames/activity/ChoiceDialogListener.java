/*
 * Routes the picker dialog's choice: item index 0 opens the gallery through MainActivity, and
 * every other index, including the negative button indices, opens the camera.
 */
package dl.animal.frames.activity;

import android.content.DialogInterface;

/**
 * Handles the gallery-vs-camera choice dialog shown to the user.
 */
class ChoiceDialogListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    ChoiceDialogListener(MainActivity activity) {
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
