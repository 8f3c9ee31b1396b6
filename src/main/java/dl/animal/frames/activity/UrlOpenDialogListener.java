/*
 * Opens the stored url with an ACTION_VIEW intent from MainActivity when the dialog button it is
 * attached to is pressed, then dismisses the dialog.
 */
package dl.animal.frames.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web URL in the system browser when the user confirms.
 */
class UrlOpenDialogListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;
    final String url;

    UrlOpenDialogListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // If no installed app handles the link, startActivity throws and the dismiss below is
        // never reached.
        activity.startActivity(intent);
        dialogInterface.dismiss();
    }
}
