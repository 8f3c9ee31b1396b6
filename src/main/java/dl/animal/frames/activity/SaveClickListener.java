/*
 * Hides both panels, then acts on SharedState.currentBitmap: with saveToSdCard set it writes the
 * bitmap through EditPhotoActivity.saveBitmap; otherwise it sets RESULT_OK and leaves, so the
 * caller picks the bitmap up from shared state. With no current bitmap it shows the
 * image-not-found toast and nothing is saved or returned.
 */
package dl.animal.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dl.animal.frames.R;
import dl.animal.frames.utils.SharedState;

/**
 * Saves the current bitmap to storage, or returns it as the activity result.
 */
class SaveClickListener implements android.view.View.OnClickListener {

    final EditPhotoActivity activity;

    SaveClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.firstPanel.setVisibility(View.GONE);
        activity.secondPanel.setVisibility(View.GONE);

        if (SharedState.currentBitmap != null) {
            if (activity.saveToSdCard) {
                // The toast follows a successful save, and the screen stays open.
                if (EditPhotoActivity.saveBitmap(activity, SharedState.currentBitmap)) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_saveToSD), Toast.LENGTH_SHORT).show();
                }
            } else {
                // The intent carries no extras; the result only signals success.
                Intent returnIntent = new Intent();
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.onBackPressed();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_imgNotFound), Toast.LENGTH_SHORT).show();
        }
    }
}
