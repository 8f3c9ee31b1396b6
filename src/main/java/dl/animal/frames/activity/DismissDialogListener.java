/*
 * Closes whichever dialog delivered the click, for every button or item index, so one instance can
 * serve as a plain close handler for any alert.
 */
package dl.animal.frames.activity;

import android.content.DialogInterface;

/**
 * Closes any simple alert dialog.
 */
class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
