package dl.animal.frames.activity;
// SHELL: to be replaced
import android.view.View;
class ImageProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    ImageProgressListener(FrameGridAdapter adapter, PhotoViewHolder holder) {}
    public void onProgressUpdate(String uri, View view, int current, int total) {}
}
