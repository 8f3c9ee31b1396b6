/*
 * Downloads a JSON array on a background thread and handles it on the main thread, with null
 * standing for any failure. The mode picks both the URL resource and what onPostExecute does with
 * the array: for mode 2 it is stored as is, and for other modes it is saved and shown, or a toast
 * reports the failure.
 */
package dl.animal.frames.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import dl.animal.frames.R;
import dl.animal.frames.activity.EditFrameActivity;
import dl.animal.frames.activity.FrameActivity;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a list from the content server. Mode 1: the frame list, stored under "Q_ARRAY_SET" and in
 * EditFrameActivity.frameList, then the frame screen opens for request 12. Mode 2: the app list of
 * the exit dialog, into SharedState.adApps.
 */
public class AppListLoader extends AsyncTask<String, Void, JSONArray> {

    final Activity activity;
    final int mode;

    public AppListLoader(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected JSONArray doInBackground(String... params) {
        // Any mode other than 1 reads the app-list URL.
        String url = activity.getString(mode == 1 ? R.string.url_frame_list : R.string.url_app_list);
        // try-with-resources closes the stream on both paths. Any failure in connecting, reading
        // or parsing returns null.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            EditFrameActivity.copyStream(in, bytes);
            // The whole body is buffered before decoding, so a multi-byte character split across
            // reads stays whole.
            return new JSONArray(bytes.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONArray list) {
        // A null list is stored too, so a failed load leaves adApps null, as if it had never been
        // loaded.
        if (mode == 2) {
            SharedState.adApps = list;
        } else if (list == null) {
            Toast.makeText(activity, activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
        } else {
            // The text is persisted for later runs, and the parsed array is kept in memory for the
            // frame screen it starts.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString("Q_ARRAY_SET", list.toString()).apply();
            EditFrameActivity.frameList = list;
            activity.startActivityForResult(new Intent(activity, FrameActivity.class), 12);
        }
    }
}
