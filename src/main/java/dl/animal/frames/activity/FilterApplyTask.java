/*
 * Runs one filter from filterEngine on sourceBitmap off the UI thread, chosen by an integer type
 * from 1 to 29, and stores the output in resultBitmap. onPreExecute shows the activity's progress
 * dialog, doInBackground delegates to applyFilter, and onPostExecute delegates to
 * showFilterResult, which publishes the result as SharedState.currentBitmap, shows it in the
 * preview and dismisses the dialog. Every case reads sourceBitmap, not the previous result, so
 * picking a second filter replaces the first instead of stacking on it.
 */
package dl.animal.frames.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import dl.animal.frames.R;
import dl.animal.frames.utils.SharedState;

/**
 * Applies the chosen filter to the source bitmap in the background and shows
 * the result in the preview.
 */
class FilterApplyTask extends AsyncTask<Void, Void, Void> {

    final EditPhotoActivity activity;
    /**
     * Selects the branch in applyFilter; a value outside 1 to 29 matches no case.
     */
    int filterType;

    public FilterApplyTask(EditPhotoActivity activity, int type) {
        this.activity = activity;
        filterType = type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return applyFilter(params);
    }

    @Override
    protected void onPostExecute(Void p) {
        showFilterResult(p);
    }

    protected Void applyFilter(Void... params) {
        // An unmatched type leaves resultBitmap as it was, so showFilterResult republishes
        // whatever result the activity already held.
        switch (filterType) {
            case 1:
                activity.resultBitmap = activity.filterEngine.grayscale(activity.sourceBitmap);
                break;
            case 2:
                // Cases 2 to 4 all call blur and differ only in their two arguments.
                activity.resultBitmap = activity.filterEngine.blur(activity.sourceBitmap, 1, 1.0f);
                break;
            case 3:
                activity.resultBitmap = activity.filterEngine.blur(activity.sourceBitmap, 2, 1.0f);
                break;
            case 4:
                activity.resultBitmap = activity.filterEngine.blur(activity.sourceBitmap, 3, 3.0f);
                break;
            case 5:
                activity.resultBitmap = activity.filterEngine.brightness(activity.sourceBitmap, 80);
                break;
            case 6:
                // Cases 6 to 8 pass 255.0 in the first, second or third tint argument respectively
                // and zero in the other two.
                activity.resultBitmap = activity.filterEngine.tint(activity.sourceBitmap, 255.0, 0.0, 0.0);
                break;
            case 7:
                activity.resultBitmap = activity.filterEngine.tint(activity.sourceBitmap, 0.0, 255.0, 0.0);
                break;
            case 8:
                activity.resultBitmap = activity.filterEngine.tint(activity.sourceBitmap, 0.0, 0.0, 255.0);
                break;
            case 9:
                activity.resultBitmap = activity.filterEngine.contrast(activity.sourceBitmap, 64);
                break;
            case 10:
                activity.resultBitmap = activity.filterEngine.contrast(activity.sourceBitmap, 32);
                break;
            case 11:
                activity.resultBitmap = activity.filterEngine.saturate(activity.sourceBitmap, 70.0);
                break;
            case 12:
                activity.resultBitmap = activity.filterEngine.sepia(activity.sourceBitmap);
                break;
            case 13:
                activity.resultBitmap = activity.filterEngine.negative(activity.sourceBitmap);
                break;
            case 14:
                activity.resultBitmap = activity.filterEngine.emboss(activity.sourceBitmap);
                break;
            case 15:
                activity.resultBitmap = activity.filterEngine.sketch(activity.sourceBitmap);
                break;
            case 16:
                activity.resultBitmap = activity.filterEngine.exposure(activity.sourceBitmap, 1.8, 1.8, 1.8);
                break;
            case 17:
                activity.resultBitmap = activity.filterEngine.edge(activity.sourceBitmap);
                break;
            case 18:
                activity.resultBitmap = activity.filterEngine.posterize(activity.sourceBitmap, 2);
                break;
            case 19:
                activity.resultBitmap = activity.filterEngine.vignette(activity.sourceBitmap);
                break;
            case 20:
                activity.resultBitmap = activity.filterEngine.outline(activity.sourceBitmap);
                break;
            case 21:
                activity.resultBitmap = activity.filterEngine.outline(activity.sourceBitmap, 1);
                break;
            case 22:
                // Cases 22 to 24 share colorMatrix with a first argument of 10 and differ in the
                // other three values.
                activity.resultBitmap = activity.filterEngine.colorMatrix(activity.sourceBitmap, 10, 1.5, 0.6, 0.120);
                break;
            case 23:
                activity.resultBitmap = activity.filterEngine.colorMatrix(activity.sourceBitmap, 10, 0.88, 2.45, 1.430);
                break;
            case 24:
                activity.resultBitmap = activity.filterEngine.colorMatrix(activity.sourceBitmap, 10, 1.200, 0.870, 2.100);
                break;
            case 25:
                activity.resultBitmap = activity.filterEngine.hue(activity.sourceBitmap, 100.0);
                break;
            case 26:
                // Cases 26 to 28 differ only in the int passed to colorize.
                activity.resultBitmap = activity.filterEngine.colorize(activity.sourceBitmap, 0xff00ffff);
                break;
            case 27:
                activity.resultBitmap = activity.filterEngine.colorize(activity.sourceBitmap, 0xffffff00);
                break;
            case 28:
                activity.resultBitmap = activity.filterEngine.colorize(activity.sourceBitmap, 0xff00ff00);
                break;
            case 29:
                activity.resultBitmap = activity.filterEngine.threshold(activity.sourceBitmap, 100);
                break;
        }
        // Null satisfies the Void result type; the real output travels through
        // activity.resultBitmap, which onPostExecute reads on the UI thread.
        return null;
    }

    protected void showFilterResult(Void p) {
        super.onPostExecute(p);
        // A NullPointerException or OutOfMemoryError while publishing or displaying shows the
        // went-wrong toast and finishes the activity instead of crashing.
        try {
            SharedState.currentBitmap = activity.resultBitmap;
            activity.previewView.setImageBitmap(SharedState.currentBitmap);
        } catch (NullPointerException e) {
            Toast.makeText(activity, activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
            activity.finish();
        } catch (OutOfMemoryError e2) {
            Toast.makeText(activity, activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
        // Reached on every path, including after finish(), and the dialog is dismissed only if it
        // is still showing.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
