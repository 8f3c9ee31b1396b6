package dl.animal.frames.activity;

import android.view.View;

/**
 * Closes the share screen when the user taps close.
 */
class CloseClickListener implements android.view.View.OnClickListener {

    final ShareActivity activity;

    CloseClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No result is set, so a caller sees the default RESULT_CANCELED.
        activity.finish();
    }
}
