/*
 * Dismisses the dialog whose button was pressed and does nothing else to the owning library
 * screen.
 */
package dl.animal.frames.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final LibraryActivity owner;

    CancelClickListener(LibraryActivity libraryActivity) {
        owner = libraryActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
