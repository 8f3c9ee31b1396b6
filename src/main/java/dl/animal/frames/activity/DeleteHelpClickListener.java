/*
 * Close handler for the delete help prompt. When the checkbox is ticked it stores the
 * "delete_image_help" flag through LibraryActivity.saveFlag, then dismisses the dialog without
 * deleting anything.
 */
package dl.animal.frames.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

class DeleteHelpClickListener implements DialogInterface.OnClickListener {
    final LibraryActivity owner;
    final CheckBox checkBox;

    DeleteHelpClickListener(LibraryActivity libraryActivity, CheckBox checkBox) {
        this.owner = libraryActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (checkBox.isChecked()) {
            LibraryActivity.saveFlag(owner.getApplicationContext(), "delete_image_help", true);
        }
        dialog.dismiss();
    }
}
