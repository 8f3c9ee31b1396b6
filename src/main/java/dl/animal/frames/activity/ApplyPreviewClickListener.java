/*
 * Hides both filter panels and, when a source bitmap exists, makes it the shared current bitmap
 * and shows it in the preview in place of any filtered result.
 */
package dl.animal.frames.activity;

import android.view.View;

import dl.animal.frames.utils.SharedState;

/**
 * Closes both panels and restores the unfiltered source bitmap as the current one.
 */
class ApplyPreviewClickListener implements android.view.View.OnClickListener {

    final EditPhotoActivity activity;

    ApplyPreviewClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.firstPanel.setVisibility(View.GONE);
        activity.secondPanel.setVisibility(View.GONE);
        // With no source bitmap only the panels close, and SharedState.currentBitmap keeps its
        // value.
        if (activity.sourceBitmap != null) {
            SharedState.currentBitmap = activity.sourceBitmap;
            activity.previewView.setImageBitmap(SharedState.currentBitmap);
        }
    }
}
