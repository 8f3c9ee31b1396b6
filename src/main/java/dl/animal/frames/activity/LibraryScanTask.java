/*
 * Lists the app-named folder on external storage and loads each entry's absolute path into the
 * library adapter until cancelled. The folder is resolved and the adapter cleared on the UI
 * thread, and the listing runs in the background. Each path is added on the UI thread through a
 * progress update. When the scan ends, the adapter is notified once and owner.updateView() runs.
 */
package dl.animal.frames.activity;

import android.os.AsyncTask;
import android.os.Environment;

import dl.animal.frames.R;

import java.io.File;

public class LibraryScanTask extends AsyncTask<Void, String, Void> {
    final LibraryActivity owner;
    LibraryAdapter adapter;
    File folder;

    public LibraryScanTask(LibraryActivity libraryActivity, LibraryAdapter libraryAdapter) {
        owner = libraryActivity;
        this.adapter = libraryAdapter;
    }

    @Override
    protected void onPreExecute() {
        String externalFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + owner.getString(R.string.app_name) + "/";

        folder = new File(externalFilePath);
        adapter.clearPaths();
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        File[] items = folder.listFiles();
        // listFiles gives null when the folder is missing, is not a directory or cannot be read,
        // which leaves the list empty.
        if (items != null) {
            for (File item : items) {
                publishProgress(item.getAbsolutePath());
                // Cancellation is checked after each published path, so at most one more entry is
                // queued once cancel is requested.
                if (isCancelled()) {
                    return null;
                }
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        addScannedPath(values);
    }

    protected void addScannedPath(String... path) {
        adapter.addPath(path[0]);
        super.onProgressUpdate(path);
    }

    @Override
    protected void onPostExecute(Void result) {
        onScanFinished(result);
    }

    protected void onScanFinished(Void result) {
        adapter.notifyDataSetChanged();
        owner.updateView();
        super.onPostExecute(result);
    }
}
