/*
 * Swaps a new bitmap into the crop view, recycles the bitmap it replaces, recenters an unzoomed
 * view, and then releases the latch that BitmapSyncRunnable waits on.
 */
package dl.animal.frames.activity;

import android.graphics.Bitmap;


import java.util.concurrent.CountDownLatch;

/** Pushes the new bitmap into the crop view on the UI thread. */
class BitmapUpdateRunnable implements Runnable {

    final BitmapSyncRunnable parent;
    final Bitmap bitmap;
    final CountDownLatch latch;

    BitmapUpdateRunnable(BitmapSyncRunnable parent, Bitmap bitmap, CountDownLatch latch) {
        this.parent = parent;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        // The swap is skipped for a null bitmap or for the activity's own bitmap, so the bitmap in
        // use is never recycled here.
        if (bitmap != parent.activity.bitmap && bitmap != null) {
            parent.activity.cropView.setImageBitmapResetBase(bitmap, true);
            parent.activity.bitmap.recycle();
            parent.activity.bitmap = bitmap;
        }

        if (parent.activity.cropView.getScale() == 1.0f) {
            parent.activity.cropView.center(true, true);
        }
        latch.countDown();
    }
}
