/*
 * Shows a non-cancelable progress dialog, calls ShareActivity.shareToPackage with the first string
 * argument off the UI thread, then maps the returned status string to a toast and closes the
 * dialog. The statuses "not_installed", "image_null" and "false" each get a message; any other
 * status shows no toast.
 */
package dl.animal.frames.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import dl.animal.frames.R;

/**
 * Shares the image at the given path through ShareActivity in the background,
 * showing a progress dialog meanwhile and a toast on failure.
 */
class SetImageTask extends AsyncTask<String, String, String> {

    final ShareActivity activity;

    SetImageTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        return setImageAs(params);
    }

    @Override
    protected void onPostExecute(String message) {
        showResult(message);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A new dialog is created for each run and stored on the activity, where showResult later
        // finds it and dismisses it.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Please wait...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    protected String setImageAs(String... strings) {
        String message;
        try {
            String packageName = strings[0];
            message = activity.shareToPackage(packageName);
        } catch (Exception e) {
            Log.d("ImageSetAsyncTask", "" + e);
            // Any exception, including a call with no arguments, becomes the status "false", which
            // showResult maps to the went-wrong toast.
            message = "false";
        }
        return message;
    }

    protected void showResult(String s) {
        try {
            // A null status makes the string switch throw; the catch below turns that into the
            // went-wrong toast.
            switch (s) {
                case "not_installed":
                    Toast.makeText(activity.getApplicationContext(), activity.shareAppName + " " + activity.getString(R.string.msg_notInstalled), Toast.LENGTH_SHORT).show();
                    break;
                case "image_null":
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_imgNotFound), Toast.LENGTH_SHORT).show();
                    break;
                case "false":
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
        }
        // Runs after the toast on every path, so the dialog is closed whether or not sharing
        // succeeded.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
