/*
 * Forwards a toolbar tap to EditPhotoActivity.onBackPressed, so it leaves the screen the same way
 * the system back key does.
 */
package dl.animal.frames.activity;

import android.view.View;

/**
 * Regular back-press from toolbar.
 */
class BackClickListener implements android.view.View.OnClickListener {

    final EditPhotoActivity activity;

    BackClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
