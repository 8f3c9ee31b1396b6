/*
 * The image loader calls this with byte counts during a cell's download; it sets the holder's bar.
 */
package dl.animal.frames.activity;

import android.view.View;

/**
 * Moves a frame cell's progress bar as its image downloads, in percent.
 */
class ImageProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    final FrameGridAdapter adapter;
    final PhotoViewHolder holder;

    ImageProgressListener(FrameGridAdapter adapter, PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Float maths keeps small fractions from truncating to 0; for example, 3000 of 12000 bytes
        // gives round(25.0), which is 25.
        holder.progressBar.setProgress(Math.round(100.0f * current / total));
    }
}
