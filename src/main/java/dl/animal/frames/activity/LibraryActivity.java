/*
 * onCreate wires both bars, starts LibraryScanTask to fill the adapter, and shows the delete help
 * until its flag is set. selectionMode decides what Back does: in selection mode it leaves the
 * mode, otherwise it closes the screen. Delete runs at once when delete_image_alert is true, and
 * otherwise asks first. Deleting removes each file and its adapter row, then returns to the normal
 * bar and refreshes the empty text. Both flags are booleans in the default shared preferences,
 * written through saveFlag.
 */
package dl.animal.frames.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import dl.animal.frames.R;

import java.io.File;
import java.util.List;

/**
 * Grid of the images saved in the app's folder; a tap shares one, a long press starts selection
 * mode, in which taps toggle images and the selection bar deletes them.
 */
public class LibraryActivity extends Activity {
    /**
     * Read by onBackPressed; leaveSelectionMode clears it.
     */
    boolean selectionMode;
    View normalBar, selectionBar;
    RecyclerView recyclerView;
    LibraryAdapter adapter;
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);

        normalBar = findViewById(R.id.normalBar);
        selectionBar = findViewById(R.id.selectionBar);
        emptyView = findViewById(R.id.txtEmpty);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new LibraryAdapter(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btnCancelSelection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveSelectionMode();
            }
        });
        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When delete_image_alert is true the files go without a question. A missing flag
                // reads as false, so the first delete always asks.
                if (PreferenceManager.getDefaultSharedPreferences(LibraryActivity.this)
                        .getBoolean("delete_image_alert", false)) {
                    deleteSelected();
                } else {
                    showDeleteAlert();
                }
            }
        });

        new LibraryScanTask(this, adapter).execute();

        // Shown on each launch until delete_image_help is stored as true.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("delete_image_help", false)) {
            showDeleteHelp();
        }
    }

    void toggleItem(int position) {
        adapter.toggleSelection(position);
    }

    /**
     * Deletes the selected files from the highest position down, so each removeAt leaves the lower
     * positions in place.
     */
    void deleteSelected() {
        // With selected positions 1, 3 and 5, the loop deletes 5, then 3, then 1, so each index
        // still names the same row. Deleting 1 first would shift 3 down to 2.
        List<Integer> positions = adapter.getSelectedPositions();
        for (int i = positions.size() - 1; i >= 0; i--) {
            int position = positions.get(i);
            // The path is read before removeAt, which drops it from adapter.paths.
            new File(adapter.paths.get(position)).delete();
            adapter.removeAt(position);
        }
        // Runs after the loop because it clears the selection that the loop reads from.
        leaveSelectionMode();
        // Shows the empty text once the last image is gone.
        updateView();
    }

    /**
     * Shows the empty-folder text when there is no image.
     */
    void updateView() {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    static void saveFlag(Context context, String key, boolean value) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // read right afterwards sees it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    void leaveSelectionMode() {
        selectionMode = false;
        adapter.clearSelection();
        selectionBar.setVisibility(View.GONE);
        normalBar.setVisibility(View.VISIBLE);
    }

    void showDeleteAlert() {
        // A fresh checkbox for each dialog; DeleteAlertClickListener gets it so it can read its
        // state when Yes is tapped.
        CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.dialog_check, null);
        checkBox.setText(R.string.dont_ask_again);
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_question)
                .setView(checkBox)
                .setPositiveButton(R.string.yes, new DeleteAlertClickListener(this, checkBox))
                .setNegativeButton(R.string.no, new CancelClickListener(this))
                .show();
    }

    void showDeleteHelp() {
        // The help dialog has only OK, and its listener gets the checkbox to read "don't show
        // again".
        CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.dialog_check, null);
        checkBox.setText(R.string.dont_show_again);
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_help)
                .setView(checkBox)
                .setPositiveButton(R.string.ok, new DeleteHelpClickListener(this, checkBox))
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode and only closes the screen when selection mode is off.
        if (selectionMode) {
            leaveSelectionMode();
        } else {
            super.onBackPressed();
        }
    }
}
