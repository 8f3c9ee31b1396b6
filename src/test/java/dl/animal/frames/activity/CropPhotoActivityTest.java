/*
 * Tests CropPhotoActivity under Robolectric end to end. open writes a coloured JPEG, starts the
 * activity with the app's extras and waits for the crop box; drag and click drive the views as a
 * user would. The tests check the box in bitmap pixels, the turned bitmap's colours, and the
 * cropped file written back over the photo.
 */
package dl.animal.frames.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.MotionEvent;
import dl.animal.frames.R;
import dl.animal.frames.crop.CropOverlay;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropPhotoActivityTest {
    /**
     * The photo file, which the apply button overwrites with the crop.
     */
    private File file;

    // A photo with its left half red, right half blue and top 20 rows green, opened as openCropper does.
    private CropPhotoActivity open(int width, int height, int aspectX, int aspectY) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(Color.RED);
        // Integer division puts the split at column 200 of a 400-wide photo.
        c.drawRect(0, 0, width / 2, height, p);
        p.setColor(Color.BLUE);
        c.drawRect(width / 2, 0, width, height, p);
        p.setColor(Color.GREEN);
        c.drawRect(0, 0, width, 20, p);
        file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class)
                .putExtra("image-path", file.getPath()).putExtra("scale", true)
                .putExtra("aspectX", aspectX).putExtra("aspectY", aspectY);
        CropPhotoActivity a = Robolectric.buildActivity(CropPhotoActivity.class, i).setup().get();
        // The box comes from the detection thread.
        for (int n = 0; n < 250 && a.activeHighlight == null; n++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // activeHighlight can still be null after 250 polls of 20 ms (5 s); a test then fails at
        // its first use.
        return a;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the work the click posted, e.g. saving or turning, before the test asserts.
        shadowOf(getMainLooper()).idle();
    }

    // Drags from a point of the focused box (fx, fy: fractions of it) by dx, dy bitmap pixels.
    private static void drag(CropPhotoActivity a, float fx, float fy, float dx, float dy) {
        // The image matrix maps bitmap to view coordinates, and mapRadius(1) is its scale, so dx
        // bitmap pixels become dx*s view pixels.
        Matrix m = a.cropView.getImageMatrix();
        RectF r = new RectF(a.activeHighlight.getCropRect());
        m.mapRect(r);
        float x = r.left + fx * r.width(), y = r.top + fy * r.height(), s = m.mapRadius(1);
        a.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        a.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx * s, y + dy * s, 0));
        a.cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx * s, y + dy * s, 0));
    }

    private static boolean isColor(int pixel, int color) {
        // A tolerance of 60 per channel absorbs JPEG artefacts and scaling blur.
        return Math.abs(Color.red(pixel) - Color.red(color)) < 60
                && Math.abs(Color.green(pixel) - Color.green(color)) < 60
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 60;
    }

    @Test
    public void applyWritesCentredSquare() throws Exception {
        // With aspect 0, 0 the box comes out square, 240 on each side and centred: (400 - 240) / 2
        // = 80 and (300 - 240) / 2 = 30.
        CropPhotoActivity a = open(400, 300, 0, 0);
        assertEquals(1, a.cropView.highlightViews.size());
        assertSame(a.cropView.highlightViews.get(0), a.activeHighlight);
        assertEquals(new Rect(80, 30, 320, 270), a.activeHighlight.getCropRect());
        click(a, R.id.btnApply);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(file.getPath(), shadowOf(a).getResultIntent().getStringExtra("image-path"));
        Bitmap out = BitmapFactory.decodeFile(file.getPath());
        // The file now holds the crop at bitmap resolution.
        assertEquals(240, out.getWidth());
        assertEquals(240, out.getHeight());
    }

    @Test
    public void draggedBoxCropsWhereDragged() throws Exception {
        CropPhotoActivity a = open(400, 300, 0, 0);
        // Moving from the centre by -40, -20 shifts the whole box, so (80, 30) becomes (40, 10).
        drag(a, 0.5f, 0.5f, -40, -20);
        assertEquals(new Rect(40, 10, 280, 250), a.activeHighlight.getCropRect());
        // A move stops at the image's edge.
        drag(a, 0.5f, 0.5f, 0, -1000);
        // The top stops at 0 and the box keeps its 240 height, so the bottom is 240.
        assertEquals(new Rect(40, 0, 280, 240), a.activeHighlight.getCropRect());
        click(a, R.id.btnApply);
        Bitmap out = BitmapFactory.decodeFile(file.getPath());
        // Crop row 5 is photo row 5, inside the green rows 0..19. Crop column 5 is photo column
        // 45, red, and column 235 is photo column 275, past the split, so blue.
        assertTrue(isColor(out.getPixel(5, 5), Color.GREEN));
        assertTrue(isColor(out.getPixel(5, 100), Color.RED));
        assertTrue(isColor(out.getPixel(235, 100), Color.BLUE));
    }

    @Test
    public void aspectBoxKeepsRatioWhenResized() throws Exception {
        CropPhotoActivity a = open(400, 300, 4, 3);
        // A 4:3 box of 240 by 180, centred: (400 - 240) / 2 = 80 and (300 - 180) / 2 = 60.
        assertEquals(new Rect(80, 60, 320, 240), a.activeHighlight.getCropRect());
        // Dragging the right edge 40 widens the box to 280, so the height follows as 210, split
        // evenly: 60 - 15 = 45 and 240 + 15 = 255.
        drag(a, 1, 0.5f, 40, 0);
        assertEquals(new Rect(80, 45, 360, 255), a.activeHighlight.getCropRect());
        // Grown past the image, it stops at the image's edges, still 4:3.
        drag(a, 1, 0.5f, 1000, 0);
        // The width stops at 320 (left 80 to the edge at 400), and the height is 320 * 3 / 4 =
        // 240, centred from 30 to 270.
        assertEquals(new Rect(80, 30, 400, 270), a.activeHighlight.getCropRect());
    }

    @Test
    public void rotateFlipAndCancel() throws Exception {
        CropPhotoActivity a = open(400, 300, 0, 0);
        CropOverlay first = a.activeHighlight;
        click(a, R.id.btnRotateLeft);
        // A quarter turn swaps width and height.
        assertEquals(300, a.bitmap.getWidth());
        assertEquals(400, a.bitmap.getHeight());
        // After a left turn, the photo's right side comes to the top; (150, 100) maps to photo
        // column 299, which is blue.
        assertTrue(isColor(a.bitmap.getPixel(150, 100), Color.BLUE));
        assertEquals(1, a.cropView.highlightViews.size());
        // Turning builds a new box: 240 square, centred in 300 by 400, so (30, 80).
        assertNotSame(first, a.activeHighlight);
        assertEquals(new Rect(30, 80, 270, 320), a.activeHighlight.getCropRect());
        click(a, R.id.btnRotateRight);
        assertEquals(400, a.bitmap.getWidth());
        // Turning back restores the original, with the red half on the left.
        assertTrue(isColor(a.bitmap.getPixel(100, 150), Color.RED));
        assertEquals(new Rect(80, 30, 320, 270), a.activeHighlight.getCropRect());
        click(a, R.id.btnFlip);
        // The flip mirrors left and right, so the blue half is now at (100, 150).
        assertTrue(isColor(a.bitmap.getPixel(100, 150), Color.BLUE));
        click(a, R.id.btnCancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void largePhotoOpensSmaller() throws Exception {
        CropPhotoActivity a = open(3000, 2000, 0, 0);
        // The 3000 by 2000 photo opens at a quarter size, 750 by 500. The square box is 400: (750
        // - 400) / 2 = 175 and (500 - 400) / 2 = 50.
        assertEquals(750, a.bitmap.getWidth());
        assertEquals(new Rect(175, 50, 575, 450), a.activeHighlight.getCropRect());
    }
}
