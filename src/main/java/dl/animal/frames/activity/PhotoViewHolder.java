/*
 * Plain holder for one FrameGridAdapter cell's thumbnail, container and progress bar. Only owner
 * is set when it is built.
 */
package dl.animal.frames.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

class PhotoViewHolder {
    final FrameGridAdapter owner;
    ImageView thumbnail;
    FrameLayout container;
    ProgressBar progressBar;

    PhotoViewHolder(FrameGridAdapter owner) {
        this.owner = owner;
    }
}
