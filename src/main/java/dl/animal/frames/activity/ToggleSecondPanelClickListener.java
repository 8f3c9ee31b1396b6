/*
 * Switches the second panel between GONE and VISIBLE and always hides the first panel, so after a
 * tap at most one panel is open.
 */
package dl.animal.frames.activity;

import android.view.View;

/**
 * Toggles the secondary filter panel on/off. Closes the primary panel if open.
 */
class ToggleSecondPanelClickListener implements android.view.View.OnClickListener {

    final EditPhotoActivity activity;

    ToggleSecondPanelClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as closed; an INVISIBLE panel is treated as open and set to GONE.
        if (activity.secondPanel.getVisibility() == View.GONE) {
            activity.secondPanel.setVisibility(View.VISIBLE);
        } else {
            activity.secondPanel.setVisibility(View.GONE);
        }
        activity.firstPanel.setVisibility(View.GONE);
    }
}
