/*
 * Per-cell callback for a cell's image load. onLoadingStarted resets the holder's progress bar to
 * 0 and shows it; completion and failure both hide it. The bar's visibility is the only state it
 * changes.
 */
package dl.animal.frames.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a frame cell's progress bar while its image loads and hides it once the load has ended,
 * which is what FrameItemClickListener reads as loaded.
 */
class ImageLoadListener extends SimpleImageLoadingListener {

    final FrameGridAdapter adapter;
    final PhotoViewHolder holder;

    ImageLoadListener(FrameGridAdapter adapter, PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The reset comes before showing, so a reused holder does not flash the previous load's
        // percentage.
        holder.progressBar.setProgress(0);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Hidden on completion, the same as on failure, so FrameItemClickListener treats both
        // alike.
        holder.progressBar.setVisibility(View.GONE);
    }

    /**
     * A failed cell is released too, so that a tap tries the whole load and gives its toast.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.progressBar.setVisibility(View.GONE);
    }
}
