/*
 * The grid and its click listener get this activity. selectFrame looks up the picked entry's
 * img_url in the static EditFrameActivity.frameList and asks the shared ImageLoader for the whole
 * image, whose result goes to FrameLoadingListener. frameList must be filled before a cell is
 * tapped.
 */
package dl.animal.frames.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dl.animal.frames.R;

import org.json.JSONException;

/**
 * Grid of the frames in EditFrameActivity.frameList. A tapped frame is loaded whole and handed back
 * through FrameLoadingListener.
 */
public class FrameActivity extends Activity {

    /**
     * The singleton that FramesApplication initialised at startup.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // The disk cache lets the whole frame load from what the cell already fetched.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        GridView grid = findViewById(R.id.gridFrames);
        grid.setAdapter(new FrameGridAdapter(this));
        grid.setOnItemClickListener(new FrameItemClickListener(this));
        findViewById(R.id.btnFrameBack).setOnClickListener(new FrameBackClickListener(this));
    }

    void selectFrame(int position) {
        try {
            // An index past the array's end or an entry with no img_url throws JSONException. It
            // is only logged, and nothing loads.
            imageLoader.loadImage(EditFrameActivity.frameList.getJSONObject(position).getString("img_url"),
                    new FrameLoadingListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
