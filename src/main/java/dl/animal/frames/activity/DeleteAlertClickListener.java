/*
 * Confirm handler for the delete prompt. When the checkbox is ticked it stores the
 * "delete_image_alert" flag through LibraryActivity.saveFlag, then calls owner.deleteSelected()
 * and closes the dialog.
 */
package dl.animal.frames.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

class DeleteAlertClickListener implements DialogInterface.OnClickListener {
    final LibraryActivity owner;
    final CheckBox checkBox;

    DeleteAlertClickListener(LibraryActivity libraryActivity, CheckBox checkBox) {
        this.owner = libraryActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (checkBox.isChecked()) {
            LibraryActivity.saveFlag(owner.getApplicationContext(), "delete_image_alert", true);
        }
        owner.deleteSelected();
        dialog.dismiss();
    }
}
