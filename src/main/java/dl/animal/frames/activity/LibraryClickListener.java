/*
 * Starts LibraryActivity with an explicit intent; MainActivity is not finished, so it stays on the
 * back stack beneath the new screen.
 */
package dl.animal.frames.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens LibraryActivity when tapped.
 */
class LibraryClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    LibraryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LibraryActivity.class);
        activity.startActivity(intent);
    }
}
