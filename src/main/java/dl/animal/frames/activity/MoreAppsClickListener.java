/*
 * Shows MainActivity's confirm prompt for SharedState.moreAppsUrl, with the same title and message
 * as the exit dialog's More button.
 */
package dl.animal.frames.activity;

import android.view.View;

import dl.animal.frames.utils.SharedState;

/**
 * Asks whether to open the "more apps" link.
 */
class MoreAppsClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    MoreAppsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAlert(SharedState.moreAppsUrl, "More Apps", "Do you want to redirect to our other apps?");
    }
}
