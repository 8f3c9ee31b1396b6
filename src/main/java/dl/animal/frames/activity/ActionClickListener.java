package dl.animal.frames.activity;

import android.view.View;

/**
 * Asks for the permissions, then shows the gallery/camera picker.
 */
class ActionClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // MainActivity shows the picker once the permissions are granted.
        activity.requestStorageAccess();
    }
}
