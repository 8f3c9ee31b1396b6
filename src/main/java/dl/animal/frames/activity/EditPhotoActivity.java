/*
 * onCreate takes SharedState.currentBitmap as the source, shows it in the preview, prepares a
 * non-cancelable progress dialog and fills the two galleries with thumbnails sized in dp.
 * selectFilter turns a first-panel position into filter type position + 1. applyItem takes a type
 * directly, which filterItems gives for the second panel. Both start a FilterApplyTask with this
 * activity. saveToSdCard, taken from KEY_EDITOR, chooses between writing the result to storage
 * through saveBitmap and returning it to the caller.
 */
package dl.animal.frames.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import dl.animal.frames.R;
import dl.animal.frames.adapter.FrameGalleryAdapter;
import dl.animal.frames.utils.FilterEngine;
import dl.animal.frames.utils.SharedState;


/**
 * Applies the 29 filters of FilterApplyTask to the photo in SharedState.currentBitmap. The first
 * panel holds filters 1 to 15, the second 16 to 29. Save writes the photo to storage when opened
 * from Home ("KEY_EDITOR"), otherwise it returns RESULT_OK to the frame editor.
 */
public class EditPhotoActivity extends Activity {

    /**
     * Thumbnail i shows filter type i + 1, the mapping selectFilter assumes; reordering this array
     * changes which filter a tap applies.
     */
    private static final int[] FIRST_THUMBS = { R.drawable.filter_1, R.drawable.filter_2, R.drawable.filter_3,
            R.drawable.filter_4, R.drawable.filter_5, R.drawable.filter_6, R.drawable.filter_7, R.drawable.filter_8,
            R.drawable.filter_9, R.drawable.filter_10, R.drawable.filter_11, R.drawable.filter_12,
            R.drawable.filter_13, R.drawable.filter_14, R.drawable.filter_15 };
    /**
     * Thumbnail i pairs with filterItems[i]; both hold 14 entries and must keep the same length
     * and order.
     */
    private static final int[] SECOND_THUMBS = { R.drawable.filter_16, R.drawable.filter_17, R.drawable.filter_18,
            R.drawable.filter_19, R.drawable.filter_20, R.drawable.filter_21, R.drawable.filter_22,
            R.drawable.filter_23, R.drawable.filter_24, R.drawable.filter_25, R.drawable.filter_26,
            R.drawable.filter_27, R.drawable.filter_28, R.drawable.filter_29 };

    View firstPanel, secondPanel;
    /** The photo as it arrived; every filter starts from it. */
    Bitmap sourceBitmap;
    Bitmap resultBitmap;
    ImageView previewView;
    boolean saveToSdCard;
    ProgressDialog progressDialog;
    FilterEngine filterEngine = new FilterEngine();
    /** The filter type of each position in the second panel. */
    int[] filterItems = { 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);

        // A missing extra reads as false, which selects the return-to-caller path.
        saveToSdCard = getIntent().getBooleanExtra("KEY_EDITOR", false);
        // Only the reference is read, once; assigning a new bitmap to SharedState.currentBitmap
        // later does not change sourceBitmap.
        sourceBitmap = SharedState.currentBitmap;
        previewView = findViewById(R.id.imgPreview);
        previewView.setImageBitmap(sourceBitmap);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.msg_applyFilter));
        // Not cancelable, so Back does not dismiss it while it is showing.
        progressDialog.setCancelable(false);

        // 64 dp in pixels, truncated by the cast; for example, density 1.5 gives 96 and density
        // 2.0 gives 128.
        int thumbSize = (int) (64 * getResources().getDisplayMetrics().density);
        Gallery first = findViewById(R.id.galleryEffects);
        first.setAdapter(new FrameGalleryAdapter(this, FIRST_THUMBS, thumbSize));
        first.setOnItemClickListener(new FilterSelectListener(this));
        firstPanel = first;
        Gallery second = findViewById(R.id.galleryMoreEffects);
        second.setAdapter(new FrameGalleryAdapter(this, SECOND_THUMBS, thumbSize));
        second.setOnItemClickListener(new FilterItemClickListener(this));
        secondPanel = second;

        findViewById(R.id.btnEffects).setOnClickListener(new TogglePanelClickListener(this));
        findViewById(R.id.btnMoreEffects).setOnClickListener(new ToggleSecondPanelClickListener(this));
        findViewById(R.id.btnRestore).setOnClickListener(new ApplyPreviewClickListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
    }

    /** A first-panel position: position 0 is filter type 1. */
    void selectFilter(int position) {
        // Position 0 gives type 1 and position 14, the last thumbnail, gives type 15.
        new FilterApplyTask(this, position + 1).execute();
    }

    void applyItem(int type) {
        new FilterApplyTask(this, type).execute();
    }

    /**
     * Writes bitmap as <storage>/<app_name>/Image_<ms>.jpg (the app's files directory when no
     * storage is mounted) and registers it with the media store. Returns whether it was written;
     * a failed write says so in a toast.
     */
    static boolean saveBitmap(EditPhotoActivity activity, Bitmap bitmap) {
        try {
            // A null path from writeImage counts as a failure, the same as a thrown error, and
            // falls through to the toast.
            if (EditFrameActivity.writeImage(activity, bitmap) != null) {
                return true;
            }
        } catch (OutOfMemoryError oe) {
            oe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every failure: a null path, an exception or running out of memory.
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.msg_wentWrong), Toast.LENGTH_SHORT).show();
        return false;
    }
}
