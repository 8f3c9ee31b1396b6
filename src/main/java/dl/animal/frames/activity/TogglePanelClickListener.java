/*
 * Switches the first panel between GONE and VISIBLE and always hides the second panel, so after a
 * tap at most one panel is open.
 */
package dl.animal.frames.activity;

import android.view.View;

/**
 * Toggles the primary filter panel on/off. Closes the secondary panel if open.
 */
class TogglePanelClickListener implements android.view.View.OnClickListener {

    final EditPhotoActivity activity;

    TogglePanelClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as closed; an INVISIBLE panel is treated as open and set to GONE.
        if (activity.firstPanel.getVisibility() == View.GONE) {
            activity.firstPanel.setVisibility(View.VISIBLE);
        } else {
            activity.firstPanel.setVisibility(View.GONE);
        }
        activity.secondPanel.setVisibility(View.GONE);
    }
}
