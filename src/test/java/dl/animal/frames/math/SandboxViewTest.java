/*
 * Checks how SandboxView places a bitmap: fitted to the view at first, then dragged with one
 * finger, and turned and zoomed with two. The placement is read back by drawing the view and
 * taking the bounds of its red pixels.
 */
package dl.animal.frames.math;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SandboxViewTest {

    static void touch(View view, int action, float... xy) {
        // Each x, y pair becomes a pointer, with ids 0 and 1. The event goes straight to
        // onTouchEvent.
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, coords.length, new int[]{0, 1}, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The bounds of the red pixels that the view draws. */
    static Rect photo(View view) {
        Bitmap shot = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // Starts inverted, which Rect.union treats as empty, so the first red pixel sets the
        // bounds. With no red pixels, the rect comes back unchanged.
        Rect bounds = new Rect(200, 200, 0, 0);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                if (Color.red(shot.getPixel(x, y)) > 128) {
                    bounds.union(x, y, x + 1, y + 1);
                }
            }
        }
        return bounds;
    }

    @Test
    public void photoIsFittedThenMovedTurnedAndZoomedByTouch() {
        Bitmap red = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        SandboxView view = new SandboxView(RuntimeEnvironment.getApplication(), red);
        view.layout(0, 0, 200, 200);
        // The 100×50 photo, scaled by 2 to fill 200 wide, becomes 200×100, centred vertically at
        // 50..150.
        assertEquals(new Rect(0, 50, 200, 150), photo(view));

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100, 130);
        // Dragging 30 down moves the photo by 30.
        assertEquals(new Rect(0, 80, 200, 180), photo(view));

        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 130, 110, 130);
        touch(view, MotionEvent.ACTION_MOVE, 100, 120, 100, 140);
        // Fingers 20 apart horizontally become 20 apart vertically around the same midpoint (100,
        // 130). That is a quarter turn with no zoom, so the 200×100 photo becomes 100×200 centred
        // there: x 50..150, and y 30..230 cut off at 200.
        assertEquals(new Rect(50, 30, 150, 200), photo(view));
        touch(view, MotionEvent.ACTION_MOVE, 100, 125, 100, 135);
        // The finger gap halves from 20 to 10, so the photo halves to 50×100 around the same
        // centre.
        assertEquals(new Rect(75, 80, 125, 180), photo(view));
    }
}
