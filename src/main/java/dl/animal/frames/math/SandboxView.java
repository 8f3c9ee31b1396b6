/*
 * Keeps one Matrix that maps the bitmap into the view. onSizeChanged sets it once to fit and
 * centre the bitmap, onTouchEvent adds the change since the previous touch event, and onDraw
 * paints through it. Each event stores its point, and for two fingers their distance and angle, so
 * the next move applies only the difference.
 */
package dl.animal.frames.math;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a photo that one finger moves and two fingers zoom and turn. The photo starts fitted and
 * centred in the view.
 */
public class SandboxView extends View {

    private final Bitmap bitmap;
    private final Matrix transform = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Set after the first fitting, so later size changes keep the user's placement.
     */
    private boolean placed = false;
    // The last touch: the one finger's point, or the midpoint, distance and angle of two fingers.
    private float lastX, lastY, lastDistance, lastAngle;

    public SandboxView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && bitmap != null && w > 0 && h > 0) {
            // For example, a 400x300 bitmap in a 200x200 view scales by 0.5 to 200x150 and sits 25
            // pixels down.
            transform.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, transform, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean twoFingers = event.getPointerCount() > 1;
        // On a finger's lift the other finger (index 0 or 1) goes on alone.
        int otherFinger = event.getActionIndex() == 0 ? 1 : 0;
        float x = twoFingers ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
        float y = twoFingers ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
        float distance = twoFingers ? (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) : 0;
        float angle = twoFingers ? (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))) : 0;
        if (action == MotionEvent.ACTION_MOVE) {
            // The translate comes first so the pinch follows the fingers; scale and rotate then
            // pivot on the new midpoint x, y.
            transform.postTranslate(x - lastX, y - lastY);
            // lastDistance is 0 when the previous event had one finger, so the first two-finger
            // move only pans and the ratio never divides by zero.
            if (twoFingers && lastDistance > 0) {
                transform.postScale(distance / lastDistance, distance / lastDistance, x, y);
                transform.postRotate(angle - lastAngle, x, y);
            }
            invalidate();
        } else if (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2) {
            x = event.getX(otherFinger);
            y = event.getY(otherFinger);
            // Zero distance makes the next two-finger move skip scaling until fresh values are
            // stored.
            distance = 0;
        }
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        return true;
    }
}
