/*
 * Drives the photo editor through its two filter panels, restore and save, and checks
 * FilterEngine's pixel arithmetic directly. The activity reads its photo from
 * SharedState.currentBitmap and writes each result back there, so each test sets that static
 * before opening the activity. Filters run in AsyncTasks. The executor override makes them run at
 * once, and tap() then drains the main looper so the result reaches the preview before the
 * asserts. The KEY_EDITOR extra decides whether save writes to storage and stays open, or returns
 * RESULT_OK and finishes.
 */
package dl.animal.frames.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import dl.animal.frames.R;
import dl.animal.frames.utils.FilterEngine;
import dl.animal.frames.utils.SharedState;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {
    // Luminance 96 and 224: below and above threshold 100; their negatives the other way round.
    static final int DARK = 0xFF3264C8, LIGHT = 0xFFF0DCC8;

    /**
     * Builds a bitmap w pixels wide from row-major pixels, with height px.length / w. So bmp(2,
     * DARK, LIGHT) is 2×1 and bmp(3, six values) is 3×2.
     */
    static Bitmap bmp(int w, int... px) {
        return Bitmap.createBitmap(px, w, px.length / w, Bitmap.Config.ARGB_8888);
    }

    static EditPhotoActivity open(Intent intent) {
        return Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
    }

    static Bitmap shown(EditPhotoActivity a) {
        return ((BitmapDrawable) a.previewView.getDrawable()).getBitmap();
    }

    /**
     * Checks that the panel is visible first, because the panel buttons swap which panel shows.
     * Idling the main looper then runs the posted filter result.
     */
    static void tap(EditPhotoActivity a, View panel, int position) {
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((AdapterView<?>) panel).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panelsFilterTheOriginalRestoreAndSaveToStorage() {
        // Makes AsyncTask background work run inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap photo = bmp(2, DARK, LIGHT);
        SharedState.currentBitmap = photo;
        EditPhotoActivity a = open(new Intent().putExtra("KEY_EDITOR", true));
        assertSame(photo, shown(a));

        tap(a, a.firstPanel, 12); // negative
        // ~ flips the alpha byte too, so OR-ing 0xFF000000 back in gives the opaque negative.
        assertEquals(~DARK | 0xFF000000, shown(a).getPixel(0, 0));
        assertEquals(~LIGHT | 0xFF000000, shown(a).getPixel(1, 0));
        // The filtered bitmap itself becomes the shared current photo.
        assertSame(shown(a), SharedState.currentBitmap);
        assertFalse(a.progressDialog.isShowing());

        a.findViewById(R.id.btnMoreEffects).performClick();
        assertEquals(View.GONE, a.firstPanel.getVisibility());
        tap(a, a.secondPanel, 13); // threshold, from the original, not the negative
        // DARK turns black and LIGHT white. Had the filter read the negative, the two would be
        // reversed.
        assertEquals(0xFF000000, shown(a).getPixel(0, 0));
        assertEquals(0xFFFFFFFF, shown(a).getPixel(1, 0));
        // The filters never write into the original bitmap, which is what lets restore hand it
        // back.
        assertEquals(DARK, photo.getPixel(0, 0));

        a.findViewById(R.id.btnEffects).performClick();
        assertEquals(View.GONE, a.secondPanel.getVisibility());
        tap(a, a.firstPanel, 0); // grayscale
        int g = shown(a).getPixel(1, 0);
        // Grey means the red, green and blue bytes are all equal.
        assertTrue((g & 0xFF) == (g >> 8 & 0xFF) && (g & 0xFF) == (g >> 16 & 0xFF));

        a.findViewById(R.id.btnRestore).performClick();
        // Restore gives back the very same object.
        assertSame(photo, shown(a));
        assertSame(photo, SharedState.currentBitmap);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // "removed" by default
        // The save folder is named after the app, under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name));
        a.findViewById(R.id.btnSave).performClick();
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image_\\d+\\.jpg"));
        assertEquals(a.getString(R.string.msg_saveToSD), ShadowToast.getTextOfLatestToast());
        // With KEY_EDITOR set, saving keeps the editor open.
        assertFalse(a.isFinishing());

        ShadowEnvironment.setExternalStorageDirectory(new File(dir, saved[0].getName()).toPath()); // a file: no folder in it
        // With storage pointing at a file, the folder cannot be made, so save reports failure and
        // writes nothing.
        a.findViewById(R.id.btnSave).performClick();
        assertEquals(a.getString(R.string.msg_wentWrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromFrameEditorSaveReturnsOk() {
        // There is no KEY_EDITOR extra, so save hands back RESULT_OK and finishes instead of
        // writing a file.
        SharedState.currentBitmap = bmp(1, DARK);
        EditPhotoActivity a = open(new Intent());
        a.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void noPhotoGivesNotFound() {
        // With no current photo, save only shows a toast and the activity stays open.
        SharedState.currentBitmap = null;
        EditPhotoActivity a = open(new Intent());
        a.findViewById(R.id.btnSave).performClick();
        assertEquals(a.getString(R.string.msg_imgNotFound), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void filterArithmetic() {
        FilterEngine f = new FilterEngine();
        // Blur: weights sum to 1, the spread stops at the radius and is even on both sides.
        assertEquals(0xFF646464, f.blur(bmp(3, new int[] {
                0xFF646464, 0xFF646464, 0xFF646464, 0xFF646464, 0xFF646464, 0xFF646464}), 3, 3f).getPixel(1, 1));
        int[] dot = new int[49];
        java.util.Arrays.fill(dot, 0xFF000000);
        dot[24] = 0xFFFFFFFF;
        // A single white pixel in a black 7×7 image, blurred with radius 1 and sigma 1. The centre
        // ends at 0x34 = 52 of 255, about a fifth of its brightness. The left and right neighbours
        // get equal shares, and two pixels away stays black.
        Bitmap b = f.blur(bmp(7, dot), 1, 1f);
        assertEquals(0xFF343434, b.getPixel(3, 3));
        assertEquals(b.getPixel(2, 3), b.getPixel(4, 3));
        assertNotEquals(0xFF000000, b.getPixel(2, 3));
        assertEquals(0xFF000000, b.getPixel(1, 3));
        // Contrast 64: 128 stays, 100 moves away from it, 250 clamps.
        b = f.contrast(bmp(3, 0xFF808080, 0xFF646464, 0xFFFAFAFA), 64);
        // 0x64 = 100 is 28 below 128 and ends at 0x51 = 81, which is 47 below. 0xFA = 250
        // overshoots and is clamped to 255.
        assertArrayEquals(new int[] {0xFF808080, 0xFF515151, 0xFFFFFFFF}, row(b));
        // Hue 100: red turns towards green, violet wraps round past red; grey stays.
        b = f.hue(bmp(3, 0xFFFF0000, 0xFF8000FF, 0xFF777777), 100);
        assertArrayEquals(new int[] {0xFF55FF00, 0xFFFF2B00, 0xFF777777}, row(b));
        // Posterize 2: only 0 and 255, split at the middle; alpha kept.
        b = f.posterize(bmp(2, 0xFF7F7F7F, 0x80C0C0C0), 2);
        // 0x7F = 127 falls to 0 and 0xC0 = 192 rises to 255, while the 0x80 alpha passes through
        // unchanged.
        assertArrayEquals(new int[] {0xFF000000, 0x80FFFFFF}, row(b));
        // Colour matrix: gain per channel plus the offset, clamped.
        b = f.colorMatrix(bmp(2, 0xFF646464, 0xFFC8C8C8), 10, 1.5, 0.6, 0.12);
        // The first argument is the offset and the next three are the red, green and blue gains.
        // 100 gives 100×1.5+10 = 160 (0xA0), 100×0.6+10 = 70 (0x46) and 100×0.12+10 = 22 (0x16).
        // 200 gives 310, clamped to 255, then 130 (0x82) and 34 (0x22).
        assertArrayEquals(new int[] {0xFFA04616, 0xFFFF8222}, row(b));
    }

    /**
     * Reads only the top row, which is enough for the one-row bitmaps it is used on.
     */
    static int[] row(Bitmap b) {
        int[] px = new int[b.getWidth()];
        b.getPixels(px, 0, px.length, 0, 0, px.length, 1);
        return px;
    }
}
