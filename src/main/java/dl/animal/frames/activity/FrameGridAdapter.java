/*
 * Fills the frame grid. The cell count follows the static EditFrameActivity.frameList, each cell
 * view is inflated once and then reused through a PhotoViewHolder stored as its tag, and each bind
 * reads the entry's img_url and asks FrameActivity's imageLoader to load it into the cell's
 * thumbnail. The ImageLoadListener and ImageProgressListener built for that bind receive the same
 * holder.
 */
package dl.animal.frames.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dl.animal.frames.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid adapter over EditFrameActivity.frameList. Each cell shows the image at the row's img_url, with
 * a progress bar.
 */
public class FrameGridAdapter extends BaseAdapter {

    /**
     * imageUrl and currentItem describe only the most recently bound row and are overwritten on
     * every getView call.
     */
    String imageUrl;
    final FrameActivity activity;
    JSONObject currentItem = null;

    public FrameGridAdapter(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The cell count always follows the current length of the static frameList.
        return EditFrameActivity.frameList.length();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers can get only positions and ids from this adapter, not the JSON
        // rows.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final PhotoViewHolder holder;
        // A null convertView means a new cell; otherwise the recycled view's tag already holds its
        // holder with all three child views looked up.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.frame_grid_item, parent, false);
            holder = new PhotoViewHolder(this);
            assert view != null;
            holder.thumbnail = view.findViewById(R.id.image);
            holder.progressBar = view.findViewById(R.id.progress);
            holder.container = view.findViewById(R.id.fmFrames);
            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // Each entry must be a JSON object with an img_url string; else the cell loads no image,
        // not the previous row's.
        imageUrl = null;
        try {
            currentItem = EditFrameActivity.frameList.getJSONObject(position);
            imageUrl = currentItem.getString("img_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A fresh listener pair is built on every bind, so callbacks for this load reach the
        // holder of the view being returned.
        activity.imageLoader.displayImage(imageUrl, holder.thumbnail, activity.displayOptions,
                new ImageLoadListener(this, holder),
                new ImageProgressListener(this, holder)
        );

        return view;
    }
}
