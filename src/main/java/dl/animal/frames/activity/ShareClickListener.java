/*
 * Click handler on the main screen that sends a plain-text link built from this app's package name
 * to the app the user picks.
 */
package dl.animal.frames.activity;

import android.content.Intent;
import android.view.View;

/**
 * Shares this app's store address through the system chooser.
 */
class ShareClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser shows the picker every time, even when the user has set a default for
        // ACTION_SEND.
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
