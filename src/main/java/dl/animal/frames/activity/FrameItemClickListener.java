/*
 * Selects the tapped frame only once its cell's progress bar is GONE, which is taken to mean the
 * image has loaded; otherwise it shows a please-wait toast.
 */
package dl.animal.frames.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import dl.animal.frames.R;

/**
 * Selects the tapped frame, unless its image is still loading.
 */
class FrameItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final FrameActivity activity;

    FrameItemClickListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ProgressBar progressBar = view.findViewById(R.id.progress);
        // INVISIBLE counts as still loading, because only GONE passes this check.
        if (progressBar.getVisibility() == View.GONE) {
            activity.selectFrame(position);
        } else {
            Toast.makeText(activity, activity.getString(R.string.msg_pleasewait), Toast.LENGTH_SHORT).show();
        }
    }
}
