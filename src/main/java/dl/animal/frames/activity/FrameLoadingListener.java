/*
 * On a successful load, stores the bitmap in SharedState.frameBitmap, sets RESULT_OK with an empty
 * intent and leaves through onBackPressed, so the caller reads the frame from shared state and not
 * from the intent. On failure it calls the default handler and shows the needs-network toast, and
 * FrameActivity stays open.
 */
package dl.animal.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import dl.animal.frames.R;
import dl.animal.frames.utils.SharedState;

/**
 * Stores the freshly loaded frame image and returns to the previous screen;
 * shows a toast if loading fails.
 */
class FrameLoadingListener extends SimpleImageLoadingListener {

    final FrameActivity activity;

    FrameLoadingListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        SharedState.frameBitmap = bitmap;
        Intent returnIntent = new Intent();
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.onBackPressed();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        Toast.makeText(activity.getBaseContext(), activity.getString(R.string.msg_imgNotFoundNeedNet), Toast.LENGTH_SHORT).show();
    }
}
