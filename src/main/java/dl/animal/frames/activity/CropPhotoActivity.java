/*
 * onCreate wires the five buttons to their listeners, reads image-path, aspectX and aspectY,
 * decodes the photo and posts it to the crop view; a failed decode finishes at once. The fields
 * are state shared with the listeners, the crop view and the face-finding runnables: bitmap is the
 * decoded photo, activeHighlight the box Apply cuts out, and multiFaceMode tells the crop view
 * that a tap must still pick a box. applyCrop needs activeHighlight set first, and it overwrites
 * the source file in place.
 */
package dl.animal.frames.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import dl.animal.frames.R;
import dl.animal.frames.crop.CropImageView;
import dl.animal.frames.crop.CropOverlay;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the photo at the "image-path" extra: offers a box around each face found, or the centred
 * square, to move and resize; rotates and flips; Apply writes the crop back to that path and
 * returns it with RESULT_OK.
 */
public class CropPhotoActivity extends Activity {

    // With the "scale" extra, a photo whose longer side is above this is decoded at a smaller size.
    private static final int MAX_SIDE = 1024;

    CropImageView cropView;
    Bitmap bitmap;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
     * posts it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    // No extra sets it; the ratio is kept when aspectX and aspectY are both given.
    boolean lockAspect;
    /**
     * Starts true; nothing in this class changes it.
     */
    boolean detectFaces = true;
    // True while several face boxes wait for the user to tap one.
    public boolean multiFaceMode;
    /**
     * 0 when the extra is absent, since getInt defaults to 0.
     */
    int aspectX;
    int aspectY;
    // The focused box, the one that Apply cuts out.
    public CropOverlay activeHighlight;
    Runnable cropFaceTask = new CropFaceTask(this);
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = findViewById(R.id.cropView);
        findViewById(R.id.btnApply).setOnClickListener(new ApplyClickListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new CropCancelClickListener(this));
        findViewById(R.id.btnRotateLeft).setOnClickListener(new RotateLeftClickListener(this));
        findViewById(R.id.btnRotateRight).setOnClickListener(new RotateRightClickListener(this));
        findViewById(R.id.btnFlip).setOnClickListener(new FlipClickListener(this));

        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("image-path");
        aspectX = extras.getInt("aspectX");
        aspectY = extras.getInt("aspectY");
        // A missing "scale" extra reads as false, which means a full-size decode.
        Bitmap loaded = loadBitmap(extras.getBoolean("scale"));
        // decodeFile gives null for a missing or undecodable file; finishing without setResult
        // leaves the caller with RESULT_CANCELED.
        if (loaded == null) {
            finish();
            return;
        }
        // Posted through the view, so it runs once the view has its size to fit the photo into.
        cropView.post(new BitmapSetRunnable(this, loaded));
    }

    /**
     * Shows the bitmap, then finds the crop boxes on a thread of their own: BitmapSyncRunnable
     * waits there for this UI thread.
     */
    static void updateBitmap(CropPhotoActivity activity, Bitmap bitmap) {
        activity.bitmap = bitmap;
        activity.cropView.setImageBitmapResetBase(bitmap, true);
        new Thread(new BitmapSyncRunnable(activity)).start();
    }

    // RGB_565, as FaceDetector needs; with scale, halved until the longer side is at most MAX_SIDE.
    private Bitmap loadBitmap(boolean scale) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size into outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        // Integer division. For example, 3000x2000 with scale: 3000 > 1024 gives 2, 1500 > 1024
        // gives 4, and 750 stops the loop, so the bitmap decodes at about 750x500. Without scale
        // the loop never runs and sampleSize stays 1.
        while (scale && Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // Fresh options, so inJustDecodeBounds is false again and the second pass decodes the
        // pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /** Writes the focused box of the bitmap as a JPEG over image-path and returns that path. */
    void applyCrop() throws IOException {
        // activeHighlight must be non-null here. The rect is in bitmap pixels, which is the
        // coordinate space createBitmap expects.
        Rect rect = activeHighlight.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        // Opening the stream truncates the file, so the source photo is replaced by the crop.
        FileOutputStream out = new FileOutputStream(imagePath);
        try {
            // JPEG at quality 90; the finally closes the stream even when compress throws, and the
            // IOException still reaches the caller.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        // The same path that arrived is sent back; the caller reads the cropped image from it.
        setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        finish();
    }
}
