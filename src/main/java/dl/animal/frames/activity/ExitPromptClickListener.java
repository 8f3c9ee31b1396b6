/*
 * Serves the three buttons of MainActivity's exit dialog by switching on the clicked view's id:
 * Yes dismisses the dialog and then finishes the activity, More opens the more-apps confirm
 * prompt, and No only dismisses.
 */
package dl.animal.frames.activity;

import android.view.View;

import dl.animal.frames.R;
import dl.animal.frames.utils.SharedState;

/**
 * Handles taps inside the exit dialog (Yes / More Apps / No).
 */
class ExitPromptClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    ExitPromptClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cadbtnYes:
                activity.exitDialog.dismiss();
                activity.finish();
                break;
            // More does not dismiss the exit dialog, so it is still open once the prompt closes.
            case R.id.cadbtnMore:
                activity.showAlert(SharedState.moreAppsUrl, "More Apps", "Do you want to redirect to our other apps?");
                break;
            case R.id.cadbtnNo:
                activity.exitDialog.dismiss();
                break;
        }
    }
}
