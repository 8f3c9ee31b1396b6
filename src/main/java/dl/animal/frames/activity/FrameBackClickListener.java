/*
 * Forwards a tap on FrameActivity's back control to onBackPressed, so it leaves the screen the
 * same way the system back key does.
 */
package dl.animal.frames.activity;

import android.view.View;

/**
 * Goes back when tapped.
 */
class FrameBackClickListener implements android.view.View.OnClickListener {

    final FrameActivity activity;

    FrameBackClickListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
