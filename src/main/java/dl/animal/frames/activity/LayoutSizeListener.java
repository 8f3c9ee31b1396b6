package dl.animal.frames.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import dl.animal.frames.R;

/**
 * Once the layout's width is known, sizes its height to the aspect ratio of
 * the m1 frame image, then removes itself.
 */
class LayoutSizeListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    final EditFrameActivity activity;

    LayoutSizeListener(EditFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the height change below does not trigger this listener again.
        activity.saveLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.scale = activity.saveLayout.getMeasuredWidth();

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.m1);

        activity.frameImage.setImageResource(R.drawable.m1);

        // Height is width × image height / image width, keeping the frame's aspect ratio. For
        // example, width 1080 with a 600×800 image gives 1440. The result is truncated.
        activity.saveLayout.getLayoutParams().height = (activity.scale * bitmap.getHeight()) / bitmap.getWidth();
    }
}
