package dl.animal.frames.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * Waits for the UI thread to finish swapping in the current bitmap, then
 * runs the activity's follow-up runnable. Blocks via {@code CountDownLatch}
 * so the caller gets a synchronous guarantee.
 */
class BitmapSyncRunnable implements Runnable {

    final CropPhotoActivity activity;

    BitmapSyncRunnable(CropPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CountDownLatch latch = new CountDownLatch(1);
        // The bitmap is captured before posting, so the UI runnable compares against this
        // snapshot.
        Bitmap bitmap = activity.bitmap;
        activity.handler.post(new BitmapUpdateRunnable(this, bitmap, latch));
        try {
            // Blocks until the posted runnable counts down. Called on the handler's own thread, it
            // would never return.
            latch.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        activity.cropFaceTask.run();
    }
}
